/*
 * Builds and drives the drop-list GUI for a block material. getInvFor lays the drops from
 * RandomManager into the first slots, each as a clone with a probability lore line, and puts the
 * block itself in the last slot. Clicks later read that last slot to learn which material the GUI
 * is for. Clicking an empty slot while holding an item starts an add: the cursor stack is
 * returned, the GUI closes, and a chat handler is registered whose callback checks the typed
 * percentage. Clicking a filled slot removes that material from the drops and hands the player a
 * copy.
 */
package me.telsatix.dropchances.inventories;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import me.telsatix.dropchances.Util.HandlePercentageManager;
import me.telsatix.dropchances.random.RandomManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShowItemsInventory implements Listener {

    @Getter
    private static ShowItemsInventory ins;

    public ShowItemsInventory() {
        ins = this;
    }

    public Inventory getInvFor(Material m) {

        Map<ItemStack, Integer> possibleDropsFor = RandomManager.getIns().getPossibleDropsFor(m);

        int possibleDropsSize = possibleDropsFor.size() + 9; //Add 9 to include a block of the material in it

        // Rounds up to a multiple of 9. For example, 4 drops give 13, which becomes 18, so the
        // drops fill slots 0 to 3 and the block sits in slot 17.
        int inventorySize = possibleDropsSize % 9 == 0 ? possibleDropsSize : (possibleDropsSize + 9 - (possibleDropsSize % 9));

        Inventory inventory = Bukkit.getServer().createInventory(null, inventorySize, ChatColor.RED + "Possible drop items");

        int currentSlot = 0;

        // Slots follow the map's iteration order. The lore is set on a clone, not on the map's
        // key.
        for (ItemStack i : possibleDropsFor.keySet()) {
            ItemStack item = i.clone();
            ItemMeta itemMeta = item.getItemMeta();

            // Items with no lore start from an empty list, so the probability is always the last
            // lore line.
            List<String> lore = itemMeta.getLore() == null ? new ArrayList<>() : itemMeta.getLore();

            lore.add(ChatColor.GRAY + "Probability: " + ChatColor.GOLD + possibleDropsFor.get(i));

            itemMeta.setLore(lore);

            item.setItemMeta(itemMeta);

            inventory.setItem(currentSlot, item);

            currentSlot++;
        }

        ItemStack block = new ItemStack(m, 1);

        // onClick reads this slot to recover the block material, and clicks on it never remove
        // anything.
        inventory.setItem(inventorySize - 1, block);

        return inventory;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {

        // Clicks outside any inventory give null and are ignored.
        if(e.getClickedInventory() == null) {
            return;
        }

        // The GUI is recognised only by its title, so any inventory with this title is handled
        // here.
        if(e.getClickedInventory().getName().equalsIgnoreCase(ChatColor.RED + "Possible drop items")) {

            // An empty slot with an item on the cursor starts an add. An empty slot with an empty
            // cursor is not cancelled and just returns below.
            if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {

                if(e.getWhoClicked().getItemOnCursor().getType() != Material.AIR) {

                    if(!e.getWhoClicked().hasPermission("dropchances.additem") && !e.getWhoClicked().hasPermission("dropchances.*") && !e.getWhoClicked().isOp()) {
                        e.getWhoClicked().sendMessage(ChatColor.RED + "You don't have the permission necessary to add items!");
                        e.setCancelled(true);
                        return;
                    }

                    // Cancelled so the cursor item is not placed into the GUI.
                    e.setCancelled(true);
                    e.getWhoClicked().sendMessage(ChatColor.RED + "Write the percentage in the chat! (0 - 100)");

                    // Reads the block material from the last slot that getInvFor filled.
                    Material block = e.getClickedInventory().getItem(e.getClickedInventory().getSize()  - 1).getType();
                    // Copied before the cursor is cleared below, because the callback stores this
                    // copy later.
                    ItemStack item = e.getWhoClicked().getItemOnCursor().clone();
                    UUID player = e.getWhoClicked().getUniqueId();

                    // The cursor stack goes back into the player's inventory before the GUI
                    // closes, and what does not fit is dropped at the player, so nothing is lost.
                    e.getWhoClicked().getInventory().addItem(e.getWhoClicked().getItemOnCursor()).values().forEach(left -> e.getWhoClicked().getWorld().dropItemNaturally(e.getWhoClicked().getLocation(), left));
                    e.getWhoClicked().setItemOnCursor(null);

                    e.getWhoClicked().closeInventory();

                    // The callback gets (true, percentage) for a typed number, or (false, Reason)
                    // on cancel or quit. A sum over 100 keeps the handler registered so the player
                    // can type again. Success, cancel, quit or an offline player unregisters the
                    // handler.
                    if(!HandlePercentageManager.getIns().registerPercentageHandling(e.getWhoClicked().getUniqueId(),
                            e.getWhoClicked().getItemOnCursor(),
                            block,
                            arguments -> {
                                if((boolean) arguments[0]) {
                                    Player p = Bukkit.getPlayer(player);

                                    if(p == null || !p.isOnline()) {
                                        HandlePercentageManager.getIns().unRegisterPercentageHandling(player);
                                        return;
                                    }

                                    int percentage = (int) arguments[1];
                                    int percentageSum = RandomManager.getIns().getPercentageSum(block);

                                    // For example, with 70 already assigned, typing 40 gives 110
                                    // and is refused with a maximum of 30, while typing 30 is
                                    // accepted.
                                    if(percentageSum + percentage > 100) {
                                        p.sendMessage(ChatColor.RED + "Percentage too high! The maximum percentage allowed for this item is " + ChatColor.GRAY + String.valueOf(100 - percentageSum));
                                        p.sendMessage(ChatColor.RED + "If you wish to cancel the adding of the item, just write" + ChatColor.GRAY + " \"cancel\" " + ChatColor.RED + " in the chat!");
                                        return;
                                    }

                                    RandomManager.getIns().addItem(block, item, percentage);

                                    HandlePercentageManager.getIns().unRegisterPercentageHandling(player);

                                    // Reopens a freshly built GUI so the new drop shows with its
                                    // probability.
                                    p.openInventory(getInvFor(block));

                                    p.sendMessage(ChatColor.GREEN + "The item has been successfully added with the percentage " + ChatColor.GRAY + percentage);
                                }else {

                                    HandlePercentageManager.Reason r = (HandlePercentageManager.Reason) arguments[1];

                                    // On quit there is nobody to show the GUI to, so only the
                                    // handler is removed.
                                    if(r == HandlePercentageManager.Reason.QUIT) {
                                        HandlePercentageManager.getIns().unRegisterPercentageHandling(player);
                                    }else if(r == HandlePercentageManager.Reason.CANCELED) {
                                        HandlePercentageManager.getIns().unRegisterPercentageHandling(player);

                                        Player p = Bukkit.getPlayer(player);

                                        if(p == null || !p.isOnline()) {
                                            return;
                                        }

                                        p.openInventory(getInvFor(block));
                                        p.sendMessage(ChatColor.GREEN + "Successfully cancelled the addition of the item!");
                                    }
                                }
                            })) {
                        // Registration was refused because this player already has a pending add.
                        // By now the cursor item has been returned and the GUI closed.
                        e.getWhoClicked().sendMessage(ChatColor.RED + "Please complete or cancel your current item addition before you try to add another one!");
                    }

                }
                return;
            }

            // Filled slots are never taken out directly. The block in the last slot is only shown;
            // removal below is done by material, and a clone is given back.
            e.setCancelled(true);

            if(e.getSlot() == e.getClickedInventory().getSize() - 1) {
                return;
            }

            HumanEntity whoClicked = e.getWhoClicked();

            if(!whoClicked.hasPermission("dropchances.remove") && !whoClicked.hasPermission("dropchances.*") && !whoClicked.isOp()) {
                whoClicked.sendMessage(ChatColor.RED + "You do not have the permission to remove an item from the list!");
            }else {
                // Removal goes by the clicked item's material, so the display lore line does not
                // matter. The clone handed back still carries that line.
                Material block = e.getClickedInventory().getItem(e.getClickedInventory().getSize() - 1).getType();
                ItemStack item = e.getCurrentItem().clone();
                RandomManager.getIns().removeItem(block, e.getCurrentItem().getType());
                // Closing and reopening rebuilds the GUI from the updated drops, so the remaining
                // items shift into the freed slots.
                whoClicked.closeInventory();
                whoClicked.openInventory(getInvFor(block));

                whoClicked.getInventory().addItem(item).values().forEach(left -> whoClicked.getWorld().dropItemNaturally(whoClicked.getLocation(), left));

                whoClicked.sendMessage(ChatColor.RED + "You have removed the item from the possible drops!");
            }
        }

    }

}
