// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.numerics;

/**
 * Adaptive Cash-Karp Runge-Kutta 4(5). Each step() advances the state by exactly the step size, in as many
 * sub-steps as the error tolerance (1e-6, relative to the state's size) needs.
 */
public class RK45MultiStep implements ODESolver {

    private static final double[][] A = { {}, { 1 / 5.0 }, { 3 / 40.0, 9 / 40.0 }, { 3 / 10.0, -9 / 10.0, 6 / 5.0 },
            { -11 / 54.0, 5 / 2.0, -70 / 27.0, 35 / 27.0 },
            { 1631 / 55296.0, 175 / 512.0, 575 / 13824.0, 44275 / 110592.0, 253 / 4096.0 } };
    /** Fifth-order weights, and their difference from the embedded fourth-order ones. */
    private static final double[] B5 = { 37 / 378.0, 0, 250 / 621.0, 125 / 594.0, 0, 512 / 1771.0 };
    private static final double[] DB = { 37 / 378.0 - 2825 / 27648.0, 0, 250 / 621.0 - 18575 / 48384.0,
            125 / 594.0 - 13525 / 55296.0, -277 / 14336.0, 512 / 1771.0 - 1 / 4.0 };
    private static final double TOLERANCE = 1e-6;

    private final ODE ode;
    private double h = 0.1;
    /** The sub-step that last met the tolerance. */
    private double sub;
    private double[][] k;
    private double[] y;

    public RK45MultiStep(ODE ode) {
        this.ode = ode;
    }

    public void initialize(double stepSize) {
        h = stepSize;
        sub = 0;
    }

    public void setStepSize(double stepSize) {
        h = stepSize;
    }

    public double step() {
        double[] s = ode.getState();
        int n = s.length;
        if (k == null || y.length != n) {
            k = new double[6][n];
            y = new double[n];
        }
        double done = 0;
        if (sub == 0 || Math.abs(sub) > Math.abs(h))
            sub = h;
        while (Math.abs(done) < Math.abs(h)) {
            double dt = Math.abs(h - done) < Math.abs(sub) ? h - done : Math.copySign(Math.abs(sub), h);
            double err = trial(s, dt);
            if (err <= TOLERANCE || Math.abs(dt) < 1e-12 * Math.abs(h)) {
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < 6; j++)
                        s[i] += dt * B5[j] * k[j][i];
                done += dt;
                if (err <= TOLERANCE && Math.abs(dt) == Math.abs(sub))
                    sub = dt * Math.min(5, 0.9 * Math.pow(TOLERANCE / Math.max(err, 1e-30), 0.2));
            } else
                sub = dt * Math.max(0.1, 0.9 * Math.pow(TOLERANCE / err, 0.25));
        }
        return h;
    }

    /** Fills the six stage rates for a step dt from s; returns the scaled error estimate. */
    private double trial(double[] s, double dt) {
        int n = s.length;
        for (int j = 0; j < 6; j++) {
            for (int i = 0; i < n; i++) {
                double v = s[i];
                for (int m = 0; m < j; m++)
                    v += dt * A[j][m] * k[m][i];
                y[i] = v;
            }
            ode.getRate(y, k[j]);
        }
        double err = 0;
        for (int i = 0; i < n; i++) {
            double e = 0;
            for (int j = 0; j < 6; j++)
                e += dt * DB[j] * k[j][i];
            err = Math.max(err, Math.abs(e) / (1 + Math.abs(s[i])));
        }
        return err;
    }
}
