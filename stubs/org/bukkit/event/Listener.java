// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.event;

public interface Listener {
}
