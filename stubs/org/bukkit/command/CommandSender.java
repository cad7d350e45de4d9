// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
