package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a plug-in's main class, created by load from the plugin.yml that
 * its class loader finds.
 */
public abstract class JavaPlugin {

    private static JavaPlugin loaded;

    private Server server;
    private String name;
    private File dataFolder;
    private final Map<String, Command> commands = new HashMap<>();

    /** Creates the main class named in plugin.yml, with a data folder named after the plug-in in the given folder. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, ClassLoader loader, File folder) throws Exception {
        Map<String, Object> description;
        try(InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = Class.forName((String) description.get("main"), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(folder, plugin.name);
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        if(declared != null) {
            declared.keySet().forEach(c -> plugin.commands.put(c, new Command()));
        }
        loaded = plugin;
        return plugin;
    }

    /** The plug-in loaded last, as the given main class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(loaded);
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The command declared in plugin.yml, null for any other. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
