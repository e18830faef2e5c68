/*
 * Draws the particle configuration with JOGL, turning each particle into a small lit sphere
 * coloured by the size of its acceleration. ElectronGasApp fills in the public fields, and every
 * display call reads them. Until they are set, N is 0 and nothing is drawn. GLFrame changes angleX
 * and angleY between frames.
 */
package hui.jogl;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;

public class ElectronGraphics implements GLEventListener {
    public int N;
    public double r;
    public double state[];
    public double intensity[];

    /** view angles in degrees, turned by dragging in GLFrame */
    float angleX, angleY;
    private GLU glu = new GLU();

    public ElectronGraphics(){
    }

    public void init(GLAutoDrawable drawable){
        GL2 gl = drawable.getGL().getGL2();
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glEnable(GL2.GL_LIGHTING);
        gl.glEnable(GL2.GL_LIGHT0);
        // A w component of 0 makes LIGHT0 a directional light shining along the (1,1,1) direction.
        gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, new float[]{1f, 1f, 1f, 0f}, 0);
        // With colour material on, the glColor3f calls in display set the lit surface colour.
        gl.glEnable(GL2.GL_COLOR_MATERIAL);
    }

    /**
     * One small sphere per particle at r times its unit-sphere position, from blue (weakest
     * acceleration) to red (strongest).
     */
    public void display(GLAutoDrawable drawable){
        GL2 gl = drawable.getGL().getGL2();
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        // Placing the camera 4r from the centre scales the view with the sphere, so any radius
        // fills a similar share of the window.
        gl.glTranslated(0, 0, -4*r);
        gl.glRotatef(angleX, 1, 0, 0);
        gl.glRotatef(angleY, 0, 1, 0);
        double max = 0;
        for(int i=0;i<N;i++) max = Math.max(max, intensity[i]);
        GLUquadric quadric = glu.gluNewQuadric();
        for(int i=0;i<N;i++){
            // Dividing by the largest magnitude maps it to 1. For example, intensities 2 and 8
            // give c of 0.25 and 1, which yield the colours (0.25,0.2,0.75) and (1,0.2,0). When
            // every intensity is 0, c stays 0 so nothing is divided by zero.
            float c = max > 0 ? (float)(intensity[i]/max) : 0;
            gl.glColor3f(c, 0.2f, 1-c);
            gl.glPushMatrix();
            gl.glTranslated(r*state[i*6+0], r*state[i*6+2], r*state[i*6+4]);
            glu.gluSphere(quadric, 0.05*r, 12, 12);
            gl.glPopMatrix();
        }
        glu.gluDeleteQuadric(quadric);
    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height){
        JavaRenderer.perspective(drawable.getGL().getGL2(), glu, width, height);
    }

    public void dispose(GLAutoDrawable drawable){
    }
}
