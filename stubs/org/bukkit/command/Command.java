// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.command;

public class Command {
    public final String name;
    public final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }
}
