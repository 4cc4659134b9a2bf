/*
 * Wraps one YAML file in a folder. The constructor loads it once, and the getters and setValue
 * work on that in-memory copy. Changes reach disk only when save is called, and save rewrites the
 * whole file.
 */
package me.lanteria.webserver.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class FileBuilder {

    private final File file;
    private final YamlConfiguration config;

    public FileBuilder(File folder, String name){
        this.file = new File(folder, name);
        // A file that does not exist yet yields an empty configuration.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public void setValue(String path, Object value){
        config.set(path, value);
    }

    public String getString(String path){
        return config.getString(path);
    }

    public int getInt(String path){
        return config.getInt(path);
    }

    public boolean getBoolean(String path){
        return config.getBoolean(path);
    }

    public List<String> getStringList(String path){
        return config.getStringList(path);
    }

    public void save() throws IOException {
        config.save(file);
    }
}
