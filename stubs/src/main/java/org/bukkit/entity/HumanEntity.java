package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a human who can hold items and open inventories.
 */
public interface HumanEntity extends CommandSender {

    UUID getUniqueId();

    ItemStack getItemOnCursor();

    void setItemOnCursor(ItemStack item);

    Inventory getInventory();

    void openInventory(Inventory inventory);

    void closeInventory();
}
