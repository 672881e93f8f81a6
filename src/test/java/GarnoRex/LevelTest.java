/*
 * Checks the level select on the shared emulated game: which cells show a number or a lock, paging
 * by arrow taps and by UP and DOWN, starting levels by keys and by touch, and leaving for the
 * menu. Each test first calls select(), which sets the stored level and the game's state on the
 * event thread.
 */
package GarnoRex;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The level select's pages, locks and the start of a level. */
public class LevelTest {
    static Main game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    /** Levels 1..3 unlocked, as after winning level 2, on the first page with nothing highlighted. */
    static void select() throws Exception {
        Emulator.run(() -> {
            game.db.Updat_Level("3");
            game.UnlockNo = 3;
            M.GameScreen = 3;
            game.root.WorldofLevels = 0;
            game.root.LevSel = 100;
        });
    }

    @Test
    public void unlockedLevelsShowTheirNumberAndTheRestALock() throws Exception {
        select();
        int font = Emulator.colour(game.Img_Font);
        int unlocked = Emulator.colour(game.mTexUnLock);
        int locked = Emulator.colour(game.mTexLock);
        // Left edges of the first row's four cells, 59 pixels apart on the 240-wide frame; level 5
        // opens the second row and is sampled at 60, 176.
        int[] x = { 32, 91, 150, 209 };
        for (int i = 0; i < 3; i++) {
            // Each sample comes from a fresh paint into a 240 x 320 image and is compared with the
            // flat colour of the placeholder image expected there.
            assertEquals("number of level " + (i + 1), font, Emulator.pixel(x[i], 104));
            assertEquals("level " + (i + 1), unlocked, Emulator.pixel(x[i] + 15, 119));
        }
        assertEquals("level 4", locked, Emulator.pixel(x[3], 104));
        assertEquals("level 5", locked, Emulator.pixel(60, 176));
    }

    @Test
    public void arrowsAndUpDownTurnThePages() throws Exception {
        select();
        Emulator.tap(228, 160);
        assertEquals(1, game.root.WorldofLevels);
        // From page 1 two more taps leave it on page 2, so the right arrow goes no further than 2.
        Emulator.tap(228, 160);
        Emulator.tap(228, 160);
        assertEquals(2, game.root.WorldofLevels);
        Emulator.tap(12, 160);
        assertEquals(1, game.root.WorldofLevels);
        // DOWN turns back a page and stops at page 0; UP turns forward.
        Emulator.action(Canvas.DOWN);
        Emulator.action(Canvas.DOWN);
        assertEquals(0, game.root.WorldofLevels);
        Emulator.action(Canvas.UP);
        assertEquals(1, game.root.WorldofLevels);
    }

    @Test
    public void keysStartAnUnlockedLevelButNotALockedOne() throws Exception {
        select();
        // LevSel 0 highlights level 1. Three RIGHTs reach level 4, which is locked, so FIRE stays
        // on screen 3.
        Emulator.run(() -> game.root.LevSel = 0);
        Emulator.action(Canvas.RIGHT);
        Emulator.action(Canvas.RIGHT);
        Emulator.action(Canvas.RIGHT);
        Emulator.action(Canvas.FIRE);
        assertEquals(3, M.GameScreen);
        Emulator.action(Canvas.LEFT);
        Emulator.action(Canvas.FIRE);
        assertEquals(14, M.GameScreen);
        assertEquals(3, game.mLevel);
        Emulator.screen(7);
    }

    @Test
    public void touchStartsAnUnlockedLevelButNotALockedOne() throws Exception {
        select();
        // Taps on the locked levels 4 and 5 change nothing; the tap in level 2's cell starts it.
        Emulator.tap(212, 104);
        Emulator.tap(60, 176);
        assertEquals(3, M.GameScreen);
        Emulator.tap(94, 104);
        assertEquals(14, M.GameScreen);
        assertEquals(2, game.mLevel);
        Emulator.screen(7);
    }

    @Test
    public void backReturnsToTheMenu() throws Exception {
        select();
        Emulator.tap(225, 288);
        assertEquals(1, M.GameScreen);
        select();
        // Key code -7 leaves for screen 1, as the back icon at 225, 288 does.
        Emulator.key(-7);
        assertEquals(1, M.GameScreen);
    }
}
