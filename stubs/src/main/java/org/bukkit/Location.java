package org.bukkit;

/**
 * Stand-in for the Bukkit API: a place in a world.
 */
public class Location {

    private final World world;

    public Location(World world) {
        this.world = world;
    }
}
