package wendy.MoneyExchange;

import static org.junit.Assert.*;

import org.junit.Test;
import org.opensourcephysics.controls.SimulationControl;

public class MoneyExchangeAppTest {

	@Test
	public void moneyIsConservedAndNeverNegative() {
		MoneyExchangeApp app = new MoneyExchangeApp();
		SimulationControl control = SimulationControl.createApp(app);
		control.setValue("Number of people", 20);
		control.setValue("Dollars", 50);
		control.initializeModel();
		for (int step = 0; step < 30; step++) {
			control.stepModel();
			int total = 0;
			for (int x : app.x) {
				assertTrue(x >= 0);
				total += x;
			}
			assertEquals(50, total);
		}
		assertEquals(300, app.mcs);
		control.dispose();
		app.dist.dispose();
	}
}
