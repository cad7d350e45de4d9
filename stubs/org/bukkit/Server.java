// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The server: the API members the plugin calls, then the host side that the console and tests use. */
public class Server {
    public final World world = new World();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    /** Online players only. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plugin as a server does: plugin.yml, its main class, the declared commands, onEnable. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws ReflectiveOperationException {
        InputStream file = Server.class.getResourceAsStream("/plugin.yml");
        Map<String, Object> yml = new Yaml().load(file);
        ((Map<String, Map<String, String>>) yml.get("commands"))
                .forEach((name, command) -> commands.put(name, new PluginCommand(name, command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.logger = Logger.getLogger((String) yml.get("name"));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name) {
        Player player = new Player(this, name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }

    /** Runs "/label args..." for a player or the console; the usage follows when the executor returns false. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null || command.executor == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!command.executor.onCommand(sender, command, words[0], args) && command.usage != null) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    public void tick(long ticks) {
        scheduler.tick(ticks);
    }

    public void stop() {
        plugin.onDisable();
    }
}
