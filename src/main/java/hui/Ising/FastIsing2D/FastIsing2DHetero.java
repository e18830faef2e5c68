package hui.Ising.FastIsing2D;

import org.opensourcephysics.controls.SimulationControl;

public class FastIsing2DHetero extends FastIsing2DApp{


  public void initialize(){
    // Dirt is applied after the lattice is built, since makeDirt zeros existing spins.
    super.initialize();
    app.hetero=true;
    app.yd = L/2;
    double w = control.getDouble("Dirt width");
    // Truncated: w=0.45 and L=256 give xd=115, leaving columns 116..140 open in the strip.
    app.xd = (int) (w*L);
    // The full-width dirt band is R rows thick.
    app.y0 = R;
    app.makeDirt();
    lattice.repaint();
  }

  public void reset(){
    control.setValue("L", 256);
    control.setValue("R", 64);
    control.setValue("Seed", 1);
    control.setAdjustableValue("T", "0.7778");
    control.setAdjustableValue("h", -1.26);
    control.setAdjustableValue("MCS per display", 1.0);
    // Loop 0 disables cluster analysis and display for this large lattice.
    control.setAdjustableValue("Loop", 0);
    control.setAdjustableValue("Dirt width", 0.45);
  }

  /**
   * Creates the simulation and the simulation control, then starts the
   * simulation.
   *
   * @param args command line arguments are not used.
   */

  public static void main(String[] args){
    SimulationControl.createApp( new FastIsing2DHetero() );
  }
}
