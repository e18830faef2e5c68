/*
 * Holds a bundle of actin filaments, detaches any filament whose tip has reached the detachment
 * threshold, and draws the bundle as a Drawable. Subclasses decide how the bundle moves: detach()
 * asks getDisplacementOfBundleWithMonomerAddition for a displacement from the tip's offset to x0,
 * calls the filament's own detach with the model time, records segment length and lifetime, and
 * then calls displaceBundle. File dumps run only once model.mcs is non-negative. draw paints each
 * filament on its own row and then a gray wall.
 */
package hui.forminDetachment;

import hui.Math.DataAccumulator1D;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

abstract class AbstractActinBundle implements Drawable {

	ArrayList<ActinFilament> filaments = new ArrayList<ActinFilament>();

	/**
	 * Copied from Param.getXcut() once in the constructor, so later changes to Param leave an
	 * existing bundle's threshold unchanged.
	 */
	private double x_formin_detach_threshold;

	private final static double actin_monomer_diameter = 1.0;

	ForminDetachmentModel model;
	/**
	 * Two columns per detachment, first segment length and lifetime; ForminDetachmentCmd.scan
	 * reads their means and standard deviations.
	 */
	DataAccumulator1D len_and_time = new DataAccumulator1D(2);

	AbstractActinBundle(ForminDetachmentModel model) {
		filaments.add(new ActinFilament());
		x_formin_detach_threshold = Param.getXcut();
		this.model = model;
	}

	AbstractActinBundle(int num_of_filaments, ForminDetachmentModel model) {
		for (int i = 0; i < num_of_filaments; ++i)
			filaments.add(new ActinFilament());
		x_formin_detach_threshold = Param.getXcut();
		this.model = model;
	}

	public abstract void displaceBundleWithOneMonomerAddition(
			ActinFilament filament);

	public abstract void displaceBundle(double disp);

	/**
	 * For filament that exceeds xcut, dettaches it and push the whole bundle.
	 */	
	public void detach() {

		ArrayList<Double> lifetimes = new ArrayList<Double>();
		ArrayList<Double> len = new ArrayList<Double>();

		for (int i = 0; i < filaments.size(); ++i) {

			ActinFilament filament = filaments.get(i);

			// A tip strictly below the threshold is skipped, so a tip exactly at the threshold
			// detaches.
			if (filament.getXtip() < this.x_formin_detach_threshold)
				continue;

			// get detaching filament position including spring stretch
			double dx = filament.getXtip() - Param.getX0();

			// Computed while the filament still has its stretched tip, because filament.detach
			// below resets xtip to x0.
			double dispBundle = getDisplacementOfBundleWithMonomerAddition(
					filament, dx);

			// detach here *******************************
			double lifetime = filament.detach(model.t);

			// Read after filament.detach, so the segment buffer already holds the leading segment
			// that was just appended.
			len_and_time.append(new double[] {
					filament.getFirstSegmentLength(), lifetime });
			len.add(filament.getFirstSegmentLength());
			lifetimes.add(lifetime);


			// Applied inside the loop, so filaments later in the list are tested at their shifted
			// tips and several can detach in one call.
			displaceBundle(dispBundle);

		} // end for

      // Negative mcs means equilibration, so nothing is written then.
      if (Param.dump_segment_length_flag.flag() && (model.mcs >= 0)) {
         dump_filament_lengths(len);
      } // end if

      if (Param.dump_detachment_time_flag.flag() && (model.mcs >= 0)) {
         dump_detachment_times(lifetimes);
      } // end if

      lifetimes.clear();
	}

   // dump to file
   protected void dump_filament_lengths(ArrayList<Double> len) {

      // Io.dump_data takes a primitive array, so the boxed list is unboxed first.
      double[] a = new double[len.size()];

      for (int i = 0; i < a.length; i++) {
         a[i] = len.get(i);
      }

      String fname = Param.segment_length_filename;

      Io.dump_data(fname, 0.0, a, true);
   } // end dump_filament_lengths()

   protected void dump_detachment_times(ArrayList<Double> lifetimes) {

      double[] a = new double[lifetimes.size()];

      for (int i = 0; i < a.length; i++) {
         a[i] = lifetimes.get(i);
      }

      Io.dump_data(Param.detachment_time_filename, 0.0, a, true);
   } // end dump_detachment_times()

	abstract double getDisplacementOfBundleWithMonomerAddition(
			ActinFilament filament, double dx);

