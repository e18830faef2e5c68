package hui.actinCable.ver3D;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class YeastCellTest {

	@Test
	public void neighboursStopAtTheBoxFaces() {
		YeastCell c = new YeastCell();
		c.initialize("");
		int nx = c.Nx, nxy = c.Nxy;
		// order -x, +x, -y, +y, -z, +z; the whole box is the domain, so local = global index
		int n = nx - 1; // (Nx-1, 0, 0): +x does not wrap into the next row
		assertArrayEquals(new int[] { n - 1, n, n, n + nx, n, n + nxy }, c.Lap_nblist[n]);
		n = (c.Ny - 1) * nx; // (0, Ny-1, 0): +y does not wrap into the next plane
		assertArrayEquals(new int[] { n, n + 1, n - nx, n, n, n + nxy }, c.Lap_nblist[n]);
		n = c.N - 1; // the last corner
		assertArrayEquals(new int[] { n - 1, n, n - nx, n, n - nxy, n }, c.Lap_nblist[n]);
	}

	@Test
	public void tailReleasesOntoTheGrid() {
		YeastCell c = new YeastCell();
		c.initialize(""); // Ly = 2: one above the axis is y = Ly, past the last row of nodes
		double w = 0;
		for (int i = 0; i < c.Ny; i++) for (int j = 0; j < c.Nx; j++) for (int k = 0; k < c.Nz; k++)
			w += c.delta(i, j, k, c.cable.getTail()) * c.dx3;
		assertEquals(1, w, 1e-12);
	}
}
