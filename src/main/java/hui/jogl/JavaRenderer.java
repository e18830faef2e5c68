package hui.jogl;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class JavaRenderer implements KeyListener {
    
    /**
     * Starts at zero for each new renderer.
     */
    private float rotateT = 0.0f;
    public JavaRenderer(){
        throw new Error("Unresolved compilation problems: \n\tThe import javax.media.opengl cannot be resolved\n\tThe import javax.media.opengl cannot be resolved\n\tThe import javax.media.opengl cannot be resolved\n\tThe import javax.media.opengl cannot be resolved\n\tGLEventListener cannot be resolved to a type\n\tGLU cannot be resolved to a type\n\tGLU cannot be resolved to a type\n\tGLAutoDrawable cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tGL cannot be resolved\n\tGL cannot be resolved\n\tGL cannot be resolved\n\tGLAutoDrawable cannot be resolved to a type\n\tGLAutoDrawable cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tGL cannot be resolved\n\tGL cannot be resolved\n\tGL cannot be resolved\n\tGL cannot be resolved\n\tGL cannot be resolved\n\tGLAutoDrawable cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tGL cannot be resolved\n\tglu cannot be resolved\n\tGL cannot be resolved\n");
    }
    public void keyPressed(KeyEvent e) {
            throw new Error("Unresolved compilation problem: \n");
    }

    public void keyReleased(KeyEvent e) {
            throw new Error("Unresolved compilation problem: \n");
    }

    public void keyTyped(KeyEvent e) {
            throw new Error("Unresolved compilation problem: \n");
    }
}
