package hui.tutorial.Mandelbrot;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class MandelbrotTest {

	static boolean member(double x, double y) {
		Mandelbrot m = new Mandelbrot();
		m.setC(x, y);
		return m.iterate(50);
	}

	@Test
	public void knownPointsInAndOut() {
		assertTrue(member(0, 0));
		assertTrue(member(-1, 0));
		assertTrue(member(0, 1));
		assertTrue(member(-2, 0));
		assertTrue(member(0.25, 0));
		assertFalse(member(0.5, 0));
		assertFalse(member(-2.1, 0));
		assertFalse(member(1, 1));
	}

	@Test(timeout = 20000)
	public void appStopsWhenThePictureIsDone() throws Exception {
		MandelbrotApp app = new MandelbrotApp();
		SimulationControl control = new SimulationControl(app);
		app.setControl(control);
		control.setValue("N", 10);
		control.initializeModel();
		control.startRunning();
		while (control.isRunning())
			Thread.sleep(50);
		assertTrue(app.y > app.ymax);
		double y = app.y;
		control.stepModel();
		assertEquals(y, app.y, 0);
		control.dispose();
		app.MandelPlot.dispose();
	}
}
