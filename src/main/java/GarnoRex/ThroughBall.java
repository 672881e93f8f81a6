package GarnoRex;

/**
 * The shot in flight: position and speed in design units.
 */
public class ThroughBall {
    float x, y, vx, vy;

    /** Parks it off-screen at -100, -100 with no speed. */
    void reset() {
        x = -100;
        y = -100;
        vx = 0;
        vy = 0;
    }
}
