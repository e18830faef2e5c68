/*
 * Holds num rods above a vibrating Bouncer and advances them by one step on each sim call. init
 * must run before sim: it calls CalculateU and normalizeQ on each rod, adds a random spin, then
 * calls each rod's init. Each sim call moves the bouncer and clears the rod totals. It then
 * applies the potential once per unordered pair, and for each rod adds the constant g along +z,
 * checks for a bounce and moves it.
 */
package hui.tutorial.VibratedRods;

import java.awt.Graphics;
import java.util.Random;

public class Cell{

	int num=2;
	double energy=0;
	double g=0.2;
	Rod rods[];
	Bouncer bouncer=new Bouncer();
	Potential lennard=new Lennard();
	static Random random=new Random(5);
	Vector Uz=new Vector(0,0,1);
	public Cell(){
		rods=new Rod[num];
		for(int i=0; i<num; i++){
			rods[i]=new Rod();
			rods[i].r=new Vector(20*random.nextDouble(),20*random.nextDouble(),5);
			rods[i].q[0]=random.nextDouble();
			rods[i].q[1]=random.nextDouble();
			rods[i].q[2]=random.nextDouble();
			rods[i].q[3]=random.nextDouble();
		}
	}

	public void init(){
		for(int i=0; i<num; i++){
			rods[i].CalculateU();
			rods[i].normalizeQ();
		}
		for(int i=0; i<num; i++){
			rods[i].omega.add(new Vector(1*random.nextDouble(),1*random.nextDouble(),1*random.nextDouble()));
		}
		for(int i=0; i<num; i++){
			rods[i].init();
		}
	}
	public void sim(){
		bouncer.move();
		for(int i=0; i<num; i++)rods[i].ClearTotal();
		for(int i=0; i<num; i++){
			for(int j=i+1; j<num; j++){
				lennard.Cal_force_torque(rods[i], rods[j]);
			}
		}
		for(int i=0; i<num; i++){
			rods[i].totalF.add(new Vector(0, 0, g));
			kick(i);
			rods[i].move();
		}
	}
	public void kick(int i){
	//how far the rod penetrate into the bouncer? fi 
	//how fast the rod approach the bouncer? vr
		double 	l0=Vector.dot(rods[i].u,Uz);
		l0*=rods[i].L;
		l0=Math.abs(l0);
		// fi > 0 when the rod's tip, |u·z|·L beyond its centre, lies past bouncer.z; vr > 0 when
		// the rod closes on the bouncer.
		double fi=rods[i].r.z+l0-bouncer.z, vr=rods[i].v.z-bouncer.v;
		if(fi>0&&vr>0){
			// Reflects the z velocity in the bouncer's frame: a rod at 1 against a bouncer at 0.5
			// leaves at 2·0.5 − 1 = 0.
			rods[i].v.setZ(2*bouncer.v-rods[i].v.z);
			rods[i].vhalf.set(rods[i].v);
			rods[i].CalculateTao(new Vector(0, 0, -0.002*g));
			rods[i].totalTao.add(rods[i].tao);
		}
	}
	public void checkEnergy(){
		double Te=0, Re=0, U=0;
		energy=0;
		clearE();
		for(int i=0; i<num; i++){
			for(int j=i+1; j<num; j++){
				lennard.Cal_energy(rods[i], rods[j]);
			}
		}
		for(int i=0; i<num; i++){
			U+=rods[i].pe;
			Te+=rods[i].v.norm()*rods[i].v.norm();
			Re+=rods[i].I.x*rods[i].omega.x*rods[i].omega.x+rods[i].I.y*rods[i].omega.y*rods[i].omega.y+rods[i].I.z*rods[i].omega.z*rods[i].omega.z;
		}
		// pe must be cleared first because Cal_energy adds with +=. Each pair's energy lands on
		// both rods and Te is Σ|v|², so halving gives each pair once, plus ½v² and ½Iω².
		energy+=U+Te+Re;
		energy*=0.5;
		System.out.println("Energy "+energy);
	}
	public void clearE(){
		for(int i=0; i<num; i++){
			rods[i].pe=0;
		}
	}
	public void draw(Graphics g){
		for(int i=0; i<num; i++)rods[i].draw(g);
		bouncer.draw(g);
	}
	
}
