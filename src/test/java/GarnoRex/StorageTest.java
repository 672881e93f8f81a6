/*
 * Checks that the game keeps its unlocked level and high scores in its record store. A first run
 * seeds the store, and values written then are still there after the game exits through its menu
 * and is relaunched from the emulator's launcher. The relaunch replaces the shared game, so later
 * tests work on the new instance. The last two tests check the three-slot score table and that
 * slot numbers outside 1 to 3 read zero.
 */
package GarnoRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.launcher.Launcher;

/** The unlocked level and the high scores in RMS, seeded once, kept over a restart. */
public class StorageTest {
    static Main game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    @Test
    public void theFirstRunSeedsTheStoreAndARestartReadsIt() throws Exception {
        database db = game.db;
        // A first run must already have seeded the store: the flag and the level read 1 and the
        // in-memory scores are all zero.
        assertEquals(1, db.READ_db());
        assertEquals(1, db.READ_LEVEL());
        assertEquals(1, game.UnlockNo);
        assertArrayEquals(new int[3], game.mHighScore);
        Emulator.run(() -> {
            game.mLevel = 3;
            game.root.updatelevel();
            game.mScore = 700;
            game.root.UpdateDB();
        });
        // As a JAD would list it, so the emulator's launcher can start it again after Exit.
        Launcher.addMIDletEntry(new MIDletEntry("GarnoRex", GarnoRexMidlet.class));
        // Menu entry 4, chosen with FIRE, exits the MIDlet so the launcher's list appears.
        Emulator.show(1, 4);
        Emulator.display().keyPressed(game.getKeyCode(Canvas.FIRE));
        Emulator.waitFor("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher
                && launcher() != null && launcher().getCurrent() != null);
        // Selecting the launcher's current item starts the registered entry again, and attach
        // picks up the new game instance.
        launcher().commandAction(List.SELECT_COMMAND, launcher().getCurrent());
        game = Emulator.attach();
        assertEquals(1, game.db.READ_db());
        // Level 3 was written before the exit, and the restart reads an unlock of 4.
        assertEquals(4, game.UnlockNo);
        assertArrayEquals(new int[] { 700, 0, 0 }, game.mHighScore);
    }

    /** The emulator's MIDlet list, shown once a MIDlet ends. */
    static DisplayAccess launcher() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    @Test
    public void theHighScoreTableKeepsThreeSortedSlots() throws Exception {
        Emulator.run(() -> {
            // The table and its index are cleared first, so scores left by other tests don't
            // change the outcome.
            game.mHighScore = new int[3];
            game.mIndex = 0;
            for (int score : new int[] { 700, 1200, 900, 1500 }) {
                game.mScore = score;
                game.root.UpdateDB();
            }
        });
        assertArrayEquals(new int[] { 1500, 1200, 700 }, game.mHighScore);
        // Store slots 1 to 3 must hold the same values as the in-memory table.
        assertArrayEquals(new int[] { 1500, 1200, 700 },
                new int[] { game.db.READ_Score(1), game.db.READ_Score(2), game.db.READ_Score(3) });
    }

    @Test
    public void scoreSlotsOutsideOneToThreeReadZero() throws Exception {
        // This writes 5 into slot 2; the reads at 0 and 4 then show that slots outside 1 to 3 give
        // 0.
        Emulator.run(() -> game.db.Updat_Score(5, 2));
        assertEquals(5, game.db.READ_Score(2));
        assertEquals(0, game.db.READ_Score(0));
        assertEquals(0, game.db.READ_Score(4));
    }
}
