// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.numerics;

/** Classic fourth-order Runge-Kutta: rates at y, y + h/2 k1, y + h/2 k2, y + h k3. */
public class RK4 implements ODESolver {

    private final ODE ode;
    private double h = 0.1;
    private double[] k1, k2, k3, k4, y;

    public RK4(ODE ode) {
        this.ode = ode;
    }

    public void initialize(double stepSize) {
        h = stepSize;
    }

    public void setStepSize(double stepSize) {
        h = stepSize;
    }

    public double step() {
        double[] s = ode.getState();
        int n = s.length;
        if (k1 == null || k1.length != n) {
            k1 = new double[n];
            k2 = new double[n];
            k3 = new double[n];
            k4 = new double[n];
            y = new double[n];
        }
        ode.getRate(s, k1);
        for (int i = 0; i < n; i++)
            y[i] = s[i] + h / 2 * k1[i];
        ode.getRate(y, k2);
        for (int i = 0; i < n; i++)
            y[i] = s[i] + h / 2 * k2[i];
        ode.getRate(y, k3);
        for (int i = 0; i < n; i++)
            y[i] = s[i] + h * k3[i];
        ode.getRate(y, k4);
        for (int i = 0; i < n; i++)
            s[i] += h / 6 * (k1[i] + 2 * k2[i] + 2 * k3[i] + k4[i]);
        return h;
    }
}
