/*
 * Steps vectors over dt: move1 pushes p and position x with force f, and move advances spin s
 * under torque tao with principal moments I.
 */
package hui.tutorial.VibratedRods;

public class LeapFrog{
	public LeapFrog(){
	}
	public void move1(Vector p, Vector x, Vector f, double dt){
		Vector pnew=p.copy();
		pnew.add(f.times(dt));
		x.add(pnew.times(dt));
		p.add(pnew);
		p.times(0.5);
	}
	public void move(Vector s, Vector tao, Vector I, double dt){
		Vector st=s.copy();
		// Three fixed-point passes estimate the half-step spin st, whose rates drive the full step
		// below.
		for(int i=0; i<3; i++){
			st.x=s.x+0.5*((tao.x+st.y*st.z*(I.y-I.z))/I.x)*dt;
			st.y=s.y+0.5*((tao.y+st.z*st.x*(I.z-I.x))/I.y)*dt;
			st.z=s.z+0.5*((tao.z+st.x*st.y*(I.x-I.y))/I.z)*dt;
		}
		s.x+=((tao.x+st.y*st.z*(I.y-I.z))/I.x)*dt;
		s.y+=((tao.y+st.z*st.x*(I.z-I.x))/I.y)*dt;
		s.z+=((tao.z+st.x*st.y*(I.x-I.y))/I.z)*dt;
	}
}
