/*
 * Drives the vanish plug-in end to end by typing lines into the stub console and comparing what it
 * prints, with System.out captured in a buffer. Each test starts from a freshly loaded plug-in,
 * then checks the replies to /vanish and its alias /v, and what players see through look.
 */
package com.lorranor.vanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hypixel.hytale.server.core.Console;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Through the stand-in server's console. Its universe outlives a test: each test has its own players and worlds.
class VanishPluginTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    @BeforeEach
    void load() throws Exception {
        // Redirected before the console is built, so the plug-in's load message lands in the
        // buffer; autoflush makes each println reach it at once.
        System.setOut(new PrintStream(out, true));
        console = new Console();
    }

    private String type(String... lines) {
        // Clears earlier output, so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) {
            console.handle(line);
        }
        return out.toString();
    }

    @Test
    void loadingLogsTheManifestVersion() {
        // No type call has run yet, so the buffer still holds the output of loading in load().
        assertTrue(out.toString().contains("[Kyv-Vanish] Plugin v1.0.0 loaded successfully!"));
    }

    @Test
    void vanishHidesSelfInEveryWorldAndAliasReverses() {
        type("join Ann a1", "join Ben a1", "join Cid b1");
        assertEquals("[Ann] [Kyv-Vanish] You are now invisible!\n", type("Ann /vanish"));
        // Cid was in world b1 when Ann vanished, yet after joining a1 he still neither sees her
        // nor gets her marker.
        assertEquals("[Ben] sees [], map markers []\n[Cid] sees [Ben], map markers [Ben]\n",
            type("look Ben", "join Cid a1", "look Cid"));
        assertEquals("[Ann] [Kyv-Vanish] You are now visible!\n[Cid] sees [Ann, Ben], map markers [Ann, Ben]\n",
            type("Ann /v", "look Cid"));
    }

    @Test
    void vanishOtherPlayerNamesTheExecutor() {
        type("join Eve e1", "join Fay e1");
        // Eve ran the command, but Fay is hidden from Eve as well.
        assertEquals("[Eve] [Kyv-Vanish] Fay is now invisible!\n[Fay] [Kyv-Vanish] You have been made invisible by Eve\n"
            + "[Eve] sees [], map markers []\n", type("Eve /vanish Fay", "look Eve"));
        // Fay naming herself as the target gets the self message, with no "by".
        assertEquals("[Eve] [Kyv-Vanish] Fay is now visible!\n[Fay] [Kyv-Vanish] You have been made visible by Eve\n"
            + "[Fay] [Kyv-Vanish] You are now invisible!\n", type("Eve /v Fay", "Fay /vanish Fay"));
    }

    @Test
    void consoleVanishHasNoByAndNeedsTargetInAWorld() {
        type("join Gus g1", "join Hal");
        // Hal joined with no world, so the console's second command gets only the refusal.
        assertEquals("[console] [Kyv-Vanish] Gus is now invisible!\n[Gus] [Kyv-Vanish] You have been made invisible\n"
            + "[console] [Kyv-Vanish] Player is not in the world!\n", type("console /vanish Gus", "console /vanish Hal"));
        // Hal was left visible, so the next toggle makes him invisible.
        assertEquals("[console] [Kyv-Vanish] Hal is now invisible!\n[Hal] [Kyv-Vanish] You have been made invisible\n",
            type("join Hal g1", "console /vanish Hal"));
    }
}
