package Sim3D;

public class CollisionEvent {
	// when things weren't colliding and intersected then
	// this holds the force unit vector and the delta which communicates
	// how far away from a desired collision distance (= sum of radii)
	// the two things have intersected.
	Pt3D forceUVec = new Pt3D();
	double delta = 0;
	/**
	 * The field keeps its own Pt3D instance; the caller's vector reference is never stored.
	 */
	public CollisionEvent(double delta, Pt3D forceUVec){
		this.delta = delta;
		this.forceUVec.copy(forceUVec);
	}
}
