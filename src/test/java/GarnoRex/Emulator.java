package GarnoRex;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in MicroEmulator's Headless, as the emulator does, hands it keys and
 * touches through the device's DisplayAccess, and waits for the game's states.
 */
class Emulator {
    static GarnoRexMidlet midlet;
    static Main game;

    static Main start() throws Exception {
        return start("org/microemu/device/large/device.xml");
    }

    /** Starts the MIDlet once in this JVM on the given device and waits for its canvas. */
    static Main start(String device) throws Exception {
        if (midlet == null) {
            Headless.main(new String[] { "--device", device, "--usesystemclassloader", "--rms",
                    "memory", "GarnoRex.GarnoRexMidlet" });
            attach();
        }
        return game;
    }

    /** Waits for a newly started game MIDlet and its canvas. */
    static Main attach() throws Exception {
        GarnoRexMidlet old = midlet;
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof GarnoRexMidlet
                && MIDletBridge.getCurrentMIDlet() != old
                && ((GarnoRexMidlet) MIDletBridge.getCurrentMIDlet()).main != null);
        midlet = (GarnoRexMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.main;
        waitFor("the canvas shown", () -> display().getCurrent() == game);
        return game;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Runs r on the event thread, after the input already sent and between frames. */
    static void run(Runnable r) throws Exception {
        boolean[] done = new boolean[1];
        Display.getDisplay(midlet).callSerially(() -> {
            r.run();
            done[0] = true;
        });
        waitFor("the event thread", () -> done[0]);
    }

    /** Waits until the input sent so far has been handled. */
    static void sync() throws Exception {
        run(() -> {
        });
    }

    /** Puts the game on a screen with an item highlighted. */
    static void show(int screen, int item) throws Exception {
        run(() -> {
            M.GameScreen = screen;
            game.mMenuSel = item;
        });
    }

    /** Starts a level as the level select does, and waits for play after the intro pan. */
    static void play(int level) throws Exception {
        run(() -> {
            game.root.SetBall();
            game.side = 0;
            game.Counter = 0;
            game.mLevel = level;
            game.GameReset();
            M.GameScreen = 14;
            game.vx1 = -M.Normalspeed;
            game.mScore = 0;
        });
        screen(7);
    }

    /** The colour that the next frame draws at x, y. */
    static int pixel(int x, int y) throws Exception {
        int[] rgb = new int[1];
        run(() -> {
            Image frame = Image.createImage(240, 320);
            game.paint(frame.getGraphics());
            frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        });
        return rgb[0] & 0xffffff;
    }

    /** The colour of a placeholder image, which is flat. */
    static int colour(Image img) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0] & 0xffffff;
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
            Thread.sleep(2);
        }
    }

    static void screen(int screen) throws Exception {
        waitFor("screen " + screen + " (at " + M.GameScreen + ")", () -> M.GameScreen == screen);
    }

    /** Waits for n ticks of play. */
    static void ticks(int n) throws Exception {
        int end = game.Count4all + n;
        waitFor(n + " ticks", () -> game.Count4all >= end);
    }

    static void key(int code) throws Exception {
        display().keyPressed(code);
        display().keyReleased(code);
        sync();
    }

    /** A key by its game action (Canvas.UP, FIRE...). */
    static void action(int gameAction) throws Exception {
        key(game.getKeyCode(gameAction));
    }

    static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        sync();
        display().pointerReleased(x, y);
        sync();
    }

    /** A touch in play, held for a few ticks as a finger is. */
    static void hold(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        ticks(2);
        display().pointerReleased(x, y);
        sync();
    }

    /** A touch in play that aims, drags and fires. */
    static void shoot(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        ticks(2);
        display().pointerDragged(x, y);
        hold(x, y);
    }
}
