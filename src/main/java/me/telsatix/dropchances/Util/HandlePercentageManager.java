/*
 * Tracks players who are waiting to type a drop percentage in chat, with at most one pending
 * handler per player UUID. Registering adds a handler. Every chat message is offered to each
 * handler, and each handler reacts only to its own player. When a player quits, that player's
 * handler is cancelled with Reason.QUIT. Nothing here removes a handler on its own, so the
 * callback's owner must unregister it.
 */
package me.telsatix.dropchances.Util;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class HandlePercentageManager implements Listener {

    @Getter
    private static HandlePercentageManager ins;
    Set<HandlePercentage> list;

    public HandlePercentageManager() {
        ins = this;

        // Read from the chat thread while the main thread changes it
        list = ConcurrentHashMap.newKeySet();
    }

    /**
     * Returns false and adds nothing when this player already has a pending handler.
     */
    public boolean registerPercentageHandling(UUID player, ItemStack item, Material blockMaterial, Callback c) {

        if(list.parallelStream().filter(p -> p.getP().equals(player)).count() != 0) {
            return false;
        }

        HandlePercentage h = new HandlePercentage(player, item, blockMaterial, c);

        list.add(h);

        return true;
    }

    public boolean unRegisterPercentageHandling(UUID player) {

        // Returns false when no handler belongs to the player. Otherwise it removes the one that
        // does.
        if(list.parallelStream().filter(p -> p.getP().equals(player)).count() == 0) {
            return false;
        }

        list.remove(list.parallelStream().filter(p -> p.getP().equals(player)).findFirst().get());

        return true;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Iterate over a copy, the main thread may unregister handlers meanwhile
        new HashSet<>(list).forEach(handlePercentage -> handlePercentage.handleChatEvent(e));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        new HashSet<>(list).parallelStream().filter(i -> i.getP().equals(e.getPlayer().getUniqueId())).forEach(o -> o.cancel(Reason.QUIT));
    }

    public enum Reason {
        QUIT, CANCELED;

    }
}
