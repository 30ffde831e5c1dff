package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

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

    /** Puts each stack into the first empty slot, and prints it; returns those that found none, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for(int s = 0; s < stacks.length; s++) {
            int empty = Arrays.asList(items).indexOf(null);
            if(empty < 0) {
                left.put(s, stacks[s]);
            }else {
                items[empty] = stacks[s];
                Bukkit.getServer().see("into " + name + ": " + stacks[s]);
            }
        }
        return left;
    }
}
