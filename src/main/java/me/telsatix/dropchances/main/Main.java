package me.telsatix.dropchances.main;

import me.telsatix.dropchances.Commands.CommandManager;
import me.telsatix.dropchances.Util.HandlePercentageManager;
import me.telsatix.dropchances.config.ConfigurationManager;
import me.telsatix.dropchances.events.BlockBreakEvent;
import me.telsatix.dropchances.inventories.ShowItemsInventory;
import me.telsatix.dropchances.random.RandomManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the main class for the DropChances plugin
 */
public class Main extends JavaPlugin {

    /**
     * Called when the plugin is enabled
     */
    public void onEnable() {
        // RandomManager's constructor loads drops through ConfigurationManager.getIns(), so the
        // configuration must be created before it.
        new ConfigurationManager(this);
        new RandomManager();

        getServer().getPluginManager().registerEvents(new HandlePercentageManager(), this);
        getServer().getPluginManager().registerEvents(new BlockBreakEvent(), this);
        getServer().getPluginManager().registerEvents(new ShowItemsInventory(), this);
        getCommand("dropchances").setExecutor(new CommandManager());
    }

    /**
     * Called when the plugin is disabled, saves the drops
     */
    public void onDisable() {
        // Writes the in-memory drops back to the data file; edits made while the server runs are
        // kept only through this call.
        RandomManager.getIns().save();
    }
}
