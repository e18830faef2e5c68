/*
 * Models the actin of one cable as a chain of equal-length buffer units, plus a head store and a
 * running tail total. addToHead fills the head, and cutHeadFraction moves part of it into unit 0.
 * shiftFraction then passes actin down the chain, depolymerizing it by age, and adds whatever
 * leaves the last unit to tail_value. adjustLength cuts the chain at a breaking site or grows it
 * by one unit. getActinInCable and collectDepolymerizedActin bin the units onto a grid of spacing
 * dx.
 */
package hui.actinCable.Hybrid;

import java.util.ArrayList;

public class ActinCableBody {
	ArrayList<BufferUnit> cableActinBufferList;
	double head_value, tail_value;
	private int len;

	/**
	 * Cable length is len times this value.
	 */
	public final double buffer_unit_length = 0.02;
	/**
	 * A unit holding more actin than this is never a breaking site, however old it is.
	 */
	private double cable_thickness_threshold = 7.220216606498195;// thickness threshold

	ActinCableBody(int _len) {
		len = _len;
		head_value = 0;
		tail_value = 0;
		cableActinBufferList = new ArrayList<BufferUnit>();

		for (int i = 0; i < len; i++)
			cableActinBufferList.add(new BufferUnit());
	}

	public double shiftFraction(double disp) {
		if (len < 1)
			return 0;

		// Expresses disp in units; for example, disp 0.005 gives f 0.25.
		double f = disp / buffer_unit_length;
		int i = 0;
		for (; i < len - 1; i++) {
			double dpoly_rate = Param.actin_depoly_rate.value()
					* Cable.actinDpolyFunction(cableActinBufferList.get(i).getAge()) * Param.dt;
			double v = cableActinBufferList.get(i).step(f, dpoly_rate);
			// The next unit receives this unit's outflow tagged with this unit's age, before that
			// age is advanced by dt.
			cableActinBufferList.get(i + 1).incrementAge(v, cableActinBufferList.get(i).age);
			cableActinBufferList.get(i).incremnetAge(Param.dt);
		}
		double dpoly_rate = Param.actin_depoly_rate.value()
				* Cable.actinDpolyFunction(cableActinBufferList.get(i).getAge()) * Param.dt;
		double v = cableActinBufferList.get(i).step(f, dpoly_rate);
		cableActinBufferList.get(i).incremnetAge(Param.dt);

		// What leaves the last unit counts as released at the tail.
		tail_value += v;
		return v;
	}

	public double adjustLength() {
		int i = findBreakingSite();
		// If a unit breaks, it and every unit after it are dropped and their actin goes to
		// tail_value; for example, len 10 breaking at 6 removes units 6-9. Otherwise the cable
		// grows by one unit while it is shorter than max_cable_length.
		if (i < len) {
			for (int j = i; j < len; j++) {
				// Removing at index i each time works because the later units shift down into it.
				BufferUnit buff = cableActinBufferList.remove(i);
				tail_value += buff.actin;
			}
			len = i;
		} else if (len * buffer_unit_length < Param.max_cable_length) { // add a buffer unit
			len++;
			cableActinBufferList.add(new BufferUnit());
		}
		// For example, 6 units give a length of 0.12.
		return len * buffer_unit_length;
	}

	private int findBreakingSite() { // first buffer unit that is empty, or both old and thin
		int i = 0;
		while (i < len && cableActinBufferList.get(i).getActin() > 0
				&& (cableActinBufferList.get(i).getAge() < Param.actin_depoly_theta.value() || cableActinBufferList
						.get(i).getActin() > cable_thickness_threshold))
			i++;
		// A unit breaks if it is empty, or if it is at least actin_depoly_theta old and no thicker
		// than the threshold; the method returns len when no unit qualifies.
		return i;
	}

	public double[] getActinInCable() {
		// For example, with dx 0.1 and 12 units (length 0.24), there are 3 bins, and unit 11 at
		// 0.22 falls into bin 2.
		int size = (int) (cableActinBufferList.size() * buffer_unit_length / Param.dx) + 1;
		double[] d = new double[size];
		for (int i = 0; i < size; i++)
			d[i] = 0;

		for (int i = 0; i < cableActinBufferList.size(); i++) {
			int j = (int) (i * buffer_unit_length / Param.dx);
			d[j] += cableActinBufferList.get(i).getActin();
		}

		for (int i = 0; i < d.length; i++)
			d[i] /= Param.dx;

		return d;
	}

	public double[] collectDepolymerizedActin() {
		int size = (int) (cableActinBufferList.size() * buffer_unit_length / Param.dx) + 1;
		double[] d = new double[size];
		for (int i = 0; i < size; i++)
			d[i] = 0;

		for (int i = 0; i < cableActinBufferList.size(); i++) {
			int j = (int) (i * buffer_unit_length / Param.dx);
			d[j] += cableActinBufferList.get(i).getDepolymerizedActin();
			// Clearing after collection means each depolymerized amount is reported only once.
			cableActinBufferList.get(i).clearDepolymerizedActin();
		}

		return d;
	}

	public double cutHeadFraction(double f) {
		if (len < 1)
			return 0;
		// f becomes the fraction of head_value that is moved; for example, 0.01 moves half, and
		// the moved actin enters unit 0 with age 0.
		f /= buffer_unit_length;
		double v = head_value * f;
		cableActinBufferList.get(0).incrementAge(v, 0.0);
		head_value -= v;

		return v;
	}

	public void addToHead(double v) {
		head_value += v;
	}

	public void setBuffer(double[] p) {
		// p must not be longer than the unit list.
		for (int i = 0; i < p.length; i++)
			cableActinBufferList.get(i).setActin(p[i]);
	}

	public void setAll(double v) {
		for (int i = 0; i < len; i++)
			cableActinBufferList.get(i).setActin(v);
	}

	public void setValue(int i, double v) {
		cableActinBufferList.get(i).setActin(v);
	}

	public double sum() {
		double s = 0;
		for (int i = 0; i < len; i++)
			s += cableActinBufferList.get(i).getTotalActin();
		return s;
	}

	public double valueAtTail() {
		return tail_value;
	}

	public double valueAtHead() {
		return head_value;
	}

	public int len() {
		return len;
	}

}
