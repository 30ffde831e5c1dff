package me.telsatix.dropchances.random;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import me.telsatix.dropchances.config.ConfigurationManager;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Manages the possible random drops of each block material
 */
public class RandomManager {

    private static RandomManager ins;

    /**
     * Gets the instance of the RandomManager class
     * @return The instance of the RandomManager class
     */
    public static RandomManager getIns() {
        return ins;
    }

    private static ItemStack BLANK_ITEM = new ItemStack(Material.AIR);

    private Map<Material, Map<ItemStack, Integer>> items = new HashMap<>();

    private Random r;

    private boolean loaded;

    /**
     * Initializes the class
     */
    public RandomManager() {
        ins = this;
        this.r = new Random();
        this.load();
        this.loaded = true;
    }

    /**
     * Loads the items from the data file
     */
    public void load() {
        FileConfiguration dataFile = ConfigurationManager.getIns().getDataFile();

        ConfigurationSection itemscs = dataFile.getConfigurationSection("Items");

        if (itemscs == null) return;

        itemscs.getKeys(false).forEach(s -> {
            // A key that is not a Material constant name makes valueOf throw and stops loading.
            Material m = Material.valueOf(s);

            ConfigurationSection cs = itemscs.getConfigurationSection(s);

            Map<ItemStack, Integer> item = new HashMap<>();

            int currentPercentage = 0;

            for (String it : cs.getKeys(false)) {
                ConfigurationSection css = cs.getConfigurationSection(it);

                item.put(css.getItemStack("Item"), css.getInt("Percentage"));

                currentPercentage += css.getInt("Percentage");

                // The check runs per entry, so it throws as soon as the running sum passes 100.
                // Materials read before this one stay loaded.
                if (currentPercentage > 100) {
                    throw new IllegalArgumentException("Percentage sum for item " + m.name() + " is over 100. Please fix this for the plugin to properly work!");
                }
            }

            items.put(m, item);

        });

    }

    /**
     * Saves all the items to the data file
     */
    public void save() {
        // After a failed load the file is left as it is, so drops not yet read are not lost.
        if (!loaded) return;

        ConfigurationManager.getIns().resetDataFile();
        FileConfiguration dataFile = ConfigurationManager.getIns().getDataFile();

        // Creating the section replaces any existing "Items" contents, so removed drops do not
        // survive in the file.
        ConfigurationSection s = dataFile.createSection("Items");

        for (Material m : this.items.keySet()) {

            ConfigurationSection cs = s.createSection(m.name());

            Map<ItemStack, Integer> items = this.items.get(m);

            int i = 0;

            for (Map.Entry<ItemStack, Integer> entry : items.entrySet()) {
                // Keys are just positions 0, 1, 2...; load reads only the Item and Percentage
                // values beneath them.
                ConfigurationSection item = cs.createSection(String.valueOf(i));

                item.set("Item", entry.getKey());
                item.set("Percentage", entry.getValue());

                i++;
            }

        }

        ConfigurationManager.getIns().saveDataFile();
    }

    /**
     * Adds an item to the specified block
     * @param m The block that will drop this item
     * @param i The possible item
     * @param percentage The percentage to drop the specified item
     */
    public void addItem(Material m, ItemStack i, int percentage) {
        // There is no sum check here; the 100 limit is enforced by setPercentage and load.
        if (this.items.containsKey(m)) {
            Map<ItemStack, Integer> items = this.items.get(m);

            items.put(i, percentage);

            this.items.put(m, items);
        } else {
            Map<ItemStack, Integer> items = new HashMap<>();

            items.put(i, percentage);

            this.items.put(m, items);
        }
    }

    /**
     * Changes the drop percentage of an item
     * @throws IllegalArgumentException If the percentage sum for the material would go over 100
     */
    public void setPercentage(Material m, ItemStack i, int percentage) throws IllegalArgumentException {

        // The item's old share is taken out before the new one is added. For example, a sum of 90
        // with this item at 20, set to 30, gives 90 - 20 + 30 = 100, which is allowed.
        if (getPercentageSum(m) - getPercentageFor(m, i) + percentage > 100) throw new IllegalArgumentException("Percentage sum cannot go over 100");

        removeItem(m, i);

        addItem(m, i, percentage);
    }

    /**
     * Removes an item from a specified material's possible drops
     * @param m The material of the block
     * @param item The possible item
     * @see me.telsatix.dropchances.random.RandomManager#removeItem(Material, Material)
     */
    public void removeItem(Material m, ItemStack item) {
        if (this.items.containsKey(m)) {
            Map<ItemStack, Integer> items = this.items.get(m);

            if (items.containsKey(item)) {
                items.remove(item);
            }

            // An emptied material is dropped from the map, so getDropFor returns air for it.
            if (items.isEmpty()) {
                this.items.remove(m);
            } else {
                this.items.put(m, items);
            }
        }
    }

    /**
     * Removes an item from a specified material's possible drops
     * @param m The material of the block
     * @param item The possible item
     * @see me.telsatix.dropchances.random.RandomManager#removeItem(Material, ItemStack)
     */
    public void removeItem(Material m, Material item) {

        if (this.items.containsKey(m)) {
            Map<ItemStack, Integer> items = this.items.get(m);

            for (ItemStack itemStack : items.keySet()) {

                if (itemStack.getType() == item) {
                    // Continuing to iterate after removing from keySet would throw
                    // ConcurrentModificationException. Only the first stack of that type is
                    // removed.
                    items.remove(itemStack);
                    break;
                }

            }

            if (items.isEmpty()) {
                this.items.remove(m);
            } else {
                this.items.put(m, items);
            }
        }
    }

    /**
     * Gets a certain drop from a specified material
     * @param m The material
     * @return The random item from the possible drops
     */
    public ItemStack getDropFor(Material m) {
        if (!items.containsKey(m)) return BLANK_ITEM;

        Map<ItemStack, Integer> possibleItems = items.get(m);

        // Uniform value from 1 to 100
        int random = this.r.nextInt(100) + 1;

        // Each entry owns a consecutive range of rolls. With 30 and 50, rolls 1-30 pick the first,
        // 31-80 the second and 81-100 give air. Map order decides the ranges but not the odds.
        int currentChance = 0;

        for (Map.Entry<ItemStack, Integer> entry : possibleItems.entrySet()) {

            int percentage = entry.getValue();

            if (random > currentChance && random <= currentChance + percentage) {
                return entry.getKey();
            }

            currentChance += percentage;
        }

        return BLANK_ITEM;
    }

    /**
     * Gets a map with all the possible drops for this material
     * @param m The material
     * @return A map with all the possible drops for this material
     */
    public Map<ItemStack, Integer> getPossibleDropsFor(Material m) {
        // A known material returns the stored map itself, so changes to it alter the drops. An
        // unknown one returns a new map that is not stored.
        return items.containsKey(m) ? items.get(m) : new HashMap<>();
    }

    public int getPercentageSum(Material m) {
        int currentPercentage = 0;

        if (items.containsKey(m)) {
            for (int integer : items.get(m).values()) {
                currentPercentage += integer;
            }
        }

        return currentPercentage;
    }

    /**
     * Gets the percentage chance for a certain item to drop
     * @param m The material
     * @param i The possible drop
     * @return The percentage chance for a certain item to drop
     */
    public int getPercentageFor(Material m, ItemStack i) {
        return items.containsKey(m) && items.get(m).containsKey(i) ? items.get(m).get(i) : 0;
    }

}
