/*
 * Bukkit plugin entry point: on enable it prepares its YAML files, picks a login store and starts
 * a JDK HTTP server that handles every path under / with Options, optionally behind Basic
 * authentication. On disable it stops that server, and the static plugin field exposes the running
 * instance.
 */
package me.lanteria.webserver;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

import me.lanteria.webserver.utils.FileBuilder;
import me.lanteria.webserver.utils.LoginManager;
import me.lanteria.webserver.utils.MySQLLoginManager;
import me.lanteria.webserver.utils.Options;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main plugin;

    public FileBuilder optionsFile;
    public FileBuilder usersFile;
    public LoginManager loginManager;

    private HttpServer server;

    public static Main getInstance(){
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        saveDefaultConfig();
        // The false flag keeps an existing options.yml, so its edits survive restarts.
        saveResource("options.yml", false);
        optionsFile = new FileBuilder(getDataFolder(), "options.yml");
        usersFile = new FileBuilder(getDataFolder(), "users.yml");
        // A true .Config.MySQL.use selects the MySQL store; any other value, including a missing
        // key, selects the file-backed one.
        loginManager = getConfig().getBoolean(".Config.MySQL.use") ? new MySQLLoginManager() : new LoginManager();

        try {
            // Backlog 0 uses the system default; a bind failure such as a taken port is rethrown
            // unchecked.
            server = HttpServer.create(new InetSocketAddress(getConfig().getInt(".Config.Port")), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HttpContext context = server.createContext("/", new Options());
        // Only the text false, in any letter case, leaves requests unauthenticated.
        if(!getConfig().getString(".Config.UseLogin").equalsIgnoreCase("false")){
            context.setAuthenticator(loginManager.getBasicAuthenticator());
        }
        server.start();
    }

    @Override
    public void onDisable() {
        // Delay 0 stops at once, without waiting for running exchanges.
        server.stop(0);
    }
}
