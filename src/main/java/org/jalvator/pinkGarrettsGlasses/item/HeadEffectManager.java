/*
 * Keeps the resistance effect tied to wearing the glasses through one repeating Bukkit task per
 * player. Every 40 ticks a run reads the player's remaining wear time and registered texture.
 * While the helmet's skin matches that texture, it renews the effect and subtracts 40. When the
 * skin doesn't match, it keeps the time and cancels the task. Once the time reaches zero, it
 * removes the glasses and the time entry. Tasks are kept in a map keyed by player id, and starting
 * a new one cancels the old one first.
 */
package org.jalvator.pinkGarrettsGlasses.item;

import static org.jalvator.pinkGarrettsGlasses.config.PinkGlassesConfig.CHECKING_TIME;
import static org.jalvator.pinkGarrettsGlasses.config.PinkGlassesConfig.DURATIONS_IN_TICKS_RESISTANCE;
import static org.jalvator.pinkGarrettsGlasses.config.PinkGlassesConfig.RESISTANCE_LEVEL;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.profile.PlayerTextures;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jalvator.pinkGarrettsGlasses.PinkGlasses;
import org.jalvator.pinkGarrettsGlasses.repository.GlassesTimeRepository;
import org.jalvator.pinkGarrettsGlasses.repository.TextureRepository;
import org.jalvator.pinkGarrettsGlasses.utils.ParserClass;

public class HeadEffectManager implements Listener {
    private static final Logger LOGGER = Logger.getLogger("PinkGlasses");

    private final PinkGlasses plugin;
    private final GlassesTimeRepository glassesTimeRepository = GlassesTimeRepository.getInstance();
    /**
     * Holds at most one task per player id. Entries are added in applyResistanceEffect and removed
     * only through cancelEffectTask.
     */
    private final Map<UUID, BukkitTask> effectTasks = new HashMap<>();
    private final TextureRepository playerGlassesTexturesRepo = TextureRepository.getInstance();
    private final ParserClass parser;

    public HeadEffectManager(PinkGlasses plugin) {
        this.plugin = plugin;
        this.parser = new ParserClass();
    }

    public void registerGlassesTexture(Player player, String texture) {
        playerGlassesTexturesRepo
                .getPlayerGlassesTextures()
                .put(player.getUniqueId(), texture);
    }

    public void unregisterGlassesTexture(Player player) {
        playerGlassesTexturesRepo
                .getPlayerGlassesTextures()
                .remove(player.getUniqueId());
    }

