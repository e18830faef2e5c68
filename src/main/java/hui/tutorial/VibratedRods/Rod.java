package hui.tutorial.VibratedRods;

import java.awt.Color;
import java.awt.Graphics;

public class Rod {

	// physics parameters
	double Lx = 61;
	double Ly = 61;
	double Lz = 1000;
	// whether to use damping force
	boolean damp = false;
	double e = 0.5;	// damping coefficient

	// geometry parameters
	Vector u = new Vector(); // orientation
	Vector r = new Vector(); // position
	
	//force and torque
	Vector f = new Vector();
	Vector tao = new Vector();
	Vector totalF = new Vector();
	Vector totalTao = new Vector();
		
	// radius of object
	int L = 20;
	
	 // for Rigid Body:
	Vector omega = new Vector();
	Vector v = new Vector(); // velocity
	Vector omegahalf = new Vector();
	Vector vhalf = new Vector();
	Vector I = new Vector(0.5, 0.5, 0.25);
	double[] q = new double[4];
	double[] qhalf = new double[4];
	double dt = 0.0001;
	double pe = 0;
	// translate to center of screen
	int x0 = 20, z0 = 20;
  
	
	// initialize some variables:
	public void init() {
		omegahalf.set(omega);
		vhalf.set(v);
		damp = false;
		if (damp == false) {
			e = 0;
		}
	}

	/**
	 * Order matters: moveV gives the new half-step velocity before the position advances with it
	 * (leapfrog), and wrapping comes last so the drawn position is inside the box.
	 */
	public void move() {
		moveR_V();
		moveU();
		pbc();
	}

	public void moveU(){
		moveOmega();
		moveQ();
		CalculateU();
	}
	// move velocity with Verlet:
	public void moveV() {
		Vector vnew = vhalf.copy();
		Vector f = new Vector(totalF);
		// Damping is -e*v, using v from the previous step. It stays zero while damp is false,
		// because init then sets e to 0.
		f = Vector.diff(f, v.times(e));
		vnew.add(f.times(dt));
		// for Verlet, average with half velocity:
		vhalf.add(vnew);
			vhalf.times(0.5);
		// prepare for next iteration, reset half velocity
			v.set(vhalf);
			vhalf.set(vnew);
	}

	// move position with half velocity
	public void moveR_V() {
		moveV();
		Vector temp = vhalf.copy();
		r.add(temp.times(dt));
	}
	
	// iterate Euler's rigid-body equations for the angular velocity
	public void moveOmega(){
		omega.set(omegahalf);
		// Three fixed-point passes solve the implicit half step of Euler's equations. Each pass
		// uses the omega components just updated.
		for(int i=0;i<3;i++){
			omega.x = omegahalf.x + 0.5*((totalTao.x+ omega.y*omega.z*(I.y-I.z))/I.x)*dt;
			omega.y = omegahalf.y+0.5*((totalTao.y+ omega.z*omega.x*(I.z-I.x))/I.y)*dt;
			omega.z = omegahalf.z+0.5*((totalTao.z+ omega.x*omega.y*(I.x-I.y))/I.z)*dt;
		}
		omegahalf.x += ((totalTao.x+ omega.y*omega.z*(I.y-I.z))/I.x)*dt;
		omegahalf.y += ((totalTao.y+ omega.z*omega.x*(I.z-I.x))/I.y)*dt;
		omegahalf.z += ((totalTao.z+ omega.x*omega.y*(I.x-I.y))/I.z)*dt;
	}
	
