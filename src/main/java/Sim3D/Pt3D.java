package Sim3D;

import javax.vecmath.Vector3d;

/**
 * Mutable 3-vector; the instance methods work in place on this.
 */
public class Pt3D {
	double x, y, z;

	public Pt3D(){
	}

	public Pt3D(double x, double y, double z){
		copy(x, y, z);
	}

	public void copy(Pt3D p){
		copy(p.x, p.y, p.z);
	}

	public void copy(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void scale(double s){
		x *= s; y *= s; z *= s;
	}

	// this += v
	public void inc(Pt3D v){
		inc(1.0, v);
	}

	// this += s*v
	public void inc(double s, Pt3D v){
		x += s * v.x; y += s * v.y; z += s * v.z;
	}

	// this = a - b
	public void sub(Pt3D a, Pt3D b){
		copy(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public void unitVec(){
		scale(1.0 / vecMag(this));
	}

	// this = (p - q)/d, the unit vector from q to p when d is their distance
	public void unitVec(double d, Pt3D p, Pt3D q){
		copy((p.x - q.x) / d, (p.y - q.y) / d, (p.z - q.z) / d);
	}

	public void reverse(){
		scale(-1.0);
	}

	// this_i = s / v_i
	public void div(double s, Pt3D v){
		copy(s / v.x, s / v.y, s / v.z);
	}

	// this_i = s * a_i / b_i
	public void div(double s, Pt3D a, Pt3D b){
		copy(s * a.x / b.x, s * a.y / b.y, s * a.z / b.z);
	}

	public void copyToVector3d(Vector3d v){
		v.set(x, y, z);
	}

	public static double ptDist(Pt3D a, Pt3D b){
		return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y) + (a.z - b.z) * (a.z - b.z));
	}

	public static double vecMag(Pt3D v){
		return Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
	}

	/**
	 * Isotropic: z uniform in [-1,1] and a uniform azimuth give a uniform point on the unit sphere.
	 */
	public static Pt3D RandomUnitVec(){
		double z = 2.0 * Env.mtRNG.raw() - 1.0;
		double phi = 2.0 * Math.PI * Env.mtRNG.raw();
		double r = Math.sqrt(1.0 - z * z);
		return new Pt3D(r * Math.cos(phi), r * Math.sin(phi), z);
	}

	public static Pt3D Scale(double s, Pt3D v){
		return new Pt3D(s * v.x, s * v.y, s * v.z);
	}
}
