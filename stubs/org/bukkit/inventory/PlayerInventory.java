// Stand-in for the Paper API and server (see README): only what the plugin calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Predicate;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] storage = new ItemStack[36];
    private ItemStack helmet;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    /** The 36 storage slots with their live stacks; null where a slot is empty. */
    public ItemStack[] getContents() {
        return storage.clone();
    }

    /** Puts each stack in a free slot; returns what did not fit, keyed by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> notStored = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(storage).indexOf(null);
            if (free < 0) {
                notStored.put(i, items[i]);
            } else {
                storage[free] = items[i];
            }
        }
        return notStored;
    }

    public void remove(ItemStack item) {
        removeIf(item::equals);
    }

    public void remove(Material type) {
        removeIf(stack -> stack.getType() == type);
    }

    private void removeIf(Predicate<ItemStack> matches) {
        for (int i = 0; i < storage.length; i++) {
            if (storage[i] != null && matches.test(storage[i])) {
                storage[i] = null;
            }
        }
    }
}
