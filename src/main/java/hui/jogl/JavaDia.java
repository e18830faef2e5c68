package hui.jogl;

public class JavaDia implements Runnable{
    /**
     * Static, so every instance shares the same thread and quit flag.
     */
    static Thread displayT;
    static boolean bQuit;

   public JavaDia(){
        throw new Error("Unresolved compilation problems: \n\tThe import javax.media.opengl cannot be resolved\n\tGLCanvas cannot be resolved to a type\n\tGLCanvas cannot be resolved to a type\n");
   }
    public static void main(String[] args){
        throw new Error("Unresolved compilation problem: \n");
    }
    public void run(){
        throw new Error("Unresolved compilation problems: \n\tGLCanvas cannot be resolved to a type\n\tGLCanvas cannot be resolved to a type\n");
    }
}
