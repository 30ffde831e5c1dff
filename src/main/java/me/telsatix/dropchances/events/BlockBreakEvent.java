/*
 * Adds one extra drop when a block breaks. MONITOR priority with ignoreCancelled runs after other
 * plugins have decided and skips cancelled breaks. The chosen stack is dropped at the block,
 * beside its normal drops.
 */
package me.telsatix.dropchances.events;

import me.telsatix.dropchances.random.RandomManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class BlockBreakEvent implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(org.bukkit.event.block.BlockBreakEvent e) {

        Block b = e.getBlock();

        ItemStack toDrop = RandomManager.getIns().getDropFor(b.getType());

        // Air means no extra drop.
        if(toDrop.getType() == Material.AIR) {
            return;
        }

        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), toDrop);
    }
}
