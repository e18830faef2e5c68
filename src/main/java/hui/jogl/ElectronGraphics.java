package hui.jogl;

/**
 * Filled by ElectronGasApp.initialize with the particle count, the sphere radius, a state array
 * holding 6 doubles per particle, and one acceleration magnitude per particle.
 */
public class ElectronGraphics {
    public int N;
    public double r;
    public double state[];
    public double intensity[];

    public ElectronGraphics(){
        throw new Error("Unresolved compilation problems: \n\tThe import javax.media.opengl cannot be resolved\n\tThe import javax.media.opengl cannot be resolved\n\tGLEventListener cannot be resolved to a type\n\tGLU cannot be resolved to a type\n\tGLU cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tGLAutoDrawable cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tGLAutoDrawable cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tGLUquadric cannot be resolved to a type\n\tglu cannot be resolved\n\tglu cannot be resolved\n\tglu cannot be resolved\n\tGLAutoDrawable cannot be resolved to a type\n\tGL cannot be resolved to a type\n\tglu cannot be resolved\n\tGLAutoDrawable cannot be resolved to a type\n");
    }
}
