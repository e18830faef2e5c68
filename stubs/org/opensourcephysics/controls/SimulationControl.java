// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.controls;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * The control window of an AbstractSimulation. Buttons: Initialize, Start/Stop, Step, Reset, plus addButton.
 * Start runs display cycles on a background thread: doStep() (steps-per-display times), repaint every frame,
 * sleep delayTime ms. Stop ends the loop, then calls the model's stop(). Start and Step need Initialize first.
 */
public class SimulationControl extends ControlFrame {

    private final AbstractSimulation model;
    private boolean initialized;
    private Thread loop;
    private final JButton initButton, startButton, stepButton, resetButton;

    public SimulationControl(AbstractSimulation model) {
        super(model.getClass().getSimpleName());
        this.model = model;
        initButton = button("Initialize", this::initializeModel);
        startButton = button("Start", () -> {
            if (running)
                stopRunning();
            else
                startRunning();
        });
        stepButton = button("Step", this::stepModel);
        resetButton = button("Reset", this::resetModel);
        enableButtons();
        model.control = this;
        model.reset();
        refreshFrames();
        showLater();
    }

    /** Makes the control of a model: the window appears and the model's reset() fills the table. */
    public static SimulationControl createApp(AbstractSimulation model) {
        return new SimulationControl(model);
    }

    public static SimulationControl createApp(AbstractSimulation model, String[] args) {
        return createApp(model);
    }

    /** Adds a button that calls the model's public no-argument method of that name. */
    public void addButton(String methodName, String label) {
        button(label, () -> {
            try {
                model.getClass().getMethod(methodName).invoke(model);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The Initialize button: clears the messages, then initializes the model. */
    public void initializeModel() {
        clearMessages();
        model.initialize();
        initialized = true;
        enableButtons();
    }

    /** The Reset button: clears the frames' data and the messages; the model must be initialized again. */
    private void resetModel() {
        clearFramesAndMessages();
        model.reset();
        initialized = false;
        enableButtons();
    }

    /** The Step button: one display cycle. */
    public void stepModel() {
        if (initialized)
            cycle();
    }

    /** The Start button: display cycles on a background thread until stopRunning(). */
    public synchronized void startRunning() {
        if (!initialized || loop != null)
            return;
        running = true;
        startButton.setText("Stop");
        enableButtons();
        loop = new Thread(this::runLoop, "simulation");
        loop.setDaemon(true);
        loop.start();
    }

    /** The Stop button: the loop ends after its current step, then the model's stop() runs. */
    void stopRunning() {
        running = false;
    }

    private void runLoop() {
        try {
            while (running) {
                cycle();
                if (model.delayTime > 0)
                    Thread.sleep(model.delayTime);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            println(e.toString());
        }
        running = false;
        model.stop();
        synchronized (this) {
            loop = null;
        }
        SwingUtilities.invokeLater(() -> {
            startButton.setText("Start");
            enableButtons();
            refreshFrames();
        });
    }

    private void cycle() {
        int n = model.stepsPerDisplayEnabled ? getInt("steps per display") : 1;
        for (int i = 0; i < n; i++)
            model.doStep();
        refreshFrames();
    }

    private void enableButtons() {
        boolean idle = !running && loop == null;
        initButton.setEnabled(idle);
        resetButton.setEnabled(idle);
        stepButton.setEnabled(idle && initialized);
        startButton.setEnabled(initialized);
    }
}
