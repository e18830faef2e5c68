package hui;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TokenTestTest {

    /** The 3D lattice walk of TokenTest spreads as <r^2> = 2dDt: the ratio its plot shows stays near 1. */
    @Test
    public void walkFollowsTheDiffusionLaw() throws Exception {
        TokenTest app = new TokenTest();
        try {
            app.rnd = new Random(1);
            int n = 100;
            double t = n*app.dt;
            assertEquals(1, app.sample(n)/(2*app.d*app.D*t), 0.05);
        } finally {
            // after the frame's own queued setVisible
            SwingUtilities.invokeAndWait(app.frame::dispose);
        }
    }
}
