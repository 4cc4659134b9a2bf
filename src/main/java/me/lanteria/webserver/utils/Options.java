/*
 * Serves an HTTP page that shows server options and login users as HTML tables. Its static getters
 * read either the running server (current MOTD, online player count) or keys under ".MOTD" and
 * ".MaxPlayers" in the plugin's options file. handle joins their values into rows, adds
 * LoginManager.getUsers as a second table, and sends the result as UTF-8.
 */
package me.lanteria.webserver.utils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import me.lanteria.webserver.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class Options implements HttpHandler{

    FileConfiguration config = Main.plugin.getConfig();

    /**
     * Gives the MOTD the running server reports, while getSollMOTD gives the ".MOTD.Message" value
     * from the options file.
     */
    public static String getIstMOTD(){
        String response ="";

        Main.getInstance().getConfig();

        response = response + Bukkit.getServer().getMotd();

        return response;
    }

    public static String getSollMOTD(){

        String response ="";

        Main.getInstance().getConfig();

        response = response + Main.plugin.optionsFile.getString(".MOTD.Message");

        return response;
    }

    /**
     * Turns the flag into text for the HTML cell.
     */
    public static String getUseMOTD(){

        if(Main.plugin.optionsFile.getBoolean(".MOTD.use")){
            return "true";
        }else{
            return "false";
        }

    }

    /**
     * Reads ".MaxPlayers.ShowMaxAmount", a different key from the ".MaxPlayers.Amount" that
     * getMaxPlayers reads.
     */
    public static int getShowMaxPlayers(){
        return Main.plugin.optionsFile.getInt(".MaxPlayers.ShowMaxAmount");
    }

    public static int getMaxPlayers(){
        return Main.plugin.optionsFile.getInt(".MaxPlayers.Amount");
    }

    public static int getOnlinePlayers(){

        return Bukkit.getServer().getOnlinePlayers().size();

    }


    public static boolean getSetShowMaxPlayers(){
        return Main.plugin.optionsFile.getBoolean(".MaxPlayers.setShowMaxAmount");
    }


    @Override
    public void handle(HttpExchange httpExchange) throws IOException {

        // Values are inserted into the markup as they are, without escaping.
        String response = "<html><body><table>";

        response = response + "<tr><td>MOTD</td><td>" + getIstMOTD() + "</td></tr>";
        response = response + "<tr><td>Set MOTD</td><td>" + getSollMOTD() + "</td></tr>";
        response = response + "<tr><td>Use MOTD</td><td>" + getUseMOTD() + "</td></tr>";
        response = response + "<tr><td>Online players</td><td>" + getOnlinePlayers() + "</td></tr>";
        response = response + "<tr><td>Max players</td><td>" + getMaxPlayers() + "</td></tr>";
        response = response + "<tr><td>Shown max players</td><td>" + getShowMaxPlayers() + "</td></tr>";
        response = response + "<tr><td>Show set max players</td><td>" + getSetShowMaxPlayers() + "</td></tr>";
        // Closes the options table and opens a second one, which holds either user rows or a
        // "Login Disabled" paragraph.
        response = response + "</table><table>" + Main.plugin.loginManager.getUsers() + "</table></body></html>";

        // The length sent must count encoded bytes, not characters: "ü" is one char but two UTF-8
        // bytes.
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        httpExchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        httpExchange.sendResponseHeaders(200, bytes.length);
        // Closing the body stream through try-with-resources ends the exchange.
        try (OutputStream os = httpExchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
