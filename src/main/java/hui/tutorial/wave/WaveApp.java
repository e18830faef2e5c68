package hui.tutorial.wave;

import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.DisplayFrame;

public class WaveApp extends AbstractSimulation {

    // declare the wave object:
    Wave wave;
    DisplayFrame displayFrame; // Drawing Frame elements
    NumberFormat numberFormatTwoDigits;

    /**
     * Initial scaling uses L = 2.0 from the Wave constructor until initialize runs.
     */
    public WaveApp() {
        displayFrame = new DisplayFrame("LJ Display");
        numberFormatTwoDigits = NumberFormat.getInstance();
        wave = new Wave();
        displayFrame.addDrawable(wave); // draw the calculations
        // set named min,max to do initial scaling:
        displayFrame.setPreferredMinMax(-0.1 * wave.L, 1.1 * wave.L, //
                -0.25 * wave.L, 0.25 * wave.L); // set world coords
    }

    // initialize the simulation from the control panel values
    @Override
    public void initialize() {
        // Set up the number format: show 2 places
        numberFormatTwoDigits.setMaximumFractionDigits(2);
        numberFormatTwoDigits.setMinimumFractionDigits(2);

        // read values from the control panel into the simulation:
        wave.numOfParticles = control.getInt("N");
        wave.L = control.getDouble("L");
        wave.stiffness = control.getDouble("Stiffness");
        wave.m = control.getDouble("Mass");

        // ask simulation to reset itself using int, double values:
        wave.initialize(wave.numOfParticles, wave.L);
        wave.dt = control.getDouble("dt");
        double v = 3.0922;
        // Example with k = 1 and m = 0.1: w ≈ 0.632, lambda ≈ 30.72.
        wave.lambda = 2 * Math.PI * v / wave.w;
        // Truncates: L = 100 gives nnodes = 3, and L becomes about 92.16. If L < lambda, nnodes
        // and L both become 0.
        int nnodes = (int) (wave.L / wave.lambda);
        wave.L = nnodes * wave.lambda;
        wave.nnodes = nnodes;
        // Drive period: about 9.93 for w ≈ 0.632.
        wave.period = 2 * Math.PI / wave.w;

        renderPanels(); // draw the simulation

    }

    // make sure display frame is in the right state
    public void renderPanels() {

        // set the min, max for the display from the current length:

        displayFrame.setPreferredMinMax(-0.1 * wave.L, 1.1 * wave.L, //
                -0.25 * wave.L, 0.25 * wave.L); // set pixel minmax coords
    }

    // perform one computation iteration
    @Override
    public void doStep() {

        // run the simulation for twenty timesteps:
        for (int i = 0; i < 20; i++) {
            wave.step();
        }
        displayFrame.setMessage("t = " + numberFormatTwoDigits.format(wave.t));
        renderPanels(); // draw the simulation
    }

    @Override
    public void stop() {
        control.println("Time step dt = " + wave.dt);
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
        wave.initialize(wave.numOfParticles, wave.L);

        // clear messages
        control.clearMessages();

        renderPanels(); // redraw the simulation in its initial state
    }

    // static main method:
    public static void main(String[] args) {
        SimulationControl.createApp(new WaveApp());
    }

}
