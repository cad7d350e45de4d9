/*
 * Plugin entry point that builds one HeadEffectManager, registers it as an event listener, and
 * binds four command names to executors built around it. Every executor wraps that same manager,
 * so the per-player effect tasks it keeps are tracked in one place.
 */
package org.jalvator.pinkGarrettsGlasses;

import java.util.Objects;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.java.JavaPlugin;
import org.jalvator.pinkGarrettsGlasses.command.AdminCommands;
import org.jalvator.pinkGarrettsGlasses.command.PinkGlassesCommand;
import org.jalvator.pinkGarrettsGlasses.item.HeadEffectManager;

public class PinkGlasses extends JavaPlugin {
    @Override
    public void onEnable() {
        HeadEffectManager effectManager = new HeadEffectManager(this);
        getServer().getPluginManager().registerEvents(effectManager, this);
        registerCommand("pinkglasses", new PinkGlassesCommand(effectManager), "pinkglasses command");
        // The pgadmin, add and remove names all use AdminCommands, which tells them apart by
        // command name. Each gets its own PinkGlassesCommand, but all of them share the same
        // manager.
        registerCommand("pgadmin", new AdminCommands(new PinkGlassesCommand(effectManager)), "pgadmin command");
        registerCommand("add", new AdminCommands(new PinkGlassesCommand(effectManager)), "\"pgadmin add\" command");
        registerCommand("remove", new AdminCommands(new PinkGlassesCommand(effectManager)), "\"pgadmin remove\" command");

        getLogger().info("✅\uD83D\uDE0E The PingGlasses plugin has been enabled!");
    }

    /**
     * Only names declared for the plugin can be bound. getCommand returns null for any other name,
     * and that case is logged as a warning rather than stopping startup.
     */
    private void registerCommand(String commandName, CommandExecutor executor, String logMessage) {
        if (getCommand(commandName) != null) {
            Objects.requireNonNull(getCommand(commandName)).setExecutor(executor);
            getLogger().info(logMessage + " has been enabled!");
        } else {
            getLogger().warning("❌Failed to register " + logMessage);
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("\uD83D\uDED1\uD83D\uDE0E The PingGlasses plugin has been disabled!");
    }
}
