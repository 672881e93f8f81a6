package GarnoRex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: one Main canvas, made current on this MIDlet's display, with a thread that
 * runs Main.run for the repaints.
 */
public class GarnoRexMidlet extends MIDlet {
    Main main;

    protected void startApp() {
        if (main == null) {
            main = new Main(this);
            Display.getDisplay(this).setCurrent(main);
            new Thread(main).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
