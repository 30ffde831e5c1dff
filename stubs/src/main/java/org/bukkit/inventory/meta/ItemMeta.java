package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit API: a copy of a stack's lore, null when it has none.
 */
public class ItemMeta {

    private List<String> lore;

    public ItemMeta(List<String> lore) {
        setLore(lore);
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }
}
