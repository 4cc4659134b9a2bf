// Stand-in for the Bukkit API: a configuration read from and saved to YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                Map<String, Object> root = new Yaml().load(reader);
                if (root != null) {
                    config.root = root;
                }
            } catch (IOException e) {
                // Read failures throw here, unlike Bukkit, which logs them and returns an empty
                // configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml().dump(root, writer);
        }
    }
}
