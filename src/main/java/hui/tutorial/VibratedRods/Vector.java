package hui.tutorial.VibratedRods;

/**
 * Mutable 3-vector of the rods. add and times change this vector and return it; copy, unit and
 * diff make new ones.
 */
public class Vector{
	double x, y, z;

	public Vector(){
	}
	public Vector(double x, double y, double z){
		this.x=x;
		this.y=y;
		this.z=z;
	}
	public Vector(Vector v){
		this(v.x, v.y, v.z);
	}
	public Vector copy(){
		return new Vector(this);
	}
	public void set(Vector v){
		x=v.x;
		y=v.y;
		z=v.z;
	}
	public void setZ(double z){
		this.z=z;
	}
	public void reset(){
		x=y=z=0;
	}
	public Vector add(Vector v){
		x+=v.x;
		y+=v.y;
		z+=v.z;
		return this;
	}
	public Vector times(double s){
		x*=s;
		y*=s;
		z*=s;
		return this;
	}
	public double norm(){
		return Math.sqrt(dot(this, this));
	}
	public void normalize(){
		times(1/norm());
	}
	public Vector unit(){
		return copy().times(1/norm());
	}
	public static double dot(Vector a, Vector b){
		return a.x*b.x+a.y*b.y+a.z*b.z;
	}
	public static Vector diff(Vector a, Vector b){
		return new Vector(a.x-b.x, a.y-b.y, a.z-b.z);
	}
}
