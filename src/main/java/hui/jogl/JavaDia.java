/*
 * Standalone demo that shows JavaRenderer's spinning diamond in an AWT frame. main runs the
 * instance on its own thread, which redraws the canvas about every 20 milliseconds. The loop stops
 * when bQuit is set, either by closing the window or by pressing Escape, and then the frame is
 * disposed and the JVM exits.
 */
package hui.jogl;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;

public class JavaDia implements Runnable{
    static Thread displayT;
    static boolean bQuit;
    Frame frame = new Frame("Jogl 3D diamond (Escape quits)");
    GLCanvas canvas = new GLCanvas(new GLCapabilities(GLProfile.get(GLProfile.GL2)));

   public JavaDia(){
        JavaRenderer renderer = new JavaRenderer();
        canvas.addGLEventListener(renderer);
        canvas.addKeyListener(renderer);
        frame.add(canvas);
        frame.setSize(640, 480);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                bQuit = true;
            }
        });
        frame.setVisible(true);
        // Key events reach the renderer only while the canvas has focus.
        canvas.requestFocus();
   }
    public static void main(String[] args){
        displayT = new Thread(new JavaDia());
        displayT.start();
    }
    public void run(){
        while(!bQuit){
            canvas.display();
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        frame.dispose();
        System.exit(0);
    }
}
