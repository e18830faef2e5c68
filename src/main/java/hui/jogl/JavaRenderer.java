/*
 * Renders a rotating, vertex-coloured diamond for JavaDia and sets JavaDia's quit flag on Escape.
 * The static perspective helper is shared with ElectronGraphics. JavaDia's loop drives display, so
 * each call both draws a frame and advances the rotation.
 */
package hui.jogl;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.glu.GLU;

public class JavaRenderer implements GLEventListener, KeyListener {
    
    private float rotateT = 0.0f;
    private GLU glu = new GLU();

    public JavaRenderer(){
    }

    public void init(GLAutoDrawable gLDrawable){
        GL2 gl = gLDrawable.getGL().getGL2();
        gl.glShadeModel(GL2.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glEnable(GL.GL_DEPTH_TEST);
    }

    /**
     * Draws a diamond (two square pyramids) turned by rotateT degrees, then advances rotateT.
     */
    public void display(GLAutoDrawable gLDrawable){
        GL2 gl = gLDrawable.getGL().getGL2();
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glTranslatef(0.0f, 0.0f, -5.0f);
        gl.glRotatef(rotateT, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(rotateT, 0.0f, 1.0f, 0.0f);
        // rim holds a square's corners in the y=0 plane. Each pass of tip, -1 then 1, joins them
        // to an apex at y=-1.5 or y=1.5, which gives eight triangles in all.
        float[][] rim = {{1, 0, 0}, {0, 0, 1}, {-1, 0, 0}, {0, 0, -1}};
        gl.glBegin(GL.GL_TRIANGLES);
        for(int tip = -1; tip <= 1; tip += 2){
            for(int i = 0; i < 4; i++){
                float[] a = rim[i], b = rim[(i+1)%4];
                gl.glColor3f(1.0f, 1.0f, 1.0f);
                gl.glVertex3f(0.0f, tip*1.5f, 0.0f);
                gl.glColor3f(i%2, 0.5f, (i+1)%2);
                gl.glVertex3f(a[0], a[1], a[2]);
                // Colours blend across each face. The third vertex's green is 1 on the lower
                // pyramid and 0 on the upper one.
                gl.glColor3f((i+1)%2, tip < 0 ? 1.0f : 0.0f, i%2);
                gl.glVertex3f(b[0], b[1], b[2]);
            }
        }
        gl.glEnd();
        // At one call per 20 ms loop pass, this is at most about 10 degrees per second.
        rotateT += 0.2f;
    }

    public void reshape(GLAutoDrawable gLDrawable, int x, int y, int width, int height){
        perspective(gLDrawable.getGL().getGL2(), glu, width, height);
    }

    /** A 45 degree perspective for a width x height view; ElectronGraphics uses it too. */
    static void perspective(GL2 gl, GLU glu, int width, int height){
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        // Clamping the height to 1 avoids division by zero when the window is collapsed to zero
        // height.
        glu.gluPerspective(45, (double)width/Math.max(height, 1), 0.1, 1000);
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    public void dispose(GLAutoDrawable gLDrawable){
    }

    /**
     * Escape ends JavaDia.
     */
    public void keyPressed(KeyEvent e) {
            if(e.getKeyCode() == KeyEvent.VK_ESCAPE) JavaDia.bQuit = true;
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
