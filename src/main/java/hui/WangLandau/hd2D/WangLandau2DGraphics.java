/*
 * Draws the simulation on an Open Source Physics panel by having each of the first N inherited
 * disks draw itself.
 */
package hui.WangLandau.hd2D;

import java.awt.Graphics;

import org.opensourcephysics.display.Drawable;
import org.opensourcephysics.display.DrawingPanel;

public class WangLandau2DGraphics extends WL2DSep implements Drawable {

    @Override
    public void draw(DrawingPanel myWorld, Graphics g) {
        for (int i = 0; i < N; i++) {
            hd[i].draw(myWorld, g);
        }
    }

}
