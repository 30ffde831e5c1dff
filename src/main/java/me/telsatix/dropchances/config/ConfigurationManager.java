/*
 * Owns blocks.yml in the plugin's data folder. The constructor records itself as the shared
 * instance and loads the file, creating the folder and an empty file when they are missing.
 * Callers edit dataFile in memory and must call saveDataFile to write the changes to disk.
 * resetDataFile replaces the file with an empty one and reloads it.
 */
package me.telsatix.dropchances.config;

import java.io.File;
import java.io.IOException;

import lombok.Getter;

import me.telsatix.dropchances.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationManager {

    @Getter
    private static ConfigurationManager ins;

    private Main m;

    @Getter
    FileConfiguration configurationFile;
    @Getter
    FileConfiguration dataFile;

    private File data;

    public ConfigurationManager(Main m) {

        ins = this;

        this.m = m;

        loadFiles();
    }

    private void loadFiles() {

        if(!m.getDataFolder().exists()) {
            m.getDataFolder().mkdirs();
        }

        data = new File(m.getDataFolder(), "blocks.yml");

        // IO failures here and in the methods below are only printed, never rethrown.
        if(!data.exists()) {
            try {
                data.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        dataFile = YamlConfiguration.loadConfiguration(data);
    }

    public void saveDataFile() {
        try {
            dataFile.save(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void resetDataFile() {
        data.delete();

        try {
            data.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The reload is required because dataFile would otherwise still hold the old entries after
        // the file is deleted.
        dataFile = YamlConfiguration.loadConfiguration(data);
    }
}
