// Stand-in for the Minecraft server: its MOTD, no players, and a launcher that loads, enables and stops the plugin.
package org.bukkit;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final String motd;

    public Server(String motd) {
        this.motd = motd;
    }

    public String getMotd() {
        return motd;
    }

    public Collection<?> getOnlinePlayers() {
        return List.of(); // nobody can join the stand-in
    }

    /**
     * Bukkit's Server is an interface with no main; this stub launches plugin.yml's main class and
     * keeps it enabled until a console stop line.
     */
    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        File file = new File("server.properties");
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                properties.load(reader);
            }
        }
        Bukkit.setServer(new Server(properties.getProperty("motd", "A Minecraft Server")));
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine() && !console.nextLine().trim().equals("stop")) {
        }
        plugin.onDisable();
    }
}
