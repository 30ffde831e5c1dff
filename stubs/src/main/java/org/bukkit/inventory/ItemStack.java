package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the Bukkit API: a stack of items with an optional lore. Stacks are equal when
 * type, amount and lore are.
 */
public class ItemStack {

    private final Material type;
    private final int amount;
    private List<String> lore;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    /**
     * This gives meta even for AIR, unlike Bukkit, where an AIR stack has null meta.
     */
    public ItemMeta getItemMeta() {
        return new ItemMeta(lore);
    }

    public void setItemMeta(ItemMeta meta) {
        lore = meta.getLore();
    }

    @Override
    public ItemStack clone() {
        ItemStack stack = new ItemStack(type, amount);
        stack.setItemMeta(getItemMeta());
        return stack;
    }

    /** The stack as a map, the way it is written to a configuration file. */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if(lore != null) {
            map.put("lore", lore);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        stack.setItemMeta(new ItemMeta((List<String>) map.get("lore")));
        return stack;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && Objects.equals(lore, other.lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, lore);
    }

    /**
     * This prints as DIAMOND x2, unlike Bukkit's ItemStack{DIAMOND x 2} form; the test's expected
     * lines use this one.
     */
    @Override
    public String toString() {
        return type + " x" + amount + (lore == null ? "" : " " + lore);
    }
}
