package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: the one player of the stand-in server. What the player sees is
 * printed by the server; the public fields are the state the server's actions set.
 */
public class Player implements HumanEntity {

    private final UUID id = UUID.randomUUID();
    private final World world;
    private final Inventory inventory = new Inventory("Inventory", 36);
    private ItemStack cursor = new ItemStack(Material.AIR);

    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public boolean online = true;
    /** The block looked at, air before any. */
    public Block target;
    /** The inventory open, null when none. */
    public Inventory open;

    public Player(World world) {
        this.world = world;
        this.target = new Block(Material.AIR, world);
    }

    public UUID getUniqueId() {
        return id;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    public void sendMessage(String message) {
        Bukkit.getServer().see(message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOp() {
        return op;
    }

    public boolean isOnline() {
        return online;
    }

    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return target;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? new ItemStack(Material.AIR) : item;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Like the rest of the API, only on the main thread. */
    public void openInventory(Inventory inventory) {
        if(!Bukkit.getServer().isPrimaryThread()) {
            throw new IllegalStateException("Inventory opened off the main thread");
        }
        open = inventory;
        Bukkit.getServer().see("opened " + inventory.getName() + ", " + inventory.getSize() + " slots");
        for(int i = 0; i < inventory.getSize(); i++) {
            if(inventory.getItem(i) != null) {
                Bukkit.getServer().see("  " + i + ": " + inventory.getItem(i));
            }
        }
    }

    public void closeInventory() {
        open = null;
    }
}
