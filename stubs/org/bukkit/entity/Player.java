// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    private final UUID id = UUID.randomUUID();
    private final String name;
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    /** Each message and sound the player got, as the console prints it. */
    public final List<String> received = new ArrayList<>();
    public boolean op;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public World getWorld() {
        return server.world;
    }

    public Location getLocation() {
        return new Location();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** An operator holds every permission node; the plugin's one node defaults to operators. */
    public boolean hasPermission(String node) {
        // Answers op for any node here; Bukkit also grants nodes to non-operators through
        // permission attachments.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // This stub records the sound as a received line; Bukkit plays it to the client and puts
        // nothing in chat.
        sendMessage("sound " + sound);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.type(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
