/*
 * Runs the field simulation under an Open Source Physics control panel. reset puts default inputs
 * on the panel. initialize copies them into the simulation before calling sim.initialize, which
 * depends on Lx, dt, the seed and phi_i. doStep advances mcsPerDisplay steps, appends the mean
 * field to a plot and redraws the grid. A mouse press shows one site's value, and an Analyze
 * button prints the count of positive sites and clusters.
 */
package hui.field;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.display.InteractiveMouseHandler;
import org.opensourcephysics.display.InteractivePanel;
import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.frames.Scalar2DFrame;

public class Langevin2DApp extends AbstractSimulation implements InteractiveMouseHandler {
    Scalar2DFrame fieldFrame;
    PlotFrame fieldPlot;
    Langevin2D sim;

    int mcsPerDisplay = 20;  //mcs: Monte Carlo steps
    NumberFormat nf = NumberFormat.getInstance();
    long t0 = System.currentTimeMillis();
    String fname = "";
    
    

    public Langevin2DApp() {
        fieldFrame = new Scalar2DFrame("Field");
        fieldPlot = new PlotFrame("t", "Mean fields", "Phase field model");
        sim = new Langevin2D();
        fieldFrame.setInteractiveMouseHandler(this);
        nf.setMinimumFractionDigits(1);
    }

    public void initialize() {
        
        // These must be set before sim.initialize, which reads them to build the grid and the
        // source rates.
        sim.Lx = control.getDouble("Lx");
        sim.dt = control.getDouble("dt");
        sim.rndSeed = control.getInt("Seed");
        sim.phi_i = control.getDouble("Equilibrium ψ");

        String model = control.getString("Model");
        // Model names are matched ignoring case. Any other value ends the program.
        if (model.equalsIgnoreCase("A")) {
            sim.modelA = true;
        } else if (model.equalsIgnoreCase("B")) {
            sim.modelA = false;
        } else {
            control.println("Wrong model: either A or B");
            System.exit(-1);
        }

        mcsPerDisplay = control.getInt("mcsPerDisplay");  //Monte Carlo steps per loop

        sim.tflip = control.getDouble("Time to flip");

        // fname is empty here, so the simulation starts from a random field.
        sim.initialize(fname);
      
        fieldFrame.setBackground(Color.BLACK);
        // The colour range is fixed at plus or minus 0.9, or 0.1 to 0.9 in the log form, where phi
        // lies between 0 and 1.
        fieldFrame.setZRange(false, -0.9, 0.9);

        if (sim.log) {
            fieldFrame.setZRange(false, 0.1, 0.9);
        }

        delayTime = 0;
        nf.setMaximumFractionDigits(3);
       
        int stepsMax = 10000 / mcsPerDisplay;
        fieldFrame.setAll(sim.phi);
        fieldFrame.render();
       
    }

    public void doStep() {
        // this loop performs mcsPerDisplay steps per refresh
        for (int i = 0; i < mcsPerDisplay; i++) {
            sim.step();
        }

        // averageψ also updates sim.min and sim.max as a side effect.
        fieldPlot.append(0, sim.t, sim.averageψ());

        fieldFrame.setAll(sim.phi);
        fieldFrame.setMessage("t = " + nf.format(sim.t));

    }

    public void reset() {

        // These keys are the ones initialize reads, so the names here and there must match
        // exactly.
        control.setAdjustableValue("Model", "B");
        control.setAdjustableValue("Lx", 50.0);
        control.setAdjustableValue("Equilibrium ψ", -0.6);
        control.setAdjustableValue("dt", 0.05);
        control.setAdjustableValue("mcsPerDisplay", 10);
        control.setAdjustableValue("Seed", 100);
        control.setAdjustableValue("Time to flip", 20);
       
        info();
        delayTime = 0;
        fieldPlot.clearData();
      
    }

    public void info() {
        control.println("Model: A or B, case insensitive");
        control.println("Lx: Linear dimension of the system, Ly = Lx");
        control.println("h: external field, no effect in Model B");
        control.println("dx: lattice spacing");
        control.println("dt: time interval to integrate");
        control.println("mcsPerDisplay: # of steps to refresh the plot");
        control.println("Seed: Random number seed");
        control.println("Time to flip: time to filp the external field to study nuclation, no effect in Model B");

    }

    public void handleMouseAction(InteractivePanel panel, MouseEvent evt) {

        // Only a press is reported. The panel position is turned into grid indices and used
        // directly on phi.
        if (panel.getMouseAction() == InteractivePanel.MOUSE_PRESSED) {


            int i = fieldFrame.xToIndex(panel.getMouseX());
            int j = fieldFrame.yToIndex(panel.getMouseY());
            fieldFrame.setMessage("ψ[" + i + "][" + j + "] = " + sim.phi[i][j]);
            System.out.println(i + "\t" + j + "\t" + sim.phi[i][j]);
        }
    }

    /**
     * The Analyze button added in main calls this method by name, so renaming it breaks the
     * button.
     */
    public void Analyze() {
        int[] n = sim.analyze();
        control.println("t = " + nf.format(sim.t) + ": " + n[0] + " sites with ψ > 0 in " + n[1] + " clusters");

    }

    public static void main(String[] args) {
        Langevin2DApp app = new Langevin2DApp();
        SimulationControl control = SimulationControl.createApp(app);
        // The button's method argument is the string "Analyze", so it must match the method name
        // above.
        control.addButton("Analyze", "Analyze");
    }
}
