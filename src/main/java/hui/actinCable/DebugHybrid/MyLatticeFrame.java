/*
 * Lattice display frame whose title-only constructor turns on grid lines and whose grid colour
 * comes from the gridColor RGBA parameter.
 */
package hui.actinCable.DebugHybrid;

import java.awt.Color;

import org.opensourcephysics.frames.LatticeFrame;

public class MyLatticeFrame extends LatticeFrame {

	MyLatticeFrame(String xlabel, String ylabel, String frameTitle) {
		super(xlabel, ylabel, frameTitle);
	}

	MyLatticeFrame(String frameTitle) {
		super(frameTitle);
		this.setShowGridLines(true);
	}

	public void setGridLineColorToGray() {
		int r, g, b, a;
		r = g = b = 130;
		a = 255;

		// Keeps opaque gray 130 unless at least three components exist; each value is cast to int,
		// then reduced mod 256.
		if(Param.gridColor.size()>2) {
			r = (int) Param.gridColor.value(0)%256;
			g = (int) Param.gridColor.value(1)%256;
			b = (int) Param.gridColor.value(2)%256;
			if(Param.gridColor.size()>3) {
				a = (int) Param.gridColor.value(3)%256;
			}
		}

		lattice.setGridLineColor(new Color(r,g,b,a));
	}
	
}
