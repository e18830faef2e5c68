package hui.tutorial.wave;

import java.awt.Color;
import java.awt.Graphics;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

public class Wave implements Drawable {

    // arrays for x and y position, velocity, acceleration, mass
    double[] positionX, positionY, accel, vel, mass;
    double t; // current time
    double dt = 0.005; // time step size

    double stiffness = 1.0; // spring constant k
    int numOfParticles;
    // length of system
    double L;
    double m = 0.1; // mass
    double w; // driving angular frequency
    double period;
    double lambda;
    int nnodes;

    public Wave() {
        numOfParticles = 100;
        L = 2.0;
    }

    public void initialize(int n, double L) {
        numOfParticles = n;
        this.L = L;
        setArrays();
        // Spacing is L/n, so the last particle sits at L - dx, not at L.
        resetPosX(L / numOfParticles);
        resetPosY();
        resetVel();
        resetAccel();
        setMass();
        t = 0;
        // set systems parameters:
        dt = 0.02 / Math.sqrt(stiffness / mass[0]);
        w = 0.2 * Math.sqrt(stiffness / mass[0]);

        initY();
    }

    // Be able to set the initial positionY:
    public void initY() {
        positionY[0] = 0;
        vel[0] = 10;
    }

    // set up arrays:
    public void setArrays() {
        positionX = new double[numOfParticles];
        positionY = new double[numOfParticles];
        accel = new double[numOfParticles];
        vel = new double[numOfParticles];
        mass = new double[numOfParticles];
    }

    // calculate accelerations:
    public void accel() {
        resetAccel();
        // Only interior particles have two neighbours. numOfParticles must be at least 2, or the
        // end indices fall outside the arrays.
        for (int i = 1; i < numOfParticles - 1; i++) {
            double dr = positionY[i + 1] + positionY[i - 1] - 2 * positionY[i];
            double f = stiffness * dr; // force Fx=-dU/dx=-k(x-xeq)=-kx
            // div by mass to get a
            accel[i] = f / mass[i];
        }
        // Each end has a single neighbour.
        accel[0] = stiffness * (positionY[1] - positionY[0]) / mass[0];
        accel[numOfParticles - 1] = stiffness * (positionY[numOfParticles - 2] - positionY[numOfParticles - 1]) / mass[numOfParticles - 1];
    }

    // time step with leapfrog
    public void step() {
        // move velocity:
        double dt2half = 0.5 * dt * dt;
        double oneHalfDt = 0.5 * dt;
        for (int i = 0; i < numOfParticles; i++) {
            // Velocity Verlet: full position step and first half kick, then new accelerations,
            // then the second half kick. The first step uses the zero accelerations left by
            // initialize.
            positionY[i] += vel[i] * dt + accel[i] * dt2half;
            vel[i] += accel[i] * oneHalfDt;
        }
        accel();

        for (int i = 0; i < numOfParticles; i++) {
            vel[i] += accel[i] * oneHalfDt;
        }

        t += dt;
        // Driving runs after integration and overwrites the integrated end values.
        standingWave();
    }

    public void standingWave() {
        // nnodes, lambda and period must be set first. With them at 0, tc is 0 and both ends are
        // pinned at 0 from the first step.
        L = nnodes * lambda;
        double tc = nnodes * period;
        // The drive lasts 2*nnodes periods.
        tc *= 2; // driven for one of the modes

        // Note the center of the chain is at y=0, so the two ends are drive at 0 and N
        if (t < tc) {
            // The ends move in antiphase with amplitude 10. The velocity is the derivative of the
            // position.
            positionY[0] = 10 * Math.sin(w * t);
            vel[0] = 10 * w * Math.cos(w * t);
            positionY[numOfParticles - 1] = -10 * Math.sin(w * t);
            vel[numOfParticles - 1] = -10 * w * Math.cos(w * t);
        }
        // After tc the ends are pinned: held at y=0 at rest.
        // At exactly t == tc neither branch runs.
        if (t > tc) {
            positionY[0] = 0;
            vel[0] = 0;
        }
        if (t > tc) {
            positionY[numOfParticles - 1] = 0;
            vel[numOfParticles - 1] = 0;
        }
    }

    public void superposition() {
        // Drives for half a period, a single pulse of each sign.
        double tc = Math.PI / w;

        if (t < tc) {
            positionY[0] = 10 * Math.sin(w * t);
            vel[0] = 10 * w * Math.cos(w * t);
            positionY[numOfParticles - 1] = -10 * Math.sin(w * t);
            vel[numOfParticles - 1] = -10 * w * Math.cos(w * t);
        }
        if (t > tc) {
            positionY[0] = 0;
        }
        if (t > tc) {
            positionY[numOfParticles - 1] = 0;
        }
    }

    public void print_peak_pos() {
        // The drive reaches at most -10. If every position is below -10, ipos stays 0.
        double m = -10;
        int ipos = 0;
        for (int i = 0; i < numOfParticles; i++) {
            if (m < positionY[i]) {
                ipos = i;
                m = positionY[i];
            }

        }
        System.out.println(t + "\t" + ipos);
    }

    // set mass of particles:
    public void setMass() {
        // full array, same mass now:
        for (int i = 0; i < mass.length; i++)
            mass[i] = m;
    }

    // set spring constant:
    public void setStiffness(double s) {
        stiffness = s;
    }

    // zero all position:
    public void resetPosY() {
        for (int i = 0; i < positionY.length; i++)
            positionY[i] = 0;
    }

    // new positions for x: equally spaced
    public void resetPosX(double dx) {
        for (int i = 0; i < positionX.length; i++)
            positionX[i] = i * dx;
    }

    // null vel and accel:
    public void resetVel() {
        for (int i = 0; i < vel.length; i++)
            vel[i] = 0;
    }

    public void resetAccel() {
        for (int i = 0; i < accel.length; i++)
            accel[i] = 0;
    }

    @Override
    public void draw(DrawingPanel myWorld, Graphics g) {

        double radius = 0.1; // display radius of particle
        // abort if died:
        if (positionX == null || positionY == null)
            return;
        // convert world to pixels (using DrawingPanel method!):

        int pxRadius = Math.abs(myWorld.xToPix(radius) - myWorld.xToPix(0));
        int pyRadius = Math.abs(myWorld.yToPix(radius) - myWorld.yToPix(0));

        g.setColor(java.awt.Color.red);

        // line to first particle at left:
        // line fill:
        int x0 = myWorld.xToPix(positionX[0]) - pxRadius;
        int y0 = myWorld.yToPix(positionY[0]) - pyRadius;
        // The first pass draws a zero-length line from particle 0 to itself.
        for (int i = 0; i < numOfParticles; i++) {
            int xpix = myWorld.xToPix(positionX[i]) - pxRadius;
            int ypix = myWorld.yToPix(positionY[i]) - pyRadius;
            g.fillOval(xpix, ypix, 2 * pxRadius, 2 * pyRadius);
            g.drawLine(x0, y0, xpix, ypix);
            x0 = xpix;
            y0 = ypix;
        }
        g.setColor(java.awt.Color.black);
        int xlo = myWorld.xToPix(0);
        int ylo = myWorld.yToPix(0);
        int lx = myWorld.xToPix(L) - myWorld.xToPix(0);
        int ly = myWorld.yToPix(L) - myWorld.yToPix(0);
    }

}
