/*
 * Tracks one formin: its local lattice site iSite, which is -1 until Cytoplasm places it, an
 * integer position moved by advance, a displacement and age that step grows by v*dt and dt, a
 * stored global position and a tag flag. Cytoplasm reads getGlobalPosition when placing formins.
 */
package hui.actinCable.Hybrid;

public class Formin {
	private double disp=0;
	private int pos;
	private double age=0;
	private Point3D global_pos;
	int iSite;

	boolean tagged=false;
	
	Formin(){
		iSite=-1;
		pos=0;
		age=0;
		global_pos=new Point3D(0,0,0);
	}

	Formin(int pos,int site){
		this.pos=pos;
		iSite=site;
		age=0;
		global_pos=new Point3D(0,0,0);
	}
	
	public void step(double v,double dt){
		disp+=v*dt;
		age+=dt;
	}
	

	public void advance(int i){
		pos+=i;
	}
	
	public int pos(){
		return pos;
	}
	
	public double disp(){
		return disp;
	}
	
	public double age(){
		return age;
	}
	
	public void setAge(double age){
		this.age=age;
	}

	public void setGlobalPosition(Point3D p){
		global_pos=p;
	}
	
	public Point3D getGlobalPosition(){
		return global_pos;
	}
	

	public void setDisp(double d){
		disp=d;
	}
	
	public void resetDisp(){
		disp=0;
	}
	
	public void resetPos(){
		pos=0;
	}
	
	public void setTag(boolean t){
		tagged=t;
	}
	
	public boolean getTag(){
		return tagged;
	}
}
