package GarnoRex;

/**
 * A player or an opponent: its layout position, where it stands, its gun angle, its death spin
 * and its lives.
 */
public class Ball {
    float PosX, PosY;
    float x, y;
    float GunAng;
    float ang;
    int life;
    int isKill;
    int type;

    /** Places it for a new level, alive again. */
    void set(float x, float y, float dx, float dy, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
        isKill = 0;
        ang = 0;
    }
}
