// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.controls;

import java.text.DecimalFormat;

/**
 * A model driven by a SimulationControl: reset() fills the parameter table, initialize() reads it,
 * doStep() advances the model; the control calls stop() after its loop has stopped.
 */
public abstract class AbstractSimulation {

    protected SimControl control;
    /** Pause between display cycles, in milliseconds. */
    protected int delayTime = 100;
    protected DecimalFormat decimalFormat = new DecimalFormat("0.00");
    boolean stepsPerDisplayEnabled;

    protected abstract void doStep();

    public void initialize() {
    }

    public void reset() {
    }

    /** Called after the animation loop has stopped. */
    public void stop() {
    }

    /** Attaches the control (a SimulationControl attaches its model itself and runs reset()). */
    public void setControl(SimControl control) {
        this.control = control;
    }

    /** After this, each display cycle runs the "steps per display" parameter's number of steps. */
    public void enableStepsPerDisplay(boolean enable) {
        stepsPerDisplayEnabled = enable;
    }
}
