package GarnoRex;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK's VservManager, which can't be had here. It shows no ad:
 * showAtEnd, the end-of-app ad, just ends the MIDlet.
 */
public class VservManager {
    MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
