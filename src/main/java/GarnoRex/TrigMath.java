package GarnoRex;

/**
 * Arc tangent for CLDC 1.1, whose Math has no atan or atan2.
 */
public final class TrigMath {

    /** Angle of the point (x, y) in radians, -PI..PI, as java.lang.Math.atan2. */
    public static double atan2(double y, double x) {
        if (x == 0 && y == 0) {
            return 0;
        }
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        // First-quadrant angle from a ratio of at most 1, then mirrored into the point's quadrant.
        double a = ay <= ax ? atan(ay / ax) : Math.PI / 2 - atan(ax / ay);
        if (x < 0) {
            a = Math.PI - a;
        }
        return y < 0 ? -a : a;
    }

    /** t in 0..1: halves the angle until t is at most 0.1, then sums the Taylor series. */
    static double atan(double t) {
        int halvings = 0;
        while (t > 0.1) {
            t = t / (1 + Math.sqrt(1 + t * t));
            halvings++;
        }
        double sum = 0;
        double term = t;
        for (int n = 1; n < 20; n += 2) {
            sum += term / n;
            term *= -t * t;
        }
        return sum * (1 << halvings);
    }
}
