// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit;

/** A place in the server's one world. */
public class Location {
}
