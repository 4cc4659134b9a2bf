/*
 * Keeps web login accounts as entries in the ".users" string list of the plugin's users file, each
 * stored as the username, the separator "---:::---" and md5.getMD5 of the password. The
 * constructor first runs loadUsers, then builds a BasicAuthenticator whose credential check scans
 * that same list on every request. addUser appends to the list and saves it, while getUsers turns
 * the stored names into HTML table rows.
 */
package me.lanteria.webserver.utils;

import com.sun.net.httpserver.BasicAuthenticator;

import java.util.List;

import me.lanteria.webserver.Main;

public class LoginManager {
    /**
     * Built once in the constructor with realm "/" and handed out by getBasicAuthenticator.
     */
    BasicAuthenticator basicAuthenticator;

    public LoginManager(){
        loadUsers();
        this.basicAuthenticator = new BasicAuthenticator("/"){
            @Override
            public boolean checkCredentials(String username, String password) {
                return userExists(username, password);
            }
        };
    }

    public void loadUsers(){
        // The list is written back unchanged and saved, so the users file is saved once whenever a
        // LoginManager is created.
        List<String> users = Main.plugin.usersFile.getStringList(".users");
        Main.plugin.usersFile.setValue(".users", users);
        saveConfig();
    }



    public String getUsers(){

        String response = "";


        // Any value other than "false", in any letter case, lists the users instead.
        if(Main.plugin.getConfig().getString(".Config.UseLogin").equalsIgnoreCase("false")){
            response = response + "<p>Login Disabled</p>";
        }else {
            List<String> users = Main.plugin.usersFile.getStringList(".users");


            for(String str : users){
                // Index 0 of the split is the username, so "alice---:::---abc" gives "alice".
                response = response + "<tr><td><p>" + str.split("---:::---")[0] + "</p></td></tr>";
            }
        }

        return response;

    }

    public void addUser(String username, String password){
        List<String> users = Main.plugin.usersFile.getStringList(".users");

        // An existing username is left untouched, so this method never changes a password.
        if(userExists(username)) {
            return;
        }

        users.add(username + "---:::---" + md5.getMD5(password));
        Main.plugin.usersFile.setValue(".users", users);
        saveConfig();
    }

    public boolean userExists(String username, String password){


        List<String> users = Main.plugin.usersFile.getStringList(".users");


        for(String str : users){

            // Names are compared case-sensitively; an entry whose hash does not match does not
            // stop the scan.
            if(str.split("---:::---")[0].equals(username)){

                if(str.split("---:::---")[1].equals(md5.getMD5(password))) {

                return true;
                }
            }
        }


        return false;
    }

    public boolean userExists(String username){


        List<String> users = Main.plugin.usersFile.getStringList(".users");


        for(String str : users){

            if(str.split("---:::---")[0].equals(username)){

               return true;
            }
        }


        return false;
    }
    public void saveConfig(){
        try {
            Main.plugin.usersFile.save();
        } catch (Exception e) {
            // Failures are only printed, so callers such as addUser return normally even when the
            // write fails.
            e.printStackTrace();
        }
    }
    public BasicAuthenticator getBasicAuthenticator() {
        return basicAuthenticator;
    }
}
