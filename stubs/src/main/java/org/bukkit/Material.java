package org.bukkit;

/**
 * Stand-in for the Bukkit API: a short list of common block and item types.
 */
public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, GRASS, SAND, GRAVEL, LOG, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE,
    COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, APPLE
}
