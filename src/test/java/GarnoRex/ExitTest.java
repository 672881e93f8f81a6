/*
 * Drives the main menu of the shared emulated game to its last item and fires it, then waits until
 * the emulator no longer runs a GarnoRexMidlet.
 */
package GarnoRex;

import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu's Exit goes through the end-of-app ad and ends the MIDlet. */
public class ExitTest {
    @Test
    public void exitEndsTheMidlet() throws Exception {
        Emulator.start();
        Emulator.show(1, 1);
        // UP from item 1 wraps round to item 4.
        Emulator.action(Canvas.UP);
        // Only pressed: no release or sync follows, and the wait is on the MIDlet.
        Emulator.display().keyPressed(Emulator.game.getKeyCode(Canvas.FIRE));
        Emulator.waitFor("the game to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GarnoRexMidlet));
        System.out.println("now " + MIDletBridge.getCurrentMIDlet());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GarnoRexMidlet);
    }
}
