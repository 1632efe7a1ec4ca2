/*
 * Drives the plugin end to end through the stub server. Each test first deletes the saved config
 * and player files. Then run() loads the class named in plugin.yml on the test class path, feeds
 * it console lines and returns everything printed. A player's messages appear as "[name] text" and
 * the console's appear bare. Assertions match that output or read config.yml back through
 * Configuration. State lives in files under the working directory, so a test that calls run twice
 * sees the first run's player data.
 */
package me.torvetro.WelcomeNewPlayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.util.config.Configuration;
import org.junit.Before;
import org.junit.Test;

public class WelcomeNewPlayersTest {
    static final String OTHERS = "&5[WELCOME]&d: Welcome %name to the server!";
    static final String NEWPLAYER = "&cWelcome to the server, &2%name&c! Read the rules!";

    @Before
    public void freshServerFolder() {
        // With config.yml gone, the enable test expects the default messages to be written again;
        // delete() just returns false when the file is absent.
        new File("plugins/WelcomeNewPlayers/config.yml").delete();
        // listFiles gives null while world/players does not exist, hence the empty-array fallback;
        // removing every .dat file makes each name join as new.
        File[] saved = new File("world/players").listFiles();
        for (File player : saved == null ? new File[0] : saved) player.delete();
    }

    private String run(String lines) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output goes to a UTF-8 buffer so the section-sign colour codes survive, and finally
        // restores it even if the server throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // A fresh Server per run; its constructor makes it the one Bukkit.getServer returns.
            Server server = new Server();
            server.load(getClass().getClassLoader());
            // run stops at end of input and then calls onDisable, so each call is a full
            // enable-to-disable cycle.
            server.run(new BufferedReader(new StringReader(lines)));
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    private String config(String path) throws Exception {
        Configuration config = new Configuration(new File("plugins/WelcomeNewPlayers/config.yml"));
        config.load();
        return config.getString(path, null);
    }

    @Test
    public void enableWritesDefaultsAndLogsVersion() throws Exception {
        List<String> log = new ArrayList<>();
        // The handler is added to the shared Minecraft logger and never removed, so it stays
        // attached for later tests in the same JVM.
        Logger.getLogger("Minecraft").addHandler(new Handler() {
            public void publish(LogRecord record) { log.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        run("");
        assertEquals(NEWPLAYER, config("sendto.newplayer"));
        assertEquals(OTHERS, config("sendto.others"));
        assertTrue(log.contains("[WelcomeNewPlayers] Version 1.0 by ExampleDev enabled!"));
        assertTrue(log.contains("[WelcomeNewPlayers] Disabled!"));
    }

    @Test
    public void firstJoinGreetsOthersConsoleAndNewcomer() throws Exception {
        String out = run("join Alice op\njoin Bob");
        // Alice is op and sees the colour-coded greeting, the console then gets it with codes
        // stripped, and Bob gets the newcomer text with his name substituted.
        assertTrue(out.endsWith("[Alice] \u00a75[WELCOME]\u00a7d: Welcome Bob to the server!\n[WELCOME]: Welcome Bob to the server!\n"
                + "[Bob] \u00a7cWelcome to the server, \u00a72Bob\u00a7c! Read the rules!\n"));
    }

    @Test
    public void returningPlayerIsNotGreeted() throws Exception {
        run("join Bob");
        // The second run keeps Bob's .dat from the first, so his join prints no welcome.
        assertFalse(run("join Alice\njoin Bob").contains("Bob to the server"));
    }

    @Test
    public void setCommandsSaveAndPreviewTheMessages() throws Exception {
        // wmseto is typed at the console and /wmsetp by Alice; both previews put Notch in for
        // %name, and Alice's arrive with her prefix.
        String out = run("join Alice op\nwmseto &aHi %name\nAlice: /wmsetp Hello %name\njoin Bob");
        // The saved text ends with a space after its last word.
        assertEquals("&aHi %name ", config("sendto.others"));
        assertEquals("Hello %name ", config("sendto.newplayer"));
        assertTrue(out.contains("\u00a7eMessage changed to:\n\u00a7aHi Notch \n[Alice] \u00a7eMessage changed to:\n[Alice] Hello Notch \n"));
        assertTrue(out.endsWith("[Alice] \u00a7aHi Bob \nHi Bob \n[Bob] Hello Bob \n"));
    }

    @Test
    public void playerWhoIsNotOpIsRefused() throws Exception {
        // Bob joins without op, so the command is refused and the config keeps its default.
        assertTrue(run("join Bob\nBob: /wmseto x").endsWith("[Bob] \u00a7cYou don't have permission to do that!\n"));
        assertEquals(OTHERS, config("sendto.others"));
    }

    @Test
    public void setWithoutWordsShowsTheUsage() throws Exception {
        // With no words the command returns false, and the server prints the usage from
        // plugin.yml.
        assertTrue(run("wmsetp").endsWith("/wmsetp <message>\n"));
    }

    @Test
    public void resetCommandsSaveTheDefaults() throws Exception {
        String out = run("wmseto a\nwmsetp b\nwmreseto\nwmresetp");
        assertEquals(OTHERS, config("sendto.others"));
        assertEquals(NEWPLAYER, config("sendto.newplayer"));
        // The tail holds the wmreseto preview of the default greeting, then the whole wmresetp
        // preview.
        assertTrue(out.endsWith("\u00a75[WELCOME]\u00a7d: Welcome Notch to the server!\n\u00a7eMessage changed to:\n"
                + "\u00a7cWelcome to the server, \u00a72Notch\u00a7c! Read the rules!\n"));
    }

    @Test
    public void helpShowsTheVersion() throws Exception {
        String out = run("wmhelp");
        assertTrue(out.startsWith("\u00a75[WelcomeNewPlayers]\u00a7c (v1.0)\u00a7d Help:\n"));
        assertTrue(out.contains("This plugin was made by ExampleDev"));
    }
}