	public void moveQ(){
		for(int i=0;i<4;i++)
			qhalf[i]=q[i];
		// Five fixed-point passes find the half-step quaternion from omegahalf. The full step
		// below then uses the half-step omega.
		for(int i=0;i<5;i++){
			qhalf[0]=q[0]+0.5*(-qhalf[1]*omegahalf.x-qhalf[2]*omegahalf.y-qhalf[3]*omegahalf.z)*dt;
			qhalf[1]=q[1]+0.5*(qhalf[0]*omegahalf.x-qhalf[3]*omegahalf.y+qhalf[2]*omegahalf.z)*dt;
			qhalf[2]=q[2]+0.5*(qhalf[3]*omegahalf.x+qhalf[0]*omegahalf.y-qhalf[1]*omegahalf.z)*dt;
			qhalf[3]=q[3]+0.5*(-qhalf[2]*omegahalf.x+qhalf[1]*omegahalf.y+qhalf[0]*omegahalf.z)*dt;
		}
		q[0]=q[0]+0.5*(-qhalf[1]*omegahalf.x-qhalf[2]*omegahalf.y-qhalf[3]*omegahalf.z)*dt;
		q[1]=q[1]+0.5*(qhalf[0]*omegahalf.x-qhalf[3]*omegahalf.y+qhalf[2]*omegahalf.z)*dt;
		q[2]=q[2]+0.5*(qhalf[3]*omegahalf.x+qhalf[0]*omegahalf.y-qhalf[1]*omegahalf.z)*dt;
		q[3]=q[3]+0.5*(-qhalf[2]*omegahalf.x+qhalf[1]*omegahalf.y+qhalf[0]*omegahalf.z)*dt;
		// q must be non-zero before the first move. An all-zero q has norm 0 and turns every
		// component into NaN.
		normalizeQ();
	}
	
	/**
	 * For q = (1,0,0,0) this gives u = (0,0,1).
	 */
	public void CalculateU(){
		u.x=2.0*(q[0]*q[2]+q[1]*q[3]);
		u.y=2.0*(-q[0]*q[1]+q[2]*q[3]);
		u.z=q[0]*q[0]-q[1]*q[1]-q[2]*q[2]+q[3]*q[3];
		u.normalize();
	}
	
	public void CalculateTao(Vector _f){
		tao.x=2.0*(q[1]*q[2]-q[0]*q[3])*_f.x+(q[0]*q[0]-q[1]*q[1]+q[2]*q[2]-q[3]*q[3])*_f.y+2.0*(q[0]*q[1]+q[2]*q[3])*_f.z;
		tao.y=(-q[0]*q[0]-q[1]*q[1]+q[2]*q[2]+q[3]*q[3])*_f.x+2.0*(-q[0]*q[3]-q[1]*q[2])*_f.y+2.0*(q[0]*q[2]-q[1]*q[3])*_f.z;
		// The torque component along the third axis is always zero.
		tao.z=0;
	}
	
	//clear up the totalF and totalTao:
	public void ClearTotal(){
		totalF.reset();
		totalTao.reset();
	}
	
	//increase the totalF and totalTao:
	public void increaseTotal(){
		totalF.add(f);
		totalTao.add(tao);
	}
	
	//normalize the quaternion:
	public void normalizeQ(){
		double norm=Math.sqrt(q[0]*q[0]+q[1]*q[1]+q[2]*q[2]+q[3]*q[3]);
		q[0]/=norm;
		q[1]/=norm;
		q[2]/=norm;
		q[3]/=norm;
	}
	// apply periodic boundary conditions
	public void pbc() {
		// Each axis wraps by at most one box length, so a step is assumed to move less than Lx, Ly
		// or Lz.
		if (r.x > Lx)
			r.x -= Lx;
		else if (r.x < 0)
			r.x += Lx;
		if (r.y > Ly)
			r.y -= Ly;
		else if (r.y < 0)
			r.y += Ly;
		if (r.z > Lz)
			r.z -= Lz;
		else if (r.z < 0)
			r.z += Lz;
	}
	
	

	public void draw(Graphics g) {
		g.setColor(Color.blue);
		// Draws the x-z projection as a segment of half-length L around r, shifted by x0 and z0.
		g.drawLine((int) (r.x + L * u.x + x0), (int) (r.z + L * u.z + z0),
				(int) (r.x - L * u.x + x0), (int) (r.z - L * u.z + z0));
	}
	@Override
	public String toString() {
		String m = "";
		return m + '\n';
	}
}
