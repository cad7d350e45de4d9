package org.jalvator.pinkGarrettsGlasses.config;

/**
 * Tick values assume the standard 20 ticks per second: 12000 / 20 = 600 s = 10 minutes, and 40 /
 * 20 = 2 s.
 */
public class PinkGlassesConfig {
    /**
     * Texture data stored in Base64.
     */
    public static final String CUSTOM_TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTljMmMwODQ4ZmIwODE3YmU5YTUxMGE5YjdlOGJlYzgzYTFlNTA4YjYwZThiYzQ1ZmRlOTY2ZjE5OWM2NzUzMiJ9fX0=";

    /**
     * Resistance effect duration in ticks (10 minutes).
     * This value is used to set the duration of the resistance effect for the player.
     */
    public static final long DURATIONS_IN_TICKS_RESISTANCE = 12000;
    /**
     * Potion amplifiers start at zero, so 1 gives level II.
     */
    public static final int RESISTANCE_LEVEL = 1;

    /**
     * Effect check interval in ticks (2 seconds).
     */
    public static final long CHECKING_TIME = 40;
}
