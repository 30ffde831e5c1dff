package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a view on one map of a configuration; paths are single keys.
 * An ItemStack is kept as its map.
 */
public class ConfigurationSection {

    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The deep flag is ignored and only this section's own keys are returned, unlike Bukkit, which
     * with deep true also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = map.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    public ConfigurationSection createSection(String path) {
        Map<String, Object> section = new LinkedHashMap<>();
        map.put(path, section);
        return new ConfigurationSection(section);
    }

    public void set(String path, Object value) {
        map.put(path, value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
    }

    public int getInt(String path) {
        Object value = map.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public ItemStack getItemStack(String path) {
        Object value = map.get(path);
        return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : null;
    }
}
