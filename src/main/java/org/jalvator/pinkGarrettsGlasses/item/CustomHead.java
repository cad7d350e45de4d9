/*
 * Builds, finds, equips and unequips the glasses item: a player head whose profile carries a
 * Base64 texture and whose lore holds a "texture:" marker line. Equipping prefers a matching head
 * already in the inventory over creating a new one, puts it in the helmet slot, and starts
 * HeadEffectManager's repeating effect task. Unequipping clears the slot, removes the resistance
 * effect, and returns the head to the inventory or drops it on the ground.
 */
package org.jalvator.pinkGarrettsGlasses.item;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.jalvator.pinkGarrettsGlasses.repository.GlassesTimeRepository;
import org.jalvator.pinkGarrettsGlasses.utils.TimeConverter;

public class CustomHead {

    private final HeadEffectManager effectManager;
    private final TimeConverter timeConverter;
    private final GlassesTimeRepository glassesTimeRepository = GlassesTimeRepository.getInstance();

    public CustomHead(HeadEffectManager effectManager) {
        this.effectManager = effectManager;
        this.timeConverter = new TimeConverter();
    }

    public ItemStack getCustomHead(String base64Texture) {
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD, 1);
        SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
        if (skullMeta != null) {
            // A random profile id gives the head a profile of its own, carrying only the supplied
            // texture property.
            PlayerProfile profile = Bukkit.createProfile(UUID.randomUUID());
            profile.setProperties(Collections.singleton(new ProfileProperty("textures", base64Texture)));
            skullMeta.setPlayerProfile(profile);

            List<String> lore = new ArrayList<>();
            // This lore line, not the skin, is what findCustomHeadInInventory uses to recognize
            // the glasses among other player heads.
            lore.add("texture:" + base64Texture);
            skullMeta.setLore(lore);

            skull.setItemMeta(skullMeta);
        }
        return skull;
    }

    ItemStack findCustomHeadInInventory(Player player, String texture) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta() && item.getItemMeta().hasLore()) {
                List<String> lore = item.getItemMeta().getLore();
                if (lore != null && !lore.isEmpty()) {
                    String expectedLore = "texture:" + texture;
                    // contains checks the whole lore list, so the marker matches at any position.
                    // The first matching stack in inventory order is returned.
                    if (lore.contains(expectedLore)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public void equipCustomHead(Player player, String texture) {
        // Any helmet, the glasses included, blocks equipping. Putting the glasses on twice
        // therefore leaves the running task untouched.
        if (player.getInventory().getHelmet() != null) {
            player.sendMessage("§aIs there something on your head");
            return;
        }

        ItemStack headToEquip;
        ItemStack existingHead = findCustomHeadInInventory(player, texture);

        if (existingHead != null) {
            // The clone is taken before removeItemFromInventory changes or removes the original
            // stack.
            headToEquip = existingHead.clone();
            removeItemFromInventory(player, existingHead);
        } else {
            headToEquip = getCustomHead(texture);
            player.sendMessage("§aYou're wearing pink glasses!");
        }

        // The helmet is set before the effect starts, because the task's first run is scheduled
        // with no delay and checks the helmet slot. With an empty slot it would treat the player
        // as not wearing the glasses and cancel itself.
        player.getInventory().setHelmet(headToEquip);
        effectManager.applyResistanceEffect(player, texture);
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 0.5f);
    }

    private void removeItemFromInventory(Player player, ItemStack item) {
        // Takes one item from the stack, so 3 becomes 2. The stack is removed only when it holds a
        // single item.
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
        } else {
            player.getInventory().remove(item);
        }
    }

    public void removeCustomHead(Player player) {
        ItemStack helmet = player.getInventory().getHelmet();

        // Any player head in the helmet slot is taken off here, not only one carrying the glasses
        // texture.
        if (helmet != null && helmet.getType() == Material.PLAYER_HEAD) {
            player.getInventory().setHelmet(null);
            player.sendMessage("§cYou took off your pink glasses!");
            player.removePotionEffect(PotionEffectType.RESISTANCE);

            // get returns a boxed Long, so a player with no saved time gets the error message
            // instead of an exception.
            Long timeLeft = glassesTimeRepository.getRemainingTimeMap().get(player.getUniqueId());

            if (timeLeft == null) {
                player.sendMessage("§eError: No time has been found for the resistance effect.");
            } else {
                player.sendMessage("The resistance effect is stopped. Do you have any left " + timeConverter.timePrinter(timeLeft));
            }

            // addItem returns the leftovers keyed by argument index. A non-empty map means the
            // head did not fit, so it is dropped at the player's location.
            HashMap<Integer, ItemStack> notStored = player.getInventory().addItem(helmet);
            if (!notStored.isEmpty()) {
                player.getWorld().dropItemNaturally(player.getLocation(), helmet);
                player.sendMessage("§eYour inventory is full! The glasses fell to the ground.");
            }
        } else {
            player.sendMessage("§eYou're not wearing pink glasses.");
        }
    }
}
