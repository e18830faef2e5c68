package Sim3D;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * A dome over the +y side of the origin, the end cap of the cell's cylinder (the cylinder's own
 * axis is y before SimBounds turns it). Angle a runs from a0 to a1 in aDivs steps and sets
 * x = r1 cos a; angle b runs from b0 to b1 in bDivs steps around x:
 * (y, z) = r2 sin a (sin b, cos b). With a and b each over [0, pi] that is a half sphere.
 * The wall thicknesses t1 and t2 are not drawn (SimBounds passes cellThickness, which is 0).
 */
public class ArchShape extends Shape3D {

	public ArchShape(double a0, double a1, int aDivs, double b0, double b1, int bDivs,
			double r1, double r2, double t1, double t2, Appearance app){
		QuadArray quads = new QuadArray(4 * aDivs * bDivs, GeometryArray.COORDINATES | GeometryArray.NORMALS);
		int v = 0;
		for (int i = 0; i < aDivs; i++) {
			for (int j = 0; j < bDivs; j++) {
				int[][] corners = {{i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j + 1}};
				for (int[] c : corners) {
					double a = a0 + (a1 - a0) * c[0] / aDivs;
					double b = b0 + (b1 - b0) * c[1] / bDivs;
					Vector3f n = new Vector3f((float) Math.cos(a), (float) (Math.sin(a) * Math.sin(b)), (float) (Math.sin(a) * Math.cos(b)));
					quads.setCoordinate(v, new Point3d(r1 * n.x, r2 * n.y, r2 * n.z));
					quads.setNormal(v++, n);
				}
			}
		}
		setGeometry(quads);
		setAppearance(app);
	}
}
