/*
 * Runs a 3D YeastCell reaction-diffusion simulation from an Open Source Physics control panel and
 * shows one z-slice of its actin and formin fields. reset fills the panel with default values,
 * initialize copies them into the simulation and builds the grid, and each doStep advances the
 * model by mcsPerDisplay steps, then redraws both fields and appends totals to the plots. Clicking
 * the actin frame prints the actin density at the clicked cell, and the changeNf button raises the
 * simulation's Nf by dNf.
 */
package hui.actinCable.ver3D;

import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.display.InteractiveMouseHandler;
import org.opensourcephysics.display.InteractivePanel;
import org.opensourcephysics.frames.PlotFrame;
import org.opensourcephysics.frames.Scalar2DFrame;

public class ActinApp extends AbstractSimulation implements
    InteractiveMouseHandler {
  Scalar2DFrame actinFrame;
  Scalar2DFrame forminFrame;
  PlotFrame forminsPlot;
  PlotFrame actinPlot;
  PlotFrame NfPlot;

  YeastCell sim;
  int mcsPerDisplay = 20;

  NumberFormat nf = NumberFormat.getInstance();
  String fname = "";

  public ActinApp() {
    actinFrame = new Scalar2DFrame("Actin Field");
    forminFrame = new Scalar2DFrame("Formin Field");
    forminsPlot = new PlotFrame("t", "Formins", "Number of Formins");
    actinPlot = new PlotFrame("t", "Actins", "Number of Actins");
    NfPlot = new PlotFrame("t", "Number of formins", "Formins at cell tip");

    sim = new YeastCell();

    actinFrame.setInteractiveMouseHandler(this);
    nf.setMinimumFractionDigits(2);
    nf.setMaximumFractionDigits(2);
  }

  public void initialize() {

    // default_param runs first so that the panel values read next override its defaults.
    mcsPerDisplay = control.getInt("mcsPerDisplay");
    sim.default_param();

    sim.Lx = control.getDouble("Lx");
    sim.Ly = control.getDouble("Ly");
    sim.Lz = control.getDouble("Lz");

    sim.dx = control.getDouble("dx");
    sim.Nf = control.getDouble("Nf");

    // Builds the grid and the fields, so Nx and Ny are set before the frames are resized below.
    sim.initialize(fname);

    actinFrame.setSize(300, 150);
    forminFrame.setSize(300, 150);
    delayTime = 0;
    nf.setMaximumFractionDigits(3);

    actinFrame.resizeGrid(sim.Nx, sim.Ny);
    drawFields(actinFrame, sim.rhoa);
    actinFrame.render();
    forminFrame.resizeGrid(sim.Nx, sim.Ny);

  }

  public void doStep() {

    for (int i = 0; i < mcsPerDisplay; i++)
      sim.step();

    actinFrame.setMessage("t = " + nf.format(sim.t));

    drawFields(actinFrame, sim.rhoa);
    drawFields(forminFrame, sim.rhof);
    // Totals are plotted only once t passes 20, while Nf is plotted on every display.
    if (sim.t > 20) {
      forminsPlot.append(1, sim.t, sim.getTotalNumOfFormins());
      actinPlot.append(1, sim.t, sim.getTotalNumOfActins());
    }
    NfPlot.append(1, sim.t, sim.Nf);

  }

  public void drawFields(Scalar2DFrame F, double[] f) {
    // Copies the z-slice chosen by the slice control into an Nx by Ny array. The field is stored
    // with x fastest, then y, then z, so cell (i, j, k) sits at j*Nx + i + k*Nxy.
    double[][] r = new double[sim.Nx][sim.Ny];
    int k = control.getInt("slice");
    for (int i = 0; i < sim.Nx; i++) {
      for (int j = 0; j < sim.Ny; j++) {
        r[i][j] = f[j * sim.Nx + i + k * sim.Nxy];
      }
    }
    F.setAll(r);
  }

  public void reset() {
    control.setAdjustableValue("Lx", 10.0);
    control.setAdjustableValue("Ly", 3.0);
    control.setAdjustableValue("Lz", 3.0);
    control.setAdjustableValue("Nf", 1.0);
    control.setAdjustableValue("dx", 0.5);
    double dx = control.getDouble("dx");
    double Lz = control.getDouble("Lz");
    // Puts the default slice at the middle of the z extent: 3.0 / 0.5 / 2 gives slice 3.
    int k = (int) (Lz / dx / 2);
    control.setAdjustableValue("slice", k);
    control.setAdjustableValue("mcsPerDisplay", 500);
    control.setAdjustableValue("dNf", 5);
    info();
    delayTime = 0;
    forminsPlot.clearData();
  }

  public void info() {
  }

  public void handleMouseAction(InteractivePanel panel, MouseEvent evt) {
    if (panel.getMouseAction() == InteractivePanel.MOUSE_PRESSED) {
      int i = actinFrame.xToIndex(panel.getMouseX());
      int j = actinFrame.yToIndex(panel.getMouseY());
      int k = control.getInt("slice");
      control.println(i + "\t" + j + "\t" + sim.getActinRho(i, j, k));
    }
  }

  /**
   * Called by the changeNf button added in main; adds the panel's dNf to Nf at once, without
   * reinitializing.
   */
  public void changeNf() {
    double dNf = control.getDouble("dNf");
    sim.Nf += dNf;
    control.println("updated Nf is \t" + sim.Nf);
  }

  /**
   * Main method for application version.
   * 
   * @param args
   *          String[]
   */
  public static void main(String[] args) {
    SimulationControl control = SimulationControl.createApp(new ActinApp());
    control.addButton("changeNf", "Update Nf");
  }
}
