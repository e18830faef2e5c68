package hui.actinCable.DebugHybrid;

/**
 * Formin class that controls the position and age of the formin
 */
public class Formin {
	/**
	 * Continuous distance, set only by step and setDisp. It is separate from the integer pos.
	 */
	private double disp = 0.0;
	private int pos;
	private double age = 0d;
	private Point3D global_pos;
	/**
	 * Index into the cytoplasm's local sites. It is -1 until the formin is placed.
	 */
	int iSite;
	
	boolean tagged = false;

	Formin() {
		pos = 0;
		age = 0;
		global_pos = new Point3D(0, 0, 0);
		// Not on any site until placed with addToSite or releaseFormins.
		iSite = -1;
	}

	Formin(int _pos, int site) {
		pos = _pos;
		iSite = site;
		age = 0;
		global_pos = new Point3D(0, 0, 0);
	}

	/**
	 * Function controlling what the formin does. It calculates the formins displacement 
	 * and the formins age
	 * @param velocity
	 * @param _dt
	 */
	public void step(double velocity, double _dt) {
		// Advances distance and age together. pos changes only through advance.
		disp += velocity * _dt;
		age += _dt;
	}
	
	/**
	 * Advances the position by i
	 * @param i
	 */

	public void advance(int i) {
		// Integer step count. It is independent of disp and of iSite.
		pos += i;
	}

	/**
	 * Returns the position of the formin, or the site it is located in
	 * @return pos
	 */

	public int pos() {
		return pos;
	}

	/**
	 * Returns the distance a formin has traveled
	 * 
	 * @return disp
	 */

	public double disp() {
		return disp;
	}

	/**
	 * Returns the age of a formin
	 * 
	 * @return age
	 */
	public double age() {
		return age;
	}

	/**
	 * Sets the age of a formin
	 * 
	 * @param _age
	 */
	public void setAge(double _age) {
		age = _age;
	}

	/**
	 * Sets the position of the formin
	 * 
	 * @param p
	 */
	public void setGlobalPosition(Point3D p) {
		// Stores the given object, not a copy, so later changes to p show here.
		global_pos = p;
	}

	/**
	 * Returns the position of the Formin
	 * @return global position
	 */
	public Point3D getGlobalPosition() {
		return global_pos;
	}

	/**
	 * Sets the displacement of the formin
	 * @param d
	 */
	public void setDisp(double d) {
		disp = d;
	}

	/**
	 * Sets displacement of formin to zero
	 */
	public void resetDisp() {
		disp = 0.0;
	}

	/**
	 * Sets the position of the formin to zero
	 */
	public void resetPos() {
		pos = 0;
	}

	public void setTag(boolean t) {
		tagged = t;
	}

	/**
	 * Returns whether the formin is tagged
	 */

	public boolean getTag() {
		return tagged;
	}
}
