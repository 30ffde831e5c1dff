/*
 * Drives the DropChances plug-in end to end: each test builds a Server over an empty temporary
 * folder, which loads the plug-in and enables it. Actions are replayed as text lines through act.
 * Results are checked in three ways: by the printed lines in server.seen, by the player's fields,
 * and by the drop table read through RandomManager.getIns(). A restart is a call to server.stop()
 * followed by start(), so the plug-in's save on disable and load on enable both pass through the
 * same blocks.yml.
 */
package me.telsatix.dropchances;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.telsatix.dropchances.Util.HandlePercentageManager;
import me.telsatix.dropchances.random.RandomManager;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, from its plugin.yml, as one player.
 */
class DropChancesTest {

    /**
     * ItemStack equality compares type, amount and lore, so a stack read back from disk or out of
     * an inventory still equals this one if its lore is unchanged.
     */
    static final ItemStack DIAMONDS = new ItemStack(Material.DIAMOND, 2);

    /**
     * JUnit gives each test its own new empty directory, so no blocks.yml is carried over from
     * another test.
     */
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // The constructor already enables the plug-in; tests call start again after stop to
        // restart over the same folder.
        server = new Server(getClass().getClassLoader(), folder);
    }

    /**
     * Server.act runs the tasks scheduled so far after each line, so every line sees the work of
     * the line before it finished.
     */
    void act(String... lines) {
        for(String line : lines) {
            server.act(line);
        }
    }

    void assertSeen(String line) {
        // The failure message lists every printed line to show what appeared instead.
        assertTrue(server.seen.contains(line), () -> "not seen: " + line + " in " + server.seen);
    }

    RandomManager drops() {
        return RandomManager.getIns();
    }

    @Test
    void enableCreatesBlocksFileAndCommandShowsHelp() {
        assertTrue(new File(folder, "DropChances/blocks.yml").isFile());
        act("/dropchances");
        assertSeen("/dropchances showitems - Execute this command while looking at a block to see its possible drops!");
    }

    @Test
    void showItemsListsDropsOfLookedAtBlock() {
        drops().addItem(Material.STONE, DIAMONDS, 40);
        // Slot 0 holds the configured drop with its probability lore, and slot 17 of the 18 shows
        // the looked-at block itself.
        act("op", "look STONE", "/dropchances showitems");
        assertSeen("opened Possible drop items, 18 slots");
        assertSeen("  0: DIAMOND x2 [Probability: 40]");
        assertSeen("  17: STONE x1");
    }

    @Test
    void itemDroppedOnEmptySlotIsAddedWithTypedPercentage() {
        // Clicking empty slot 0 with diamonds on the cursor closes the list and waits for a
        // percentage in chat.
        act("op", "look STONE", "/dropchances showitems", "hold DIAMOND 2", "click 0");
        assertNull(server.player.open);
        // Chat runs on its own thread, and openInventory throws off the main thread, so the list
        // can only reopen through a scheduled task, which act runs after the line.
        act("40");
        assertEquals(40, drops().getPercentageFor(Material.STONE, DIAMONDS));
        assertSeen("into Inventory: DIAMOND x2");
        assertEquals(DIAMONDS, server.player.getInventory().getItem(0));
        // Only the type is compared because the listed copy carries probability lore and so does
        // not equal DIAMONDS.
        assertEquals(Material.DIAMOND, server.player.open.getItem(0).getType());
    }

    @Test
    void clickingListedItemRemovesItAndGivesCopy() {
        drops().addItem(Material.STONE, DIAMONDS, 40);
        act("op", "look STONE", "/dropchances showitems", "click 0");
        assertTrue(drops().getPossibleDropsFor(Material.STONE).isEmpty());
        assertSeen("into Inventory: DIAMOND x2 [Probability: 40]");
        assertNull(server.player.open.getItem(0));
    }

    @Test
    void breakingBlockDropsConfiguredItem() {
        // A share of 100 makes the drop certain, so the test does not depend on the random roll.
        drops().addItem(Material.STONE, DIAMONDS, 100);
        act("look STONE", "break");
        assertSeen("dropped DIAMOND x2");
        assertEquals(Material.AIR, server.player.target.getType());
    }

    @Test
    void dropsAreSavedOnDisableAndLoadedOnEnable() throws Exception {
        drops().addItem(Material.STONE, DIAMONDS, 40);
        drops().addItem(Material.DIRT, new ItemStack(Material.APPLE), 5);
        server.stop();
        start();
        assertEquals(40, drops().getPercentageFor(Material.STONE, DIAMONDS));
        assertEquals(5, drops().getPercentageFor(Material.DIRT, new ItemStack(Material.APPLE)));
    }

    @Test
    void setPercentageChangesShareAndThrowsPast100() {
        drops().addItem(Material.STONE, DIAMONDS, 40);
        drops().addItem(Material.STONE, new ItemStack(Material.EMERALD), 50);
        // 50 + 50 gives a total of exactly 100, which is accepted; 51 would give 101, which throws
        // and leaves the share at 50.
        drops().setPercentage(Material.STONE, DIAMONDS, 50);
        assertEquals(100, drops().getPercentageSum(Material.STONE));
        assertThrows(IllegalArgumentException.class, () -> drops().setPercentage(Material.STONE, DIAMONDS, 51));
        assertEquals(50, drops().getPercentageFor(Material.STONE, DIAMONDS));
    }

    @Test
    void commandRefusesConsoleMissingPermissionAndNoTarget() {
        // The target block is still AIR here, so once the permission is granted only the no-target
        // check remains.
        act("console dropchances", "/dropchances showitems");
        assertSeen("[console] You can only do this if you are a player!");
        assertSeen("You do not have the permission necessary to execute this command!");
        server.player.permissions.add("dropchances.*");
        act("/dropchances showitems");
        assertSeen("You need to be looking at a block!");
    }

    @Test
    void chatReplyRefusalsKeepTheAdditionPending() {
        drops().addItem(Material.STONE, DIAMONDS, 60);
        // STONE already has 60, so 40 is the most left: "abc" is not a number, -5 is below 0 and
        // 50 is above 40, and none of these ends the pending addition.
        act("op", "look STONE", "/dropchances showitems", "hold EMERALD", "click 1", "abc", "-5", "50");
        assertSeen("Please use a number!");
        assertSeen("Percentage too low! Please use a number from 0 to 100!");
        assertSeen("Percentage too high! The maximum percentage allowed for this item is 40");
        act("/dropchances showitems", "hold APPLE", "click 2");
        assertSeen("Please complete or cancel your current item addition before you try to add another one!");
        // After cancel, "hello" is ordinary chat again and is printed because the event is no
        // longer cancelled.
        act("cancel", "hello");
        assertSeen("Successfully cancelled the addition of the item!");
        assertSeen("<player> hello");
        assertEquals(60, drops().getPercentageSum(Material.STONE));
        // Quit fires PlayerQuitEvent while an addition is pending, and the assert expects
        // unRegisterPercentageHandling to return false afterwards.
        act("/dropchances showitems", "hold EMERALD", "click 1", "quit");
        assertFalse(HandlePercentageManager.getIns().unRegisterPercentageHandling(server.player.getUniqueId()));
    }

    @Test
    void listRefusesAddingAndRemovingWithoutPermission() {
        drops().addItem(Material.STONE, DIAMONDS, 40);
        // With only seeitems and no op, the list opens but both the removal click and the add
        // click are refused.
        server.player.permissions.add("dropchances.seeitems");
        act("look STONE", "/dropchances showitems", "click 0", "hold EMERALD", "click 1");
        assertSeen("You do not have the permission to remove an item from the list!");
        assertSeen("You don't have the permission necessary to add items!");
        assertEquals(1, drops().getPossibleDropsFor(Material.STONE).size());
    }

    /**
     * Cancels every block break; it is registered with a null plugin because the server's
     * PluginManager is used directly.
     */
    public static class CancelBreaks implements Listener {
        @EventHandler
        public void onBreak(BlockBreakEvent e) {
            e.setCancelled(true);
        }
    }

    @Test
    void cancelledBreakOrBlockWithoutDropsDropsNothing() {
        drops().addItem(Material.STONE, DIAMONDS, 100);
        // DIRT has no configured drops, and the STONE break is cancelled by CancelBreaks even with
        // a 100 share.
        act("look DIRT", "break");
        server.getPluginManager().registerEvents(new CancelBreaks(), null);
        act("look STONE", "break");
        assertFalse(server.seen.stream().anyMatch(line -> line.startsWith("dropped")));
    }

    @Test
    void loadingFailsWhenBlockPercentagesPass100() throws Exception {
        // 60 + 50 = 110 is written on stop, so the next enable fails with the over-100 message.
        drops().addItem(Material.STONE, DIAMONDS, 60);
        drops().addItem(Material.STONE, new ItemStack(Material.EMERALD), 50);
        server.stop();
        start();
        String error = "Error occurred while enabling DropChances: Percentage sum for item STONE is over 100. Please fix this for the plugin to properly work!";
        assertSeen(error);
        // Stopping after the failed load must leave the file as it was
        server.stop();
        start();
        assertSeen(error);
    }
}
