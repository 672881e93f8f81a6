package GarnoRex;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in MicroEmulator's Headless, as the emulator does, and hands input to
 * it through the device's DisplayAccess.
 */
class Emulator {
    static GarnoRexMidlet midlet;
    static Main game;

    /** Starts the MIDlet once in this JVM and waits for its canvas. */
    static Main start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml",
                    "--usesystemclassloader", "--rms", "memory", "GarnoRex.GarnoRexMidlet" });
            waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof GarnoRexMidlet
                    && ((GarnoRexMidlet) MIDletBridge.getCurrentMIDlet()).main != null);
            midlet = (GarnoRexMidlet) MIDletBridge.getCurrentMIDlet();
            game = midlet.main;
        }
        return game;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Runs r on the event thread, between frames, and waits for it. */
    static void run(Runnable r) throws Exception {
        boolean[] done = new boolean[1];
        Display.getDisplay(midlet).callSerially(() -> {
            r.run();
            done[0] = true;
        });
        waitFor("the event thread", () -> done[0]);
    }

    /** Sets the screen and menu item between frames. */
    static void show(int screen, int item) throws Exception {
        run(() -> {
            M.GameScreen = screen;
            game.mMenuSel = item;
        });
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition c) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    static void screen(int screen) throws Exception {
        waitFor("screen " + screen + " (at " + M.GameScreen + ")", () -> M.GameScreen == screen);
    }

    static void key(int code) throws Exception {
        display().keyPressed(code);
        display().keyReleased(code);
        frames(2);
    }

    static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        frames(2);
    }

    /** Waits for n painted frames. */
    static void frames(int n) throws Exception {
        int start = game.Count4all;
        long end = System.currentTimeMillis() + 200L * n;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(30);
        }
    }
}
