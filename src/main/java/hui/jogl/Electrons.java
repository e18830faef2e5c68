/*
 * Integrates the motion of N equal charges on a sphere of radius r, with optional drag, as an ODE
 * solved by RK4. state packs six entries per particle, x,vx,y,vy,z,vz, with each position a unit
 * vector. getRate computes the derivatives and, as side effects, kinetic, potential and
 * acceleration. step runs the solver, pulls the positions back onto the sphere and advances time.
 * diffusion compares the current state with the snapshot that clearHistory takes.
 */
package hui.jogl;

import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolver;
import org.opensourcephysics.numerics.RK4;
import org.opensourcephysics.sip.solutions.util.DoubleArray;

class Electrons implements ODE{
    // should I write an abstract class ODEMDSystem?
    final double e2=1;
    final double m=1;
    
    int N;       // number of particles
    double a;   // average distance
    double tau; // collision time
    double potential, kinetic;
    
    double r;   // size of the sphere

    ODESolver odeSolver;
    
    public double time=0;  
    public double drag;
    public double state[]; 
    public double initialState[]; 
    public double acceleration[]; 

    public Electrons(int _N, double _r){
        N=_N;
        r=_r;
        // For N=40 and r=6, a is 12/sqrt(40), about 1.90, and tau is sqrt(1.90^3), about 2.61,
        // because m and e2 are both 1.
        a=2*r/Math.sqrt(N);
        tau=Math.sqrt(m*a*a*a/e2);

        state=new double[N*6];
        for(int i=0;i<N;i++){
            double phi=2*Math.PI*Math.random();
            // Drawing theta as acos(1-2u) spreads the points evenly over the sphere's area.
            // Velocities start at 0.
            double theta=Math.acos(1-2*Math.random());
            state[i*6+0]=Math.sin(theta)*Math.cos(phi);
            state[i*6+2]=Math.sin(theta)*Math.sin(phi);
            state[i*6+4]=Math.cos(theta);
        }
        acceleration=new double[N];
        odeSolver=new RK4(this);
        clearHistory();
    }
    void normalizePhaseConfiguration(){
        // Rescales each position to unit length, then subtracts u_dot_v times the position from
        // the velocity, so each particle stays on the sphere and moves along it.
        for(int i=0;i<N;i++){
            double x=state[i*6+0];
            double y=state[i*6+2];
            double z=state[i*6+4];
            double r_inv=1./Math.sqrt(x*x+y*y+z*z);
            state[i*6+0]*=r_inv;
            state[i*6+2]*=r_inv;
            state[i*6+4]*=r_inv;
            double u_dot_v =x*state[i*6+1]+y*state[i*6+3]+z*state[i*6+5];
            state[i*6+1]-=u_dot_v*x;
            state[i*6+3]-=u_dot_v*y;
            state[i*6+5]-=u_dot_v*z;
        }
    }
    public double[] getState(){
        return state;
    }
    
    double cosPsi(double a[], int i, double[] b, int j){
        double i_x=a[i*6+0];
        double j_x=b[j*6+0];        
        double i_y=a[i*6+2];
        double j_y=b[j*6+2];        
        double i_z=a[i*6+4];
        double j_z=b[j*6+4];        
        // Clamping stops rounding error from pushing the dot product past ±1, where Math.acos
        // would return NaN.
        return Math.min(Math.max(i_x*j_x+i_y*j_y+i_z*j_z,-1),1);
    }
    
    public void getRate(double[] state, double rate[]){
        // kinetic, potential and acceleration keep the values from the latest getRate call, which
        // the solver makes during each step.
        kinetic=0;
        potential=0;
        for(int i=0;i<N;i++){
            double vx=state[i*6+1];
            double vy=state[i*6+3];
            double vz=state[i*6+5];
            rate[i*6+0]=vx;
            rate[i*6+2]=vy;
            rate[i*6+4]=vz;
            // The term minus v squared times the unit position is the centripetal acceleration
            // that keeps a path curving around the sphere.
            double v2=vx*vx+vy*vy+vz*vz;
            // spherical constraint
            rate[i*6+1]=-v2*state[i*6+0]/m-drag*vx;
            rate[i*6+3]=-v2*state[i*6+2]/m-drag*vy;
            rate[i*6+5]=-v2*state[i*6+4]/m-drag*vz;
            kinetic+=r*m/2*(vx*vx+vy*vy+vz*vz);
        }
        for(int i=0;i<N-1;i++){
            for(int j=i+1;j<N;j++){
                double cos_psi=cosPsi(state,i,state,j);
                double psi1=Math.acos(cos_psi);
                double psi2=2*Math.PI-psi1;
                // psi1 is the short arc between the two particles and psi2 the long way round. For
                // psi1 below pi, A is negative, so each particle is pushed away from the other
                // along the tangent direction state_j minus cos_psi times state_i.
                double A=-(e2/(m*r*r*Math.sin(psi1)))*(1/(psi1*psi1)-1/(psi2*psi2));
                rate[i*6+1]+=A*(state[j*6+0]-cos_psi*state[i*6+0]);
                rate[j*6+1]+=A*(state[i*6+0]-cos_psi*state[j*6+0]);
                rate[i*6+3]+=A*(state[j*6+2]-cos_psi*state[i*6+2]);
                rate[j*6+3]+=A*(state[i*6+2]-cos_psi*state[j*6+2]);
                rate[i*6+5]+=A*(state[j*6+4]-cos_psi*state[i*6+4]);
                rate[j*6+5]+=A*(state[i*6+4]-cos_psi*state[j*6+4]);
                potential+=e2/(m*r)*(1/psi1+1/psi2);
            }
        }
        for(int i=0;i<N;i++){ // for graphics display
            acceleration[i]=Math.sqrt(rate[i*6+1]*rate[i*6+1]+rate[i*6+3]*rate[i*6+3]+rate[i*6+5]*rate[i*6+5]);
        }
    }
    public void step(double _drag,double dt){
        // drag must be set before stepping because getRate reads this field during the solve.
        drag=_drag;
        odeSolver.setStepSize(dt);
        odeSolver.step();
        normalizePhaseConfiguration();
        time+=dt;
    }

    public double timeStar(){
        return time/tau;
    }
    public double diffusion(){
        double d2=0;
        for (int i=0;i<N;i++){
            double psi=Math.acos(cosPsi(state,i,initialState,i));
            d2+=psi*psi;
        }
        // Right after clearHistory, time is 0, so this gives 0/0 until a step is taken.
        // In units of a, r^2/a^2 = N/4, so the mean square arc length is d2/4; over 4 t* that is d2/16/t*.
        return d2/(4*4)/timeStar();
    }
    public double gamma(){
        return 1/(a*kinetic);
    }
    public double energy(){
        return kinetic+potential;
    }
    public void clearHistory(){
        initialState=DoubleArray.copy(state);
        time=0;
    }
}
