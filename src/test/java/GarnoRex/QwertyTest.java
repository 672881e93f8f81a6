/*
 * Starts the game on a device profile whose digit keys carry no game action, then checks that the
 * letters f and h each buy a power from a score of 3000, just as keys 4 and 6 would.
 */
package GarnoRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** On a phone whose digit keys map to no game action, letters stand for the keypad. */
public class QwertyTest {
    static Main game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start("GarnoRex/qwerty/device.xml");
    }

    @Test
    public void lettersFAndHBuyThePowersAsKeys4And6Do() throws Exception {
        // Game action 0 for key 2 confirms this device maps no action to the digits, so only the
        // letters can reach the powers.
        assertEquals(0, game.getGameAction(Canvas.KEY_NUM2));
        Emulator.play(1);
        // The score is reset to 3000 before each purchase, so the remainder gives the price: f
        // leaves 2000 (costs 1000), h leaves 1000 (costs 2000).
        Emulator.run(() -> game.mScore = 3000);
        Emulator.key('f');
        assertTrue(game.Power2On);
        assertEquals(2000, game.mScore);
        Emulator.play(1);
        Emulator.run(() -> game.mScore = 3000);
        Emulator.key('h');
        assertTrue(game.Power3On);
        assertEquals(1000, game.mScore);
    }
}
