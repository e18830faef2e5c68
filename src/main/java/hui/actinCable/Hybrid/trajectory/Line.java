/*
 * Wraps one text line so that Collections.sort orders lines by their first number, then their
 * second, reparsing the text through SortContour.parseString on every comparison. Lines that parse
 * to null rank as Double.MIN_VALUE, the smallest positive double, so they sort before positive
 * keys but after zero and negative ones.
 */
package hui.actinCable.Hybrid.trajectory;

class Line implements Comparable<Line> {
	private String data;

	Line(String s) {
		data = s;
	}

	public int compareTo(Line line2) {
		double other_d0 = rank0(line2.data);
		double other_d1 = rank1(line2.data);
		double this_d0 = rank0(this.data);
		double this_d1 = rank1(this.data);

		if (this_d0 > other_d0)
			return 1;
		if (this_d0 == other_d0) {
			if (this_d1 > other_d1)
				return 1;
			if (this_d1 == other_d1)
				return 0;
			return -1;
		}
		return -1;
	}

	public String toString() {
		return data;
	}

	/**
	 * Also prints the first two values on every call, so sorting echoes once per comparison.
	 */
	private double rank0(String s) {
		double[] d = SortContour.parseString(s);
		if (d == null)
			return Double.MIN_VALUE;
		System.out.println(d[0]+" "+d[1]);
		return d[0];
	}

	private double rank1(String s) {
		double[] d = SortContour.parseString(s);
		if (d == null)
			return Double.MIN_VALUE;
		return d[1];
	}

}
