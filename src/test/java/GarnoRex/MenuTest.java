/*
 * Walks the main menu, the options screen with its two items and the high-score screen on the
 * shared emulated game, checking M.GameScreen after each key or touch. The screens seen are 1
 * menu, 3 level select, 17 options and 11 high scores. Each test sets its own screen and highlight
 * first, so it does not rest on where an earlier test left the game.
 */
package GarnoRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu, options with help and about, and the high scores. */
public class MenuTest {
    static Main game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    @Test
    public void menuKeysCycleTheItemsAndFireOpensThem() throws Exception {
        Emulator.show(1, 1);
        // UP from item 1 wraps to item 4; DOWN from 4 wraps back to 1.
        Emulator.action(Canvas.UP);
        assertEquals(4, game.mMenuSel);
        Emulator.action(Canvas.DOWN);
        assertEquals(1, game.mMenuSel);
        Emulator.action(Canvas.FIRE);
        assertEquals(3, M.GameScreen);
        Emulator.key(-7);
        assertEquals(1, M.GameScreen);
        Emulator.action(Canvas.DOWN);
        Emulator.action(Canvas.FIRE);
        assertEquals(17, M.GameScreen);
        Emulator.key(-7);
        // Two DOWNs reach item 3, the high scores, only if the menu comes back from options with
        // item 1 highlighted.
        Emulator.action(Canvas.DOWN);
        Emulator.action(Canvas.DOWN);
        Emulator.action(Canvas.FIRE);
        assertEquals(11, M.GameScreen);
    }

    @Test
    public void menuTouchHighlightsOnPressAndOpensOnRelease() throws Exception {
        Emulator.show(1, 1);
        // Item rows lie 48 pixels apart: item 1 at y 104, item 2 at y 152.
        Emulator.display().pointerPressed(120, 152);
        Emulator.sync();
        assertEquals(2, game.mMenuSel);
        assertEquals(1, M.GameScreen);
        Emulator.display().pointerReleased(120, 152);
        Emulator.sync();
        assertEquals(17, M.GameScreen);
        Emulator.show(1, 1);
        Emulator.tap(120, 104);
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void optionsOpenHelpAndAboutAndGoBack() throws Exception {
        Emulator.show(1, 2);
        Emulator.action(Canvas.FIRE);
        assertEquals(17, M.GameScreen);
        // FIRE again opens the options' first item, screen 2; the tap at 225, 288 is the back icon
        // on each of these screens.
        Emulator.action(Canvas.FIRE);
        assertEquals(2, M.GameScreen);
        Emulator.tap(225, 288);
        assertEquals(17, M.GameScreen);
        Emulator.action(Canvas.DOWN);
        Emulator.action(Canvas.FIRE);
        assertEquals(10, M.GameScreen);
        // Key code -7 steps back one screen: from 10 to 17 here, and twice from 2 through 17 to 1
        // below.
        Emulator.key(-7);
        assertEquals(17, M.GameScreen);
        Emulator.tap(120, 180);
        assertEquals(10, M.GameScreen);
        Emulator.tap(225, 288);
        Emulator.tap(120, 142);
        assertEquals(2, M.GameScreen);
        Emulator.key(-7);
        Emulator.key(-7);
        assertEquals(1, M.GameScreen);
        Emulator.show(17, 1);
        Emulator.tap(225, 288);
        assertEquals(1, M.GameScreen);
    }

    @Test
    public void highScoresShowTheStoredScores() throws Exception {
        Emulator.run(() -> {
            game.db.Updat_Score(900, 1);
            game.db.Updat_Score(400, 2);
            game.db.Updat_Score(100, 3);
        });
        Emulator.show(1, 3);
        Emulator.action(Canvas.FIRE);
        assertEquals(11, M.GameScreen);
        // The scores reach root.array only once the screen is drawn, so the test waits for a frame
        // before comparing them.
        Emulator.waitFor("the scores drawn", () -> game.root.array[0] != 0);
        assertArrayEquals(new int[] { 900, 400, 100 }, new int[] { game.root.array[0], game.root.array[1],
                game.root.array[2] });
        Emulator.tap(225, 288);
        assertEquals(1, M.GameScreen);
        Emulator.show(11, 0);
        Emulator.key(-7);
        assertEquals(1, M.GameScreen);
    }
}
