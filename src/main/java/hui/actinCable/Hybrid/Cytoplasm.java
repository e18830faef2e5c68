/*
 * Holds the cytoplasm's lattice state: an actin density per inside site and a set of discrete
 * formins. Each formin is recorded in three places: the global formins list, its site's
 * formin_list, and that site's rhof count, which should equal the list length. Positions map to
 * grid cells by dividing each coordinate by dx and truncating, then through the global-to-local
 * table built by Domain; cells outside the cell shape report -1 or 0. Adding, moving and removing
 * formins through these methods keeps the three records in step, and initialize must run before
 * any other call.
 */
package hui.actinCable.Hybrid;

import static hui.actinCable.Hybrid.Param.*;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;

public class Cytoplasm extends Domain{

	/**
	 * Indexed by local site and stored as density: one actin adds 1/dx3, so the sum times dx3
	 * gives the actin count.
	 */
	double[] rhoa;
	Site[] sites;
	
	/**
	 * Every placed formin; each one's iSite names the local site whose formin_list also holds it.
	 */
	ArrayList<Formin> formins;
	
	public Cytoplasm(){
		super();
	}
	
	public void initialize(){
		// Must come first: it sets numOfSites and the lookup tables that the arrays below are
		// sized and indexed by.
		super.initialize();
		sites=new Site[numOfSites];
		
		rhoa=new double[numOfSites];
		
		// Converts a time to a step count, e.g. t_formin_average 1.0 with dt 0.01 gives 100, which
		// is passed to every Site.
		int n_formin_average=(int)(t_formin_average/dt);
		
		for(int i=0;i<numOfSites;i++){
			sites[i]=new Site(n_formin_average);
			rhoa[i]=0;
		}
		
		int nactin=getNumOfActins();
		for(int i=0;i<nactin;i++){
			// Each actin goes to a uniform random local site as density 1/dx3, e.g. dx3 0.001 adds
			// 1000 per actin.
			int s=rnd.nextInt(numOfSites);		
			rhoa[s]+=1/dx3;
		}		
		
		// Needs the sites array above to exist before formins are placed on it.
		releaseFormins();
	}
	
	public void accumulateForminField(){
		for(int i=0;i<numOfSites;i++){
			sites[i].accumulate();
		}		
	}
	
	/**
	 * d is a direction 0 to 5 into Ref_nblist; where that neighbour lies outside the domain the
	 * list holds the current site, so the formin stays put.
	 */
	public void displaceFormin(Formin f,int d){
		int site=f.iSite;
		int nsite=Ref_nblist[site][d];
		// Removing before adding keeps rhof and formin_list correct even when nsite equals site.
		removeFromSite(site,f);
		addToSite(nsite,f);
	}
	
	private void removeFromSite(int site,Formin f){
		sites[site].rhof--;
		sites[site].formin_list.remove(f);	
	}
	
	private void addToSite(int nsite,Formin f){
		sites[nsite].rhof++;
		sites[nsite].formin_list.add(f);
		f.iSite=nsite;
	}
	
	/**
	 * n runs over global cells and outside cells are skipped; each anhialateFormin call drops one
	 * formin, so the loop ends when rhof reaches 0.
	 */
	public void removeAllFormins(){
		for(int n=0;n<N;n++){
			int il=g2LTable[n];
			if(il!=-1){
				while(sites[il].rhof>0){
					anhialateFormin(n);
				}
			}
		}
	}

	
	/**
	 * Zeroes the density at every inside site and leaves formins untouched.
	 */
	public void removeAllActins(){
		for(int n=0;n<N;n++){
			int il=g2LTable[n];
			if(il!=-1){
				rhoa[il]=0;
			}
		}
	}

