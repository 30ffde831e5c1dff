package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a human who can hold items and open inventories.
 */
public interface HumanEntity extends CommandSender {

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    ItemStack getItemOnCursor();

    void setItemOnCursor(ItemStack item);

    Inventory getInventory();

    void openInventory(Inventory inventory);

    void closeInventory();
}
