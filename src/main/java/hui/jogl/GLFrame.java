/*
 * Shows a JOGL canvas in an OSP frame, draws it with the given ElectronGraphics, and turns the
 * view by mouse drags. mousePressed stores the start point, and mouseReleased adds the offset to
 * the view angles and redraws.
 */
package hui.jogl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.opensourcephysics.display.OSPFrame;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;

public class GLFrame extends OSPFrame implements MouseListener {
    GLCanvas glcanvas;
    ElectronGraphics graphics;
    int pressX, pressY;

    public GLFrame(String title, ElectronGraphics g){
        setTitle(title);
        graphics = g;
        // The GL2 profile is requested because ElectronGraphics uses fixed-function GL2 calls.
        glcanvas = new GLCanvas(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
        glcanvas.addGLEventListener(g);
        glcanvas.addMouseListener(this);
        getContentPane().add(glcanvas);
        setVisible(true);
    }

    public void mouseClicked(MouseEvent e){
    }
    public void mouseEntered(MouseEvent e){
    }
    public void mouseExited(MouseEvent e){
    }
    public void mousePressed(MouseEvent e){
        pressX = e.getX();
        pressY = e.getY();
    }
    /**
     * A drag turns the view by half a degree per pixel.
     */
    public void mouseReleased(MouseEvent e){
        // A drag of 40 pixels to the right adds 20 degrees about the y axis; vertical motion turns
        // the view about x.
        graphics.angleY += 0.5f*(e.getX()-pressX);
        graphics.angleX += 0.5f*(e.getY()-pressY);
        render();
    }


    public void render(){
        glcanvas.display();
    }

    /**
     * The controls repaint their frames after each display cycle; the heavyweight canvas needs its own
     * repaint.
     */
    public void repaint(long time, int x, int y, int width, int height){
        super.repaint(time, x, y, width, height);
        glcanvas.repaint();
    }

    public boolean isDisplayable(){
        return super.isDisplayable();
    }
}
