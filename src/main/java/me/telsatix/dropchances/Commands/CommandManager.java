/*
 * Handles the plugin's command for players only. With no arguments it prints usage. With showItems
 * it checks permission, finds the block the player is looking at and opens the drop-list GUI for
 * that block's material. Non-players are turned away first, because the target lookup and the GUI
 * both need a Player.
 */
package me.telsatix.dropchances.Commands;

import java.util.Set;

import me.telsatix.dropchances.inventories.ShowItemsInventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender s, org.bukkit.command.Command command, String label, String[] args) {

        if(!(s instanceof Player)) {
            s.sendMessage(ChatColor.RED + "You can only do this if you are a player!");
            return true;
        }

        // An empty argument list only shows help, so args[0] below is read only after this check.
        if(args.length == 0) {
            s.sendMessage("");
            s.sendMessage(ChatColor.AQUA + "/dropchances showitems " + ChatColor.WHITE + "-" + ChatColor.GOLD + " Execute this command while looking at a block to see its possible drops!");
            s.sendMessage("");
            return true;
        }

        // Any other first argument does nothing, and the method still returns true so Bukkit
        // prints no usage text.
        if(args[0].equalsIgnoreCase("showItems")) {

            if(!s.hasPermission("dropchances.seeitems") && !s.hasPermission("dropchances.*") && !s.isOp()) {
                s.sendMessage(ChatColor.RED + "You do not have the permission necessary to execute this command!");
            }else {
                // A null set makes only air transparent. The lookup reaches at most 10 blocks and
                // gives air when no block is in reach.
                Block targetBlock = ((Player) s).getTargetBlock((Set<Material>) null, 10);

                if(targetBlock == null || targetBlock.getType() == Material.AIR) {
                    s.sendMessage(ChatColor.RED + "You need to be looking at a block!");
                    return true;
                }

                ((Player) s).openInventory(ShowItemsInventory.getIns().getInvFor(targetBlock.getType()));
            }

        }


        return true;
    }
}
