/*
 * Sweeps Traj.scan5Params from the command line with Ftot, Atot and the scan upper bounds set
 * explicitly, printing the eigenvalue table to standard output.
 */
package hui.actinCable.Hybrid.trajectory;

public class TrajCmd {

	public static void main(String[] args) {
		Traj traj = new Traj();
		traj.Ftot = 1500;
		traj.Atot = 1.132383E06;
		traj.KaMax=100;
		traj.KfMax = 1000;
		traj.MMax = 5000;
		traj.minusMax = 10;
		traj.scan5Params();
	}
}
