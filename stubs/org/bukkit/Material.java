// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit;

public enum Material { PLAYER_HEAD, STONE, IRON_HELMET }