	/**
	 * Returns false if any formin's recorded site has a count below 1, meaning the counts and
	 * lists are out of step.
	 */
	public boolean check(){
		for(int i=0;i<formins.size();i++){
			int site=formins.get(i).iSite;
			if(sites[site].rhof<1){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * amount is in actins and is converted to density by dividing by dx3.
	 */
	public void addActin(Point3D point,double amount){
		int localsite=localIndex(point);
		if(localsite==-1){
			System.out.println(point.getX()+"\t"+point.getY()+"\t"+point.getZ());
			localsite=localIndex(point);
			int i=(int)(point.getX()/dx);
			int j=(int)(point.getY()/dx);
			int k=(int)(point.getZ()/dx);
			System.out.println(i+"\t"+j+"\t"+k);
			// Outside the domain nothing is added, as in addActin(i,j,k,amount).
			return;
		}
		double b=amount/dx3;
		// The whole change is skipped, not clamped: e.g. density 500 with dx3 0.001 and amount -1
		// gives b=-1000, so nothing is removed.
		if(rhoa[localsite]+b<0)return;

		rhoa[localsite]+=b;
	}
	
	/**
	 * Returns -1 and adds nothing outside the domain; unlike the Point3D version there is no check
	 * against going negative.
	 */
	public int addActin(int i,int j,int k,double amount){
		int localsite=g2LTable[i+j*Nx+k*Nxy];
		if(localsite==-1)return -1;
		rhoa[localsite]+=amount/dx3;
		return 0;
	}
	
	public Formin anhialateFormin(Point3D point){
		int globalsite=globalIndex(point);
		return anhialateFormin(globalsite);
	}	
	
	/**
	 * n is a global index; the first formin in the site's list is taken, and null is returned when
	 * the site is empty.
	 */
	public Formin anhialateFormin(int n){
		int localsite=g2LTable[n];
		if(sites[localsite].rhof<=0)return null;
		sites[localsite].rhof--;

		Formin f=sites[localsite].formin_list.get(0);
		sites[localsite].formin_list.remove(0);
		
		// Formin does not override equals, so this removes this exact object from the global list.
		formins.remove(f);
		return f;
	}
	
	/**
	 * A point outside the domain sends the formin to a uniform random local site instead of
	 * rejecting it.
	 */
	public void addOneFormin(Point3D point,Formin f){
		int localsite=localIndex(point);
		if(localsite==-1){
			localsite=rnd.nextInt(numOfSites);
		}
		
		sites[localsite].rhof++;
		sites[localsite].formin_list.add(f);
		formins.add(f);
		f.iSite=localsite;
	}

	/**
	 * gsite is a global index and must map to an inside cell.
	 */
	public void addOneForminAtGlobal(int gsite,Formin f){
		int localsite=g2LTable[gsite];
		sites[localsite].rhof++;
		sites[localsite].formin_list.add(f);
		formins.add(f);
		f.iSite=localsite;
	}
	
	/**
	 * Each formin is placed at its stored global position, then moved one step in one of the six
	 * directions chosen at random.
	 */
	public void addFormins(ArrayList<Formin> list){
		for(int i=0;i<list.size();i++){
			Formin f=list.get(i);
			addOneFormin(f.getGlobalPosition(),f);
			int d=rnd.nextInt(6);
			displaceFormin(f, d);
		}	
	}
	
	public int localIndex(Point3D point){
		int n=globalIndex(point);
		return g2LTable[n];
	}
	
	/**
	 * Example with dx 0.1, Nx 10, Nxy 100: point (0.35, 0.21, 0.1) gives i=3, j=2, k=1 and index
	 * 3+20+100=123.
	 */
	public int globalIndex(Point3D point){		
		int i=(int)(point.getX()/dx);
		int j=(int)(point.getY()/dx);
		int k=(int)(point.getZ()/dx);
		return i +j*Nx+k*Nxy;
	}
	
	public int getForminAtGlobal(int n){
		int il=g2LTable[n];
		if(il==-1)return -1;
		return sites[il].rhof;
	}
	
	public int getFormin(Point3D point){
		int n=globalIndex(point);
		return getForminAtGlobal(n);
	}
	
	public double getActinRho(Point3D p){
		int n=globalIndex(p);
		int il=g2LTable[n];
		if(il==-1)return 0;
		return rhoa[il];
	}

	public double getActinRho(int i,int j,int k){
		int n=i+j*Nx+k*Nxy;
		int il=g2LTable[n];
		if(il==-1)return 0;
		return rhoa[il];
	}
	
	/**
	 * Outside cells yield -1 here, whereas getForminAverage and getActinRho yield 0.
	 */
	public double getFormin(int i,int j,int k){
		int n=i+j*Nx+k*Nxy;
		int il=g2LTable[n];
		if(il==-1)return -1;
		
		return sites[il].rhof;
	}
	
	public double getForminAverage(int i,int j,int k){
		int n=i+j*Nx+k*Nxy;
		int il=g2LTable[n];
		if(il==-1)return 0;
		
		return sites[il].field.average();
	}
	

	/**
	 * Inverts the index formula: 123 with Nx 10 and Nxy 100 gives k=1, t=23, i=3, j=2, so the
	 * point is (3dx, 2dx, dx).
	 */
	public Point3D getPoint(int iGlobal){
		int k=iGlobal/Nxy;
		int t=iGlobal%Nxy;
		int i=t%Nx;
		int j=t/Nx;
		return new Point3D(i*dx,j*dx,k*dx);
	}
	
	/**
	 * Note that i,j,k are the site numbers along x,y,and z axis.
	 * site number multiplied by dx is the real coordinate.
	 */
	public boolean siteInsideDomain(int i,int j,int k){
		// Any cell_shape other than "cylinder", in any letter case, selects the capped cylinder.
		if(cell_shape.equalsIgnoreCase("cylinder")){
			if(!siteInsideCylinder(i,j,k)){
				return false;
			}
		}else{
			if(!siteInsideCappedCylinder(i,j,k)){
				return false;
			}
		}
		
		// Box bounds are checked as well, because the shape tests only bound the flat index n.
		if(i>=Nx||i<0||j>=Ny||j<0||k>=Nz||k<0){
			return false;
		}
		
		return true;
	}

	/**
	 * The axis runs along x through center1's y and z, with a circular cross-section of the given
	 * radius, and x is limited to 0 to Lx.
	 */
	private boolean siteInsideCylinder(int i,int j,int k){
		int n=i+j*Nx+k*Nxy;
		if(n>=N||n<0)return false;
		double x=i*dx;
		double y=j*dx;
		double z=k*dx;
		
		double y2=(y-center1[1])*(y-center1[1]);
		double z2=(z-center1[2])*(z-center1[2]);
		
		double ry2=radius*radius;
		double rz2=radius*radius;
		
		if(y2/ry2+z2/rz2>1){
			return false;
		}
		
		if(x<0||x>Lx){
			return false;
		}
		return true;
	}
	
	/**
	 * The shape is the union of two spheres of the given radius at center1 and center2 and a body
	 * between their x values; the body test uses the offsets from center2's y and z.
	 */
	private boolean siteInsideCappedCylinder(int i,int j,int k){
		int n=i +j*Nx+k*Nxy;
		if(n>=N||n<0)return false;
		boolean leftcap=false;
		boolean rightcap=false;
		boolean cylinderbody=false;
		
		double x=i*dx;
		double y=j*dx;
		double z=k*dx;
		
		double x2=(x-center1[0])*(x-center1[0]);
		double y2=(y-center1[1])*(y-center1[1]);
		double z2=(z-center1[2])*(z-center1[2]);
		double r2=radius*radius;
		if(x2/r2+y2/r2+z2/r2<1){
			leftcap=true;
		}
		
		x2=(x-center2[0])*(x-center2[0]);
		y2=(y-center2[1])*(y-center2[1]);
		z2=(z-center2[2])*(z-center2[2]);	

		if(x2/r2+y2/r2+z2/r2<1){
			rightcap=true;
		}
		
		if(x>=center1[0] && x<=center2[0]&&(y2/r2+z2/r2<1)){
			cylinderbody=true;
		}
		
		if(leftcap||rightcap||cylinderbody){
			return true;
		}

		return false;
	}

	
	public boolean siteInsideDomain(int iGlobal){
		int k=iGlobal/Nxy;
		int t=iGlobal%Nxy;
		int i=t%Nx;
		int j=t/Nx;
		return siteInsideDomain(i, j, k);
	}
	
	public boolean siteInsideDomain(Point3D p){
		int i=(int)(p.getX()/dx);
		int j=(int)(p.getY()/dx);
		int k=(int)(p.getZ()/dx);		
		return siteInsideDomain(i, j, k);
	}
	
	/**
	 * Replaces the formins list and places num_of_formins.value() new formins, each on a uniform
	 * random local site; rhof is incremented on top of any existing counts.
	 */
	public void releaseFormins(){
		formins=new ArrayList<Formin>();
		for(int j=0;j<num_of_formins.value();j++){
			formins.add(new Formin());
		}
			
		for(int i=0;i<(int)(num_of_formins.value());i++){
			// nextDouble() is below 1, so site stays below numOfSites.
			int site=(int)(rnd.nextDouble()*(numOfSites));
			sites[site].rhof++;
			sites[site].formin_list.add(formins.get(i));
			formins.get(i).iSite=site;	
		}
	}
	
	public int numOfFormins(){
		return formins.size();
	}
	
	/**
	 * Averages over inside sites only.
	 */
	public double getAverageActin(){
		double a=0;
		for(int i=0;i<numOfSites;i++){
			a+=rhoa[i];
		}
		a/=numOfSites;
		return a;
	}
	
	public double getAverageFormin(){
		double a=0;
		for(int i=0;i<numOfSites;i++){
			a+=sites[i].rhof;
		}
		a/=numOfSites;
		return a;		
	}
	
	public double getTotalNumOfActins() {
		double s=0;
		for(int i=0;i<numOfSites;i++){
			s+=rhoa[i];
		}
		return s*dx3;
	}

	public double getTotalNumOfFormins() {
		int s=0;
		for(int i=0;i<numOfSites;i++){
			s+=sites[i].rhof;
		}

		return s;
	}

	/**
	 * Draws a point on a disk at x = Lx/2, with radius up to radius-3dx around center1's y and z,
	 * and redraws recursively while it falls outside. It then steps along x by dx until it leaves
	 * the domain and backs up one step, giving the last inside point toward the chosen end.
	 */
	public Point3D getRandomPointAtTip(Random rnd,boolean left) {
		double rad,theta;

		double r=rnd.nextDouble();
		rad=(radius-3.0*dx)*r;
		theta=rnd.nextDouble()*2.0*Math.PI;
		
		double x=Lx/2.0;
		double y=center1[1]+rad*Math.cos(theta);
		double z=center1[2]+rad*Math.sin(theta);
		
		Point3D p=new Point3D(x,y,z);
		
		if(!siteInsideDomain(p)){
			return getRandomPointAtTip(rnd,left);
		}else{
			// walk along x until leaving the domain, then step back to the last inside site
			if(left){
				while(siteInsideDomain(p)){
					x=x-dx;
					p=new Point3D(x,y,z);				
				}		
				x=x+dx;				
			}else{			
				while(siteInsideDomain(p)){
					x=x+dx;
					p=new Point3D(x,y,z);				
				}		
				x=x-dx;
			}
			return new Point3D(x,y,z);
		}	
	}


	/**
	 * Static: x is uniform between the two cap centres, and y, z lie on a circle of 0.9 times
	 * radius around center1's axis.
	 */
	static Point3D getRandomPointOnCellSide(){
		double x=(center2[0]-center1[0])*rnd.nextDouble()+center1[0];
		double theta=rnd.nextDouble()*Math.PI*2.0;
		double y=radius*0.9*Math.cos(theta)+center1[1];
		double z=radius*0.9*Math.sin(theta)+center1[2];
		return new Point3D(x,y,z);	
	}
	
	/**
	 * Writes one line per global index, so the output always has N lines, with 0 printed for
	 * outside cells.
	 */
	public void dump_actin(PrintStream dump_p){
		for(int k=0;k<N;k++){
			int i=getLocalIndex(k);
			if(i==-1){
				dump_p.println(k+"\t"+0);
			}else{
				dump_p.println(k+"\t"+rhoa[i]);		
			}
		}
	}

	public void dump_formin(PrintStream dump_p){
		
		for(int k=0;k<N;k++){
			int i=getLocalIndex(k);
			if(i==-1){
				dump_p.println(k+"\t"+0);
			}else{
				dump_p.println(k+"\t"+sites[i].rhof);		
			}
		}
	}

	public void dump_formin_field(PrintStream dump_p){
		for(int k=0;k<N;k++){
			int i=getLocalIndex(k);
			if(i==-1){
				dump_p.println(k+"\t"+0);
			}else{
				dump_p.println(k+"\t"+sites[i].field.average());		
			}
		}
		
	}
}
