// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_LEVELUP }
