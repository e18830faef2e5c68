/*
 * Open Source Physics simulation of N walkers on a unit cubic lattice, all starting at the origin.
 * Each walker hops one step in one of six directions with probability p per step, and the frame
 * plots the mean squared x displacement over 2t against time.
 */
package hui.actinCable.DebugHybrid;

import java.util.Random;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;
import org.opensourcephysics.frames.PlotFrame;

public class TestForminDiffusion extends AbstractSimulation{
	public final int N = 1000;
	double[] x;
	double[] y;
	double[] z;
	public final double D = 1; //in micron^2/s
	public double dt = 0.1; //in sec
	double t = 0;
	Random rnd = new Random();
	double p;
	PlotFrame frame = new PlotFrame("t", "r2", "diffusion");
	
	public static void main(String[] args)
	{
		SimulationControl.createApp(new TestForminDiffusion());
	}
	TestForminDiffusion(){
		x = new double[N];
		y = new double[N];
		z = new double[N];
		for(int i=0;i<N;i++)
		{
			x[i] = y[i] = z[i] = 0;
		}
		// p = D·dt·6 = 0.6 here. An x hop has chance p/3, so the x variance grows by 0.2 = 2·D·dt
		// per step, and r2/(2t) should settle near D.
		p = D*dt*2*3;
	}
	@Override
	public void doStep() {
		step();
		double r2 = r2();
		t+=dt;
		// t is advanced before the division, so the plot never divides by zero.
		frame.append(1, t, r2/(2*t));		
	}
	public double r2()
	{
		double r2 = 0;
		for(int i=0;i<N;i++)
		{
			r2+=x[i]*x[i];
		}
		return r2/N;
	}
	public void step() {
		for(int i=0;i<N;i++)
		{	
			double r = rnd.nextDouble();
			if(r<p)
			{
				int d = rnd.nextInt(6);
				switch(d)
				{
				case 0:
					x[i]-=1; break;
				case 1: 
					x[i]+=1; break;
				case 2:
					y[i]-=1; break;
				case 3:
					y[i]+=1; break;
				case 4:
					z[i]-=1; break;
				case 5:
					z[i]+=1; break;
				}
			}
		}				
	}
}
