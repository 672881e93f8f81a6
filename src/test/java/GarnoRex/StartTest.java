/*
 * Launches the game, waits until its canvas is the current displayable, then polls the screen
 * number every 5 ms for up to 20 seconds. It records each screen seen on the way and checks that
 * screens 0 and 9 appeared before the menu, screen 1, was reached.
 */
package GarnoRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MIDlet starts the canvas, which passes logo and splash and reaches the menu. */
public class StartTest {
    @Test
    public void passesLogoAndSplashToTheMenu() throws Exception {
        Main game = Emulator.start();
        Emulator.waitFor("the canvas shown", () -> Emulator.display().getCurrent() == game);
        // Ten flags cover screen numbers 0 to 9; any higher value would throw here.
        boolean[] seen = new boolean[10];
        long end = System.currentTimeMillis() + 20000;
        // The loop ends at the menu or at the deadline; a timeout shows up as the failure of the
        // check for screen 1.
        while (M.GameScreen != 1 && System.currentTimeMillis() < end) {
            seen[M.GameScreen] = true;
            Thread.sleep(5);
        }
        assertTrue("logo", seen[0]);
        assertTrue("splash", seen[9]);
        assertEquals(1, M.GameScreen);
        assertEquals(240, (int) game.TX);
        assertEquals(320, (int) game.TY);
    }
}
