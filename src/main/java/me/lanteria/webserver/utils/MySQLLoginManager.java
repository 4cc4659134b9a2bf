/*
 * Stores web-server login accounts in a MySQL table and checks HTTP Basic credentials against it.
 * Connection settings and the table name are read from the plugin config on every call, and each
 * method except getUsers gets a fresh JDBC connection from openConnection that is closed when the
 * call ends. Passwords go through md5.getMD5 both when inserted and when compared, so stored and
 * submitted values match only as hashes. The addUser overloads look the name up before inserting.
 */
package me.lanteria.webserver.utils;

import com.sun.net.httpserver.BasicAuthenticator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.lanteria.webserver.Main;
import me.lanteria.webserver.MySQL.MySQL;

import org.bukkit.configuration.file.FileConfiguration;

public class MySQLLoginManager extends LoginManager {

    /**
     * The realm is "/"; each request's credentials are checked by a database lookup, and any SQL
     * error there yields false, so the request is refused.
     */
    BasicAuthenticator basicAuthenticator = new BasicAuthenticator("/") {
        @Override
        public boolean checkCredentials(String username, String password) {
            return userExists(username, password);
        }
    };


    public String getUsers(){
        String response = "";

        // The comparison ignores case, so "FALSE" also disables login; any other value lists the
        // table.
        if(Main.plugin.getConfig().getString(".Config.UseLogin").equalsIgnoreCase("false")) {
            response += "<p>Login Disabled</p>";
        } else {
            FileConfiguration cfg = Main.plugin.getConfig();
            String hostr = cfg.getString(".Config.MySQL.Host");
            String databaser = cfg.getString(".Config.MySQL.Database");
            String user = cfg.getString(".Config.MySQL.User");
            String password = cfg.getString(".Config.MySQL.Password");

            // The port is fixed at 3306, and the URL is built the same way as in openConnection.
            String url = "jdbc:mysql://" + hostr + ":3306/" + databaser + "?useSSL=false";

            String query = "SELECT * FROM `" + cfg.getString("Config.MySQL.DBPrefix") + "`";

            try (Connection con = DriverManager.getConnection(url, user, password);
                 PreparedStatement pst = con.prepareStatement(query);
                 ResultSet rs = pst.executeQuery()) {

                while (rs.next()) {

                    // Column 2 is read by position, not name; each row adds one table row, so
                    // three accounts give three <tr> elements.
                    response += "<tr><td><p>" + rs.getString(2) + "</p></td></tr>";

                }

            } catch (SQLException ex) {

                // Rows appended before the failure stay in the response; the error is only logged.
                Logger lgr = Logger.getLogger(MySQL.class.getName());
                lgr.log(Level.SEVERE, ex.getMessage(), ex);

            }
        }

        return response;
    }

    private static Connection openConnection() throws SQLException {
        FileConfiguration cfg = Main.plugin.getConfig();
        String url = "jdbc:mysql://" + cfg.getString(".Config.MySQL.Host") + ":3306/" + cfg.getString(".Config.MySQL.Database") + "?useSSL=false";
        return DriverManager.getConnection(url, cfg.getString(".Config.MySQL.User"), cfg.getString(".Config.MySQL.Password"));
    }

    private void insertUser(String username, String password, String perm) {
        String query = "INSERT INTO "+Main.plugin.getConfig().getString("Config.MySQL.DBPrefix")+" (name, pw, perms) VALUES (?, ?, ?)";
        try (Connection con = openConnection();
             PreparedStatement pst = con.prepareStatement(query)) {
            pst.setString(1, username);
            // Only the hash is stored; the two-argument userExists hashes the submitted password
            // the same way before comparing.
            pst.setString(2, md5.getMD5(password));
            pst.setString(3, perm);
            pst.executeUpdate();
        } catch (SQLException e) {
            // Wrapping in an unchecked exception lets the failure propagate through addUser to its
            // caller.
            throw new RuntimeException(e);
        }
    }

    public void addUser(String username, String password) {
        // A duplicate name is ignored silently; if the lookup itself fails it returns false and
        // the insert is still attempted.
        if(userExists(username))
            return;

        // "*" is the permission given when the caller supplies none.
        insertUser(username, password, "*");
    }

    public void addUser(String username, String password, String perm) {
        if(userExists(username))
            return;

        insertUser(username, password, perm);
    }

    public boolean userExists(String username, String password) {
        String query = "SELECT * FROM "+Main.plugin.getConfig().getString("Config.MySQL.DBPrefix")+" WHERE name= ? AND pw= ?";
        try (Connection con = openConnection();
             PreparedStatement pst = con.prepareStatement(query)) {
            pst.setString(1, username);
            pst.setString(2, md5.getMD5(password));
            try (ResultSet rs = pst.executeQuery()) {
                // Only the first matching row is read; a match counts when its name column is
                // non-null.
                if(rs.next()) {
                    String s = rs.getString("name");
                    return s != null;
                }
            }
        } catch (SQLException e) {
            // Connection or query errors are printed and fall through to false, treated as no
            // match.
            e.printStackTrace();
        }
        return false;
    }

    public boolean userExists(String username) {
        String query = "SELECT * FROM "+Main.plugin.getConfig().getString("Config.MySQL.DBPrefix")+" WHERE name= ?";
        try (Connection con = openConnection();
             PreparedStatement pst = con.prepareStatement(query)) {
            pst.setString(1, username);
            try (ResultSet rs = pst.executeQuery()) {
                if(rs.next()) {
                    String s = rs.getString("name");
                    return s != null;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public BasicAuthenticator getBasicAuthenticator() {
        return basicAuthenticator;
    }
}
