package me.telsatix.dropchances.Util;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;

import me.telsatix.dropchances.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

@Data
@AllArgsConstructor
class HandlePercentage {

    UUID p;
    ItemStack i;
    Material m;
    Callback c;

    /**
     * Reacts only to its own player's messages and cancels them so the reply never reaches public
     * chat. Chat comes on its own thread, so the callback is run on the main thread, unless an
     * earlier reply has unregistered this by then.
     */
    public void handleChatEvent(AsyncPlayerChatEvent e) {
        if(e.getPlayer().getUniqueId().equals(p)) {
            e.setCancelled(true);
            if(e.getMessage().equalsIgnoreCase("cancel")) {
                Bukkit.getScheduler().runTask(Main.getPlugin(Main.class), () -> {
                    if(HandlePercentageManager.getIns().list.contains(this)) {
                        this.cancel(HandlePercentageManager.Reason.CANCELED);
                    }
                });
            }else {
                int percentage;
                try {
                    // A negative int is refused below. The callback compares the rest against
                    // the remaining share.
                    percentage = Integer.parseInt(e.getMessage());
                }catch (NumberFormatException ex) {
                    e.getPlayer().sendMessage(ChatColor.RED + "Please use a number!");
                    // A non-number keeps this handler registered, so the player can simply type
                    // again.
                    return;
                }
                if(percentage < 0) {
                    e.getPlayer().sendMessage(ChatColor.RED + "Percentage too low! Please use a number from 0 to 100!");
                    return;
                }
                Bukkit.getScheduler().runTask(Main.getPlugin(Main.class), () -> {
                    if(HandlePercentageManager.getIns().list.contains(this)) {
                        c.callback(true, percentage);
                    }
                });
            }
        }
    }

    /**
     * Reports failure as (false, reason). The callback must unregister the handler itself.
     */
    public void cancel(HandlePercentageManager.Reason r) {
        c.callback(false, r);
    }


}
