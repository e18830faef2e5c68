package hui.forminDetachment;

import hui.Math.CyclicBuffer;

/**
 * Tip position plus monomer counts: a growing leading segment and a few earlier segments.
 */
public class ActinFilament {

	private double xtip;
 
	private int num_of_monomers_in_leading_segment = 0;
	private int num_of_monomers_in_filament = 0;
	private int num_of_segments = 0;

	private double time_of_last_detachment = 0;
	private double lifetime = 0;
	
	private CyclicBuffer segment_lengths;
	private final int number_of_segments_in_storage = 3;

	private double delta_over_n;
	
	/**
	 * Create an actin filament with its tip at x0.
	 */
	public ActinFilament() {
		xtip = Param.getX0();
		num_of_monomers_in_leading_segment = 0;
		// With this constructor delta_over_n stays 0, so isMovable compares xtip - 1.0 with the
		// wall directly.
		segment_lengths = new CyclicBuffer(number_of_segments_in_storage);
	}

	public ActinFilament(double xtip, int num_of_monomers) {
		this.xtip = xtip;
		this.num_of_monomers_in_leading_segment = num_of_monomers;
		segment_lengths = new CyclicBuffer(number_of_segments_in_storage);
		delta_over_n = Param.delta/Param.num_of_filaments.value();
	}

	public void elongate(double disp) {
		num_of_monomers_in_leading_segment++;
		// Elongation moves the tip toward smaller x.
		xtip -= disp;
	}

	public void displace(double disp) {
		xtip += disp;
	}

	/**
	 * Resets the tip to x0 and moves the leading segment into the stored segments. Returns the
	 * time since the previous detachment; the first one is measured from time 0.
	 */
	public double detach(Double global_time) {
	   xtip = Param.getX0();

		// update total length
		// this is the total length of all segments
		num_of_monomers_in_filament += num_of_monomers_in_leading_segment;
		
		num_of_segments++;

		// this is the length of each segment
		segment_lengths.append(num_of_monomers_in_leading_segment);
		
		// remove the leading segment (to be detached)
		num_of_monomers_in_leading_segment = 0;

		// update detachment time
		lifetime = global_time - time_of_last_detachment;
		time_of_last_detachment = global_time;

		return lifetime;
	}

	public double getFirstSegmentLength() {
	   return segment_lengths.valueAtHead();
	}

	public double getDetachmentTimePeriod() {
		return lifetime;
	}

	public int GetNumOfSegments() {
		return num_of_segments;
	}
	
	public int getTotalNumOfMonomers() {
		return num_of_monomers_in_filament;
	}

	public double[] getNumOfMonomerArray() {
		double[] a = segment_lengths.getArray();

		// Index 0 is the leading segment, followed by the stored segments.
		double[] len = new double[a.length + 1];
		len[0] = num_of_monomers_in_leading_segment;
		System.arraycopy(a, 0, len, 1, a.length);
		return len;
	}

	public double stress() {
		return Param.FnForce_vs_displacement(this.xtip - Param.getX0());
	}
	
	/**
	 * Judge if this filament is movable. Filament against the wall is
	 * considered immovable.
	 */
	public boolean isMovable() {
		// Movable only if there is room for one more monomer before the wall, within the
		// delta_over_n tolerance.
		if (xtip - 1.0 + delta_over_n >= Param.x_wall.value())
			return true;

		return false;
	}

	public int getNum_of_monomers() {
		return num_of_monomers_in_leading_segment;
	}

	public double getXtip() {
		return xtip;
	}

	public void setXtip(double xtip) {
		this.xtip = xtip;
	}
}
