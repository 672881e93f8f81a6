package GarnoRex;

/**
 * Statics shared by Main and Group. Positions are in a 128 x 160 design space that Group scales
 * to the screen; the ground is at y 160.
 */
public final class M {
    static int GameScreen;
    static int intY;
    /** Main.sound 0 goes with true. */
    static boolean soundOn = true;
    /**
     * Pan speeds in design units per frame. The pan after a won level must cross the longest
     * world (1300) in fewer frames (24) than the parked shot takes to fall past the ground.
     */
    static int Normalspeed = 30;
    static int topspeed = 60;
    static int ChangeMaxX = 128;
    static int ChangeMaxY = 160;
    /** Gun pivots relative to a body's centre, by player index or type and by opponent type. */
    static float PlayerGunX[] = { 3, 3 };
    static float PlayerGunY[] = { -5, -5 };
    static float EnemeyGunX[] = { -3, -3, -3 };
    static float EnemeyGunY[] = { -5, -5, -5 };
}
