// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.UUID;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static PlayerProfile createProfile(UUID id) {
        return new PlayerProfile(id);
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
