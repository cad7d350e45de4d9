// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
}
