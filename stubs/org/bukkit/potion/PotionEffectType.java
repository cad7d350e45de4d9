// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.potion;

public enum PotionEffectType { RESISTANCE }
