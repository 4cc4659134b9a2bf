/*
 * End-to-end tests that enable the plugin on a temporary data folder and a free port, then send
 * real HTTP requests with Basic credentials. Each test first calls enable, which edits the bundled
 * config.yml by one text replacement before onEnable, and disable runs after every test. They
 * cover the file user store, the options page with login off, and the MySQL store, which needs a
 * reachable local MySQL database.
 */
package me.lanteria.webserver;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Base64;

import me.lanteria.webserver.utils.MySQLLoginManager;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir Path dir;
    Main main = new Main();
    int port;

    void enable(String option, String value) throws Exception {
        // Port 0 makes the OS pick a free port; the socket closes right away so the plugin's
        // server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String config = new String(Main.class.getResourceAsStream("/config.yml").readAllBytes());
        // Every 8080 becomes the free port and every occurrence of option becomes value;
        // enable("", "") changes only the port.
        Files.writeString(dir.resolve("config.yml"), config.replace("8080", "" + port).replace(option, value));
        // onEnable's handler reads this server's MOTD, which the options test looks for.
        Bukkit.setServer(new Server("Test MOTD"));
        main.setDataFolder(dir.toFile());
        main.onEnable();
    }

    /**
     * ":" encodes an empty user and password.
     */
    HttpResponse<String> get(String login) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(login.getBytes())).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @AfterEach
    void disable() {
        main.onDisable();
    }

    @Test
    void fileStoreLogsInItsUsersOnly() throws Exception {
        enable("", "");
        // No users.yml exists yet, so every login is refused.
        assertEquals(401, get("bob:secret").statusCode());
        main.loginManager.addUser("bob", "secret");
        // A second add for an existing name keeps the first password, as the next two asserts
        // show.
        main.loginManager.addUser("bob", "other");
        assertEquals(200, get("bob:secret").statusCode());
        assertEquals(401, get("bob:other").statusCode());
        main.onDisable();
        // Re-enabling reloads users.yml from disk, so the login below proves addUser saved it.
        main.onEnable();
        assertEquals(200, get("bob:secret").statusCode());
        assertEquals("<tr><td><p>bob</p></td></tr>", main.loginManager.getUsers());
        // Each entry is the name and a 32-hex-digit digest joined by ---:::---.
        assertTrue(Files.readString(dir.resolve("users.yml")).contains("bob---:::---5ebe2294ecd0e0f08eab7690d2a6ee69"));
    }

    @Test
    void optionsPageShowsServerAndOptionsWithoutLogin() throws Exception {
        // Written before enable, so saveResource leaves it instead of copying the bundled file.
        Files.writeString(dir.resolve("options.yml"), "MOTD: {use: true, Message: Hi}\nMaxPlayers: {Amount: 42, ShowMaxAmount: 9, setShowMaxAmount: true}");
        enable("UseLogin: true", "UseLogin: false");
        String page = get(":").body();
        // Each expected value must appear as an element's whole text.
        for (String value : new String[] {">Test MOTD<", ">Hi<", ">0<", ">42<", ">9<", "Login Disabled"}) {
            assertTrue(page.contains(value), value);
        }
        assertFalse(page.contains(">false<"));
    }

    @Test
    void mySQLStoreAddsFindsListsAndLogsIn() throws Exception {
        // Every "use: false" in config.yml becomes true, so onEnable builds MySQLLoginManager.
        enable("use: false", "use: true");
        MySQLLoginManager users = (MySQLLoginManager) main.loginManager;
        try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost/webserver", "webserver", "webserver")) {
            // Clears old rows so the listing below holds only this test's users.
            con.createStatement().executeUpdate("DELETE FROM users");
            // cat is hashed by MySQL's MD5, so the later cat login shows the plugin's hashing
            // matches the database's.
            con.createStatement().executeUpdate("INSERT INTO users (name, pw, perms) VALUES ('cat', MD5('pw'), '*')");
            users.addUser("ann", "pw");
            users.addUser("ann", "pw");
            // Repeated adds of ann, with the same or another password, leave a single ann row.
            users.addUser("ann", "other");
            // The two-argument addUser stores perms *, this one the given perms, as the
            // GROUP_CONCAT check shows.
            users.addUser("ben", "pw", "admin");
            assertTrue(users.userExists("ben"));
            assertFalse(users.userExists("bob"));
            assertEquals("<tr><td><p>cat</p></td></tr><tr><td><p>ann</p></td></tr><tr><td><p>ben</p></td></tr>", users.getUsers());
            ResultSet perms = con.createStatement().executeQuery("SELECT GROUP_CONCAT(perms ORDER BY id) FROM users");
            perms.next();
            assertEquals("*,*,admin", perms.getString(1));
        }
        assertEquals(200, get("cat:pw").statusCode());
        // An empty password is refused for an existing user.
        assertEquals(401, get("cat:").statusCode());
    }
}
