/*
 * Runs an Open Source Physics simulation of N particles held on a sphere. initialize builds an
 * Electrons model from the control's values and hands its arrays to ElectronGraphics. Each doStep
 * then advances the model, appends the diffusion measure against scaled time to a plot, and prints
 * energy and gamma. reset only fills in default control values, so a new model exists only after
 * initialize has run.
 */
package hui.jogl;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class ElectronGasApp extends AbstractSimulation {
    
    Electrons electrons;
    
    GLFrame frame;
    
    ElectronGraphics graphics;
    
    PlotFrame plot;
    
    public ElectronGasApp() {
        graphics=new ElectronGraphics();
        frame=new GLFrame("Electrons on a sphere", graphics);
        plot=new PlotFrame("t*", "diffusion", "Diffusion");
    }
    
     public void doStep() {
        electrons.step(control.getDouble("drag"),
                control.getDouble("dt"));
        plot.append(0, electrons.timeStar(), electrons.diffusion());
        control.clearMessages();
        control.println("Energy = "+electrons.energy());
        control.println("Gamma = "+electrons.gamma());
    }
    
    public void initialize() {
        int N=control.getInt("number of particles");
        double r=control.getDouble("radius of sphere");
        electrons=new Electrons(N,r);
        clearDiffusion();
        graphics.N=N;
        graphics.r=r;
        // graphics keeps references to these arrays, so the updates that each step makes inside
        // them appear at the next render with no copying.
        graphics.state=electrons.state;
        graphics.intensity=electrons.acceleration;
        frame.render();
     }
    
    public void reset() {
       control.setValue("number of particles", 40);
       control.setValue("radius of sphere", 6);
       control.setAdjustableValue("drag", 0);
       control.setAdjustableValue("dt",0.01);
       enableStepsPerDisplay(true);
       control.setAdjustableValue("steps per display", 5);
       clearDiffusion();
    }
    
    public void clearDiffusion() {
        plot.clearData();
        plot.render();
        // electrons is still null when reset runs before the first initialize.
        if(electrons!=null) electrons.clearHistory();
    }
    
    public static void main(String[] args) {
        SimulationControl c= SimulationControl.createApp(new ElectronGasApp());
        c.addButton("clearDiffusion", "Clear Data");
    }

    
}