    public void applyResistanceEffect(Player player, String texture) {
        // Cancelling first means re-equipping never leaves two timers subtracting from the same
        // player's time.
        cancelEffectTask(player.getUniqueId());
        registerGlassesTexture(player, texture);

        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                // Reads the value written back by the previous run; puton seeded it before the
                // first run.
                long timeLeft = glassesTimeRepository.getRemainingTimeMap().get(player.getUniqueId());

                String registeredTexture = playerGlassesTexturesRepo
                        .getPlayerGlassesTextures()
                        .get(player.getUniqueId());

                // The zero check comes before the helmet check. A full 12000-tick wear takes 300
                // runs of 40 ticks each, so the run at tick 12000 finds 0 and ends the wear.
                if (timeLeft <= 0) {
                    removeGlassesAndCancelTask(player);
                    player.removePotionEffect(PotionEffectType.RESISTANCE);
                    return;
                }

                // Matching against the registered texture rather than any head means another
                // player head in the helmet slot pauses the wear.
                if (registeredTexture != null && isWearingPinkGlasses(player, registeredTexture)) {
                    applyResistanceEffectTask(player);
                    timeLeft -= CHECKING_TIME;
                    glassesTimeRepository.getRemainingTimeMap().put(player.getUniqueId(), timeLeft);
                } else {
                    // The unchanged time is written back so the next puton resumes from it. The
                    // task then cancels itself and unregisters the texture.
                    glassesTimeRepository.getRemainingTimeMap().put(player.getUniqueId(), timeLeft);
                    cancelTaskResistanceEffect(player);
                }
            }
        }.runTaskTimer(plugin, 0L, CHECKING_TIME);

        // Storing the handle lets cancelEffectTask stop this timer later, from a new start or from
        // the task itself.
        effectTasks.put(player.getUniqueId(), task);
    }

    /**
     * Runs when the time is used up. removeCustomHead first moves the helmet into the inventory or
     * drops it, and the loop then takes glasses stacks out of the inventory. The texture is still
     * registered at this point, because cancelEffectTask leaves it in place.
     */
    private void removeGlassesAndCancelTask(Player player) {
        cancelEffectTask(player.getUniqueId());

        CustomHead customHead = new CustomHead(this);
        customHead.removeCustomHead(player);

        // Only the glasses leave the inventory: the heads that carry the registered texture's lore
        // line. Other player heads stay.
        String texture = playerGlassesTexturesRepo.getPlayerGlassesTextures().get(player.getUniqueId());
        ItemStack glasses;
        // The loop runs until no marked head is left, since remove on one found stack clears only
        // the stacks equal to it, and other glasses stacks may differ, for example in amount.
        while ((glasses = customHead.findCustomHeadInInventory(player, texture)) != null) {
            player.getInventory().remove(glasses);
        }
        // With the entry gone, the next puton starts again from the full 12000 ticks.
        glassesTimeRepository.getRemainingTimeMap().remove(player.getUniqueId());
    }

    private void cancelTaskResistanceEffect(Player player) {
        cancelEffectTask(player.getUniqueId());
        unregisterGlassesTexture(player);
        LOGGER.info("Cancelled resistance effect for " + player.getName());
    }

    /**
     * The effect is cleared and re-added two ticks later with the full 12000-tick duration. While
     * the glasses stay on, it is renewed every 40 ticks and never runs down on its own. Amplifier
     * 1 gives Resistance II.
     */
    private void applyResistanceEffectTask(Player player) {
        player.removePotionEffect(PotionEffectType.RESISTANCE);
        Bukkit.getScheduler().runTaskLater(plugin, () ->
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, (int) DURATIONS_IN_TICKS_RESISTANCE, RESISTANCE_LEVEL, false, true)), 2L);
    }

    /**
     * Recognizes the glasses by skin rather than lore. The last path segment of the helmet's skin
     * URL must equal the tail the parser extracts from the registered texture.
     */
    private boolean isWearingPinkGlasses(Player player, String texture) {
        ItemStack helmet = player.getInventory().getHelmet();

        if (helmet == null || helmet.getType() != Material.PLAYER_HEAD) {
            return false;
        }
        SkullMeta skullMeta = (SkullMeta) helmet.getItemMeta();

        if (skullMeta == null || !skullMeta.hasOwner()) {
            return false;
        }
        try {
            PlayerProfile profile = skullMeta.getPlayerProfile();
            if(profile == null){
                return false;
            }
            PlayerTextures textures = profile.getTextures();
            URL skinUrl = textures.getSkin();
            if (skinUrl == null){
                return false;
            }
            String skinUrlTail = skinUrl.toString();
            // Keeps only the text after the final slash of the skin URL.
            skinUrlTail = skinUrlTail.substring(skinUrlTail.lastIndexOf("/") + 1);
            String textureUrlTail = parser.extractSkinUrlTail(texture);
            return textureUrlTail.equals(skinUrlTail);
        }
        catch (Exception e){
            LOGGER.log(Level.SEVERE,"An error occurred: ", e);
            return false;
        }
    }

    /**
     * Does nothing for a player without a task, which lets applyResistanceEffect call it before
     * every start.
     */
    void cancelEffectTask(UUID playerUUID) {
        if (effectTasks.containsKey(playerUUID)) {
            effectTasks.get(playerUUID).cancel();
            effectTasks.remove(playerUUID);
        }
    }
}
