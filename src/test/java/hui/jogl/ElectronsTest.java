package hui.jogl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ElectronsTest {

    /** N electrons on a sphere of radius 6, spread over the upper half (golden-angle spiral), so they push apart and no pair starts close. */
    static Electrons spread(int N) {
        Electrons e = new Electrons(N, 6);
        for (int i = 0; i < N; i++) {
            double z = 1 - (i + 0.5)/N, s = Math.sqrt(1 - z*z), phi = i*Math.PI*(3 - Math.sqrt(5));
            e.state[i*6] = s*Math.cos(phi);
            e.state[i*6+2] = s*Math.sin(phi);
            e.state[i*6+4] = z;
        }
        e.clearHistory();
        return e;
    }

    static double energy(Electrons e) {
        e.getRate(e.state, new double[e.state.length]);
        return e.energy();
    }

    /** As ElectronGasApp.doStep drives it: without drag the energy stays, and RK4 steps stay on the sphere. */
    @Test
    public void energyIsKeptAndParticlesStayOnTheSphere() {
        Electrons e = spread(20);
        double e0 = energy(e);
        for (int k = 0; k < 300; k++) e.step(0, 0.01);
        assertEquals(3.0, e.time, 1e-9);
        assertTrue(e.kinetic > 0.1*e0);
        assertEquals(e0, energy(e), 1e-6*e0);
        for (int i = 0; i < e.N; i++) {
            double x = e.state[i*6], y = e.state[i*6+2], z = e.state[i*6+4];
            assertEquals(1, x*x + y*y + z*z, 1e-12);
            assertEquals(0, x*e.state[i*6+1] + y*e.state[i*6+3] + z*e.state[i*6+5], 1e-12);
        }
        assertTrue(e.diffusion() > 0);
    }

    @Test
    public void dragTakesEnergyAway() {
        Electrons e = spread(20);
        double last = energy(e);
        for (int k = 0; k < 5; k++) {
            for (int j = 0; j < 20; j++) e.step(1, 0.01);
            double now = energy(e);
            assertTrue(now < last);
            last = now;
        }
    }

    /** Every one of the default 40 electrons moved 0.3 along its meridian in t* = 1: the arc 0.3 r is 0.3 sqrt(N)/2 in units of a, so D = (0.3 r)^2/a^2/4 = 0.225. */
    @Test
    public void diffusionIsInUnitsOfASquaredOverTau() {
        Electrons e = spread(40);
        for (int i = 0; i < e.N; i++) {
            double theta = Math.acos(e.state[i*6+4]) + 0.3, phi = Math.atan2(e.state[i*6+2], e.state[i*6]);
            e.state[i*6] = Math.sin(theta)*Math.cos(phi);
            e.state[i*6+2] = Math.sin(theta)*Math.sin(phi);
            e.state[i*6+4] = Math.cos(theta);
        }
        e.time = e.tau;
        assertEquals(0.3*0.3*40/16, e.diffusion(), 1e-9);
    }
}
