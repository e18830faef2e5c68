package hui.tutorial.wave;

import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.DisplayFrame;

public class WaveApp extends AbstractSimulation {

    // declare the wave object:
    Wave lj;
    DisplayFrame displayFrame; // Drawing Frame elements
    NumberFormat numberFormatTwoDigits;

    /**
     * Initial scaling uses L = 2.0 from the Wave constructor until initialize runs.
     */
    public WaveApp() {
        displayFrame = new DisplayFrame("LJ Display");
        numberFormatTwoDigits = NumberFormat.getInstance();
        lj = new Wave();
        displayFrame.addDrawable(lj); // draw the calculations
        // set named min,max to do initial scaling:
        displayFrame.setPreferredMinMax(-0.1 * lj.L, 1.1 * lj.L, //
                -0.25 * lj.L, 0.25 * lj.L); // set world coords
    }

    // initialize the simulation from the control panel values
    @Override
    public void initialize() {
        // Set up the number format: show 2 places
        numberFormatTwoDigits.setMaximumFractionDigits(2);
        numberFormatTwoDigits.setMinimumFractionDigits(2);

        // read values from the control panel into the simulation:
        lj.numOfParticles = control.getInt("N");
        lj.L = control.getDouble("L");
        lj.stiffness = control.getDouble("Stiffness");
        lj.m = control.getDouble("Mass");

        // ask simulation to reset itself using int, double values:
        lj.initialize(lj.numOfParticles, lj.L);
        lj.dt = control.getDouble("dt");
        double v = 3.0922;
        // Example with k = 1 and m = 0.1: w ≈ 0.632, lambda ≈ 30.72.
        lj.lambda = 2 * Math.PI * v / lj.w;
        // Truncates: L = 100 gives nnodes = 3, and L becomes about 92.16. If L < lambda, nnodes
        // and L both become 0.
        int nnodes = (int) (lj.L / lj.lambda);
        lj.L = nnodes * lj.lambda;
        lj.nnodes = nnodes;
        // Drive period: about 9.93 for w ≈ 0.632.
        lj.period = 2 * Math.PI / lj.w;

        renderPanels(); // draw the simulation

    }

    // make sure display frame is in the right state
    public void renderPanels() {

        // set the min, max for the display from the current length:

        displayFrame.setPreferredMinMax(-0.1 * lj.L, 1.1 * lj.L, //
                -0.25 * lj.L, 0.25 * lj.L); // set pixel minmax coords
    }

    // perform one computation iteration
    @Override
    public void doStep() {

        // run the simulation for twenty timesteps:
        for (int i = 0; i < 20; i++) {
            lj.step();
        }
        displayFrame.setMessage("t = " + numberFormatTwoDigits.format(lj.t));
        renderPanels(); // draw the simulation
    }

    @Override
    public void stop() {
        control.println("Time step dt = " + lj.dt);
    }

    // reset parameters to initial values and
    // adjust simulation for new system parameters:
    @Override
    public void reset() {
        // set defaults in the control panel:
        control.setValue("N", 100);
        control.setValue("L", 100.0);
        control.setValue("dt", 0.005);
        control.setValue("Stiffness", 1.0);
        control.setValue("Mass", 0.1);

        // reset by calling initialize
        lj.initialize(lj.numOfParticles, lj.L);

        // clear messages
        control.clearMessages();

        renderPanels(); // redraw the simulation in its initial state
    }

    // static main method:
    public static void main(String[] args) {
        SimulationControl.createApp(new WaveApp());
    }

}
