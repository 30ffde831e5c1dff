package org.bukkit;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: the world only prints what is dropped in it.
 */
public class World {

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().see("dropped " + item);
    }
}
