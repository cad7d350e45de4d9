// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** Created and enabled by Server.load from plugin.yml. */
public abstract class JavaPlugin {
    public Server server;
    public Logger logger;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The command that plugin.yml declares under that name, or null. */
    public PluginCommand getCommand(String name) {
        return server.commands.get(name);
    }
}