	public double[] getTipPositionArray() {
		double[] x = new double[filaments.size()];
		for (int i = 0; i < x.length; ++i) {
			x[i] = filaments.get(i).getXtip();
		}

		return x;
	}
	
	/*
	 * Get statistics on the number of filaments in the tip layer.
	 */
	public int getNumOfFilamentsInTipLayer() {
		// Counts tips below 1.0, the tip layer; an empty bundle gives 0.
		int counter = 0;
		for (int i = 0; i < filaments.size(); ++i)
			if (filaments.get(i).getXtip() < 1.0)
				counter++;
		return counter;
	}

	public double totalStress() {
		double s = 0;
		for (int i = 0; i < filaments.size(); ++i)
			s += filaments.get(i).stress();

		return s;
	}

	public void draw(DrawingPanel myWorld, Graphics g) {
		// black background
		myWorld.setBackground(Color.black);

		// With no filaments only the background is set and no wall is drawn.
		int N = filaments.size();
		if (N == 0)
			return;

		// Row i sits at stretch factor * (i + 1) monomer diameters; with factor 2 rows fall at y =
		// 2, 4, 6.
		for (int i = 0; i < N; i++) {
			drawFilament(myWorld, g, filaments.get(i),
					Param.plotting_stretch_factor_y.value() * (i + 1)
							* actin_monomer_diameter);
		}

		drawWall(myWorld, g);
	}

	private void drawWall(DrawingPanel myWorld, Graphics g) {
		g.setColor(Color.GRAY);
		// draw wall

		double Ly = (Param.plotting_stretch_factor_y.value()
				* Param.num_of_filaments.value() + 0.5)
				* actin_monomer_diameter;
		// The wall spans from x = -2 up to half a diameter above the top row, Ly = stretch *
		// num_of_filaments + 0.5, so it covers every row.
		double Lx = 2.0;
		int xpix = getPaintX(myWorld, -Lx);
		int ypix = getPaintY(myWorld, Ly);
		int lx = Math.abs(getPaintX(myWorld, -0.5));
		int ly = Math.abs(getPaintY(myWorld, 0));

		g.fillRect(xpix, ypix, lx, ly);
	}

	private void drawFilament(DrawingPanel myWorld, Graphics g,
			ActinFilament filament, double y) {
		int nMonomers = filament.getNum_of_monomers();
		nMonomers = nMonomers < 1 ? 1 : nMonomers;
		int Rx = Math.abs(myWorld.xToPix(actin_monomer_diameter)
				- myWorld.xToPix(0.0));
		int Ry = Math.abs(myWorld.yToPix(actin_monomer_diameter)
				- myWorld.yToPix(0.0));
		// The smaller pixel size of one diameter along x or y keeps monomers round; it is forced
		// to at least 1 so they stay visible.
		int R = Rx < Ry ? Rx : Ry;

		// at least draw a pixel to make filament visible
		R = R <= 0 ? 1 : R;

		// draw the tip first
		g.setColor(Color.cyan);
		// The tip is drawn before the body flag is checked, so it shows even when the body is
		// hidden.
		double x = filament.getXtip();
		drawActinMonomer(myWorld, g, x, y, R);

		// draw the monomers of all stored segments
		g.setColor(Color.red);

		// do not draw filament body
		if (!Param.show_filament_body_flag.flag())
			return;

		// Starting at 1 puts the first body monomer one diameter right of the tip; with a leading
		// segment of 2 and a gap of 1, monomers fall at tip+1, tip+2, then the next segment starts
		// at tip+4.
		int counter = 1;

		// Index 0 is the leading segment, followed by the stored segment lengths.
		double[] len = filament.getNumOfMonomerArray();
		for (int i = 0; i < len.length; i++) {
			for (int j = 0; j < len[i]; j++) {
				x = filament.getXtip() + counter * actin_monomer_diameter;
				counter++;
				drawActinMonomer(myWorld, g, x, y, R);
			}
			counter += Param.getGapBetweenSegments();
		}
	}

	private void drawActinMonomer(DrawingPanel myWorld, Graphics g, double x,
			double y, int R) {
		// translate x coordinates to pixels
		int xpix = getPaintX(myWorld, x);
		int ypix = getPaintY(myWorld, y);
		g.fillOval(xpix, ypix, R, R);
	}

	private int getPaintX(DrawingPanel myWorld, double x) {
		// Offsets every x by the pixel of world x = -3, so that point maps to pixel 0.
		return myWorld.xToPix(x) - myWorld.xToPix(-3);
	}

	private int getPaintY(DrawingPanel myWorld, double y) {
		return myWorld.yToPix(y);
	}
}
