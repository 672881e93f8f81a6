/*
 * Puts a dynamic proxy in the game's first music slot that counts every call and tracks a started
 * or prefetched state. The tests then drive screens and keys to check that music starts and loops
 * during play, stops elsewhere, and that the sound icon and left soft key switch it. A last test
 * checks that a touch clicks only while sound is on. The game, the call counts and the state are
 * shared statics, so each test first waits for a known player state rather than relying on the one
 * before.
 */
package GarnoRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** The sound switch, the looped background music and the click of a touch. */
public class SoundTest {
    static Main game;
    static Map<String, Integer> calls = new HashMap<>();
    /**
     * A one-element array lets the proxy's lambda change the state; it begins as prefetched, which
     * is what a started player returns to on stop.
     */
    static int[] state = { Player.PREFETCHED };
    static Player music;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
        // Counts what the game asks of its music player.
        music = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
                (proxy, method, args) -> {
                    // The key is the method name with the first argument appended, so
                    // setLoopCount(-1) is counted as "setLoopCount-1" while calls without
                    // arguments keep their bare name.
                    String name = method.getName() + (args == null ? "" : args[0]);
                    calls.merge(name, 1, Integer::sum);
                    if (name.equals("start")) {
                        state[0] = Player.STARTED;
                    } else if (name.equals("stop")) {
                        state[0] = Player.PREFETCHED;
                    }
                    // Only getState answers from the tracked state; every other call gets null
                    // back.
                    return name.equals("getState") ? state[0] : null;
                });
        Emulator.run(() -> game.mPlayer[0] = music);
    }

    static int count(String call) {
        return calls.getOrDefault(call, 0);
    }

    @Test
    public void musicStartsOnceLoopedDuringPlayAndStopsElsewhere() throws Exception {
        Emulator.show(3, 0);
        // Waiting for the stop before clearing the counts means only calls made during the next
        // play session are counted.
        Emulator.waitFor("the music to stop", () -> state[0] != Player.STARTED);
        calls.clear();
        Emulator.play(1);
        Emulator.ticks(10);
        // The same proxy still being in slot 0, with no deallocate, shows the game reuses its
        // player rather than building a new one for play.
        assertSame(music, game.mPlayer[0]);
        assertEquals(1, count("start"));
        // A loop count of -1 asks the player to repeat without end.
        assertEquals(1, count("setLoopCount-1"));
        assertEquals(0, count("deallocate"));
        assertEquals(Player.STARTED, state[0]);
        Emulator.show(3, 0);
        Emulator.waitFor("the music to stop", () -> state[0] != Player.STARTED);
    }

    @Test
    public void theSoundIconAndLeftSoftKeySwitchSoundAndItsIcon() throws Exception {
        Emulator.play(1);
        Emulator.waitFor("the music", () -> state[0] == Player.STARTED);
        // The pixel under the icon at (18,296) must match the colour of the on icon, mTexSound[0];
        // after the hold it must match mTexSound[1].
        assertEquals(Emulator.colour(game.mTexSound[0]), Emulator.pixel(18, 296));
        Emulator.hold(18, 296);
        assertFalse(M.soundOn);
        // sound reads 1 when off and 0 when on, as the two switches here show.
        assertEquals(1, game.sound);
        assertTrue(state[0] != Player.STARTED);
        assertEquals(Emulator.colour(game.mTexSound[1]), Emulator.pixel(18, 296));
        // Ten-odd frames with sound off must not restart the music.
        Emulator.ticks(5);
        assertTrue("stays off", state[0] != Player.STARTED);
        // Key code -6 is the left soft key.
        Emulator.key(-6);
        assertTrue(M.soundOn);
        assertEquals(0, game.sound);
        Emulator.waitFor("the music again", () -> state[0] == Player.STARTED);
    }

    /**
     * MicroEmulator's tone generator reports on System.err that this machine has no audio line;
     * that report is how the test sees the tone asked for.
     */
    @Test
    public void aTouchThatHighlightsClicksWhileSoundIsOn() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Auto-flushing keeps the captured text current for the polling below.
        System.setErr(new PrintStream(out, true));
        try {
            Emulator.run(() -> game.sound = 1);
            Emulator.show(1, 0);
            Emulator.tap(120, 104);
            // An absence can't be waited for, so a fixed pause gives any tone time to be reported
            // before checking that none was.
            Thread.sleep(300);
            assertFalse(out.toString().contains("PCTone"));
            Emulator.run(() -> game.sound = 0);
            Emulator.show(1, 0);
            Emulator.tap(120, 104);
            Emulator.waitFor("the tone", () -> out.toString().contains("PCTone.play"));
        } finally {
            // Restored in finally so later output is not swallowed even if an assertion fails.
            System.setErr(err);
        }
    }
}
