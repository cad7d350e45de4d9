// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.command;

public class PluginCommand extends Command {
    public CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
