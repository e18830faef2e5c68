/*
 * Builds a Java 3D group that draws a cell: its CablesGroup child holds the cell's cables and
 * render passes straight to it, while addCellTube can add a faint cylinder for the cell body,
 * sized from Param lengths times scaleFactor.
 */
package hui.actinCable.Hybrid;

import com.sun.j3d.utils.geometry.Cylinder;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

class CellGroup extends Group {
    Cell cell;
    public double scaleFactor = 0.15;
    public float dx;
    CablesGroup cables;
    private Color3f cellbg = new Color3f(0.8f, 0.8f, 0.8f);

    CellGroup(Cell _cell) {
        cell = _cell;
        // Grid spacing in scene units, e.g. a Param.dx of 2 gives 0.3.
        dx = (float) (scaleFactor * Param.dx);
        cables = new CablesGroup(cell);
        addChild(cables);
    }

    public void render() {
        cables.render();
    }

    public void addCellTube() {
        float r = (float) (Param.Ly / 2.0 * scaleFactor);
        // Height spans the cell length Lx, and the radius is half of Ly.
        float h = (float) (Param.Lx * scaleFactor);
        Cylinder cy = new Cylinder(r, h);
        ColoringAttributes c = new ColoringAttributes();
        Appearance a = new Appearance();
        TransparencyAttributes t = new TransparencyAttributes();
        t.setTransparencyMode(TransparencyAttributes.NICEST);
        c.setColor(cellbg);
        // Java 3D counts 0 as opaque and 1 as invisible, so 0.8 keeps the tube faint.
        t.setTransparency(0.8f);
        a.setTransparencyAttributes(t);
        a.setColoringAttributes(c);
        cy.setAppearance(a);
        TransformGroup tg = new TransformGroup();
        Transform3D transform = new Transform3D();
        Vector3f vector = new Vector3f(0.0f, 0.0f, 0.0f);
        transform.setTranslation(vector);
        // Java 3D cylinders run along Y; a quarter turn about Z lays the tube along X to match Lx.
        transform.rotZ(Math.PI / 2);
        tg.setTransform(transform);
        tg.addChild(cy);
        addChild(tg);
    }
}
