package GarnoRex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The arc tangent that aiming rests on, in every quadrant and on the axes. */
public class TrigMathTest {
    @Test
    public void atan2MatchesTheAngleOfThePointEverywhere() {
        double[][] points = { { 3, 4 }, { 4, -3 }, { -3, -4 }, { -4, 3 }, { 0, 5 }, { 0, -5 }, { 5, 0 },
                { -5, 0 }, { 1e-9, 1 }, { 1, 1e12 }, { 0.1, -0.05 } };
        for (double[] p : points) {
            assertEquals(p[0] + "," + p[1], Math.atan2(p[0], p[1]), TrigMath.atan2(p[0], p[1]), 1e-12);
        }
        assertEquals(0, TrigMath.atan2(0, 0), 0);
    }
}
