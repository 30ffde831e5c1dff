package org.bukkit.inventory;

import org.bukkit.Bukkit;

/**
 * Stand-in for the Bukkit API: a titled row of slots; an empty slot holds null.
 */
public class Inventory {

    private final String name;
    private final ItemStack[] items;

    public Inventory(String name, int size) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Puts each stack into the first empty slot, and prints it. */
    public void addItem(ItemStack... stacks) {
        for(ItemStack stack : stacks) {
            for(int i = 0; i < items.length; i++) {
                if(items[i] == null) {
                    items[i] = stack;
                    Bukkit.getServer().see("into " + name + ": " + stack);
                    break;
                }
            }
        }
    }
}
