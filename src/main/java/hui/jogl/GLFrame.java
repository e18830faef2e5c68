package hui.jogl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.opensourcephysics.display.OSPFrame;

/**
 * ElectronGasApp calls render after it gives the graphics new arrays.
 */
public class GLFrame extends OSPFrame implements MouseListener {

    public void mouseClicked(MouseEvent e){
        throw new Error("Unresolved compilation problem: \n");
    }
    public void mouseEntered(MouseEvent e){
        throw new Error("Unresolved compilation problem: \n");
    }
    public void mouseExited(MouseEvent e){
        throw new Error("Unresolved compilation problem: \n");
    }
    public void mousePressed(MouseEvent e){
        throw new Error("Unresolved compilation problem: \n");
    }
    public void mouseReleased(MouseEvent e){
        throw new Error("Unresolved compilation problem: \n");
    }


    public void render(){
        throw new Error("Unresolved compilation problems: \n\tglcanvas cannot be resolved\n\tjavax.media.opengl cannot be resolved to a type\n");
    }

    public boolean isDisplayable(){
        throw new Error("Unresolved compilation problem: \n");
    }
}
