package me.lanteria.webserver.utils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import me.lanteria.webserver.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class Options implements HttpHandler{

    FileConfiguration config = Main.plugin.getConfig();

    public static String getIstMOTD(){
        String response ="";

        Main.getInstance().getConfig();

        response = response + Bukkit.getServer().getMotd();

        return response;
    }

    public static String getSollMOTD(){

        String response ="";

        Main.getInstance().getConfig();

        response = response + Main.plugin.f.getString(".MOTD.Message");

        return response;
    }

    public static String getUseMOTD(){

        if(Main.plugin.f.getBoolean(".MOTD.use")){
            return "true";
        }else{
            return "false";
        }

    }

    public static int getShowMaxPlayers(){
        return Main.plugin.f.getInt(".MaxPlayers.ShowMaxAmount");
    }

    public static int getMaxPlayers(){
        return Main.plugin.f.getInt(".MaxPlayers.Amount");
    }

    public static int getOnlinePlayers(){

        return Bukkit.getServer().getOnlinePlayers().size();

    }


    public static boolean getSetShowMaxPlayers(){
        return Main.plugin.f.getBoolean(".MaxPlayers.setShowMaxAmount");
    }


    @Override
    public void handle(HttpExchange httpExchange) throws IOException {

    }
}
