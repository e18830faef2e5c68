// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.controls;

/** The control window of an AbstractCalculation: buttons Calculate and Reset; reset() runs once at start-up. */
public class CalculationControl extends ControlFrame {

    private final AbstractCalculation model;

    public CalculationControl(AbstractCalculation model) {
        super(model.getClass().getSimpleName());
        this.model = model;
        button("Calculate", this::calculate);
        button("Reset", () -> {
            clearFramesAndMessages();
            model.reset();
        });
        model.control = this;
        model.reset();
        refreshFrames();
        showLater();
    }

    public static CalculationControl createApp(AbstractCalculation model) {
        return new CalculationControl(model);
    }

    public static CalculationControl createApp(AbstractCalculation model, String[] args) {
        return createApp(model);
    }

    /** The Calculate button. */
    public void calculate() {
        model.calculate();
    }
}
