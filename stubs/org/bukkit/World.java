// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
    /** What lies dropped on the ground. */
    public final List<ItemStack> dropped = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item.clone());
    }
}
