/*
 * Sets up a LatticeFrame, optionally with grid lines, and colours its grid lines from
 * Param.gridColor.
 */
package hui.actinCable.Hybrid;

import java.awt.Color;

import org.opensourcephysics.frames.LatticeFrame;

public class MyLatticeFrame extends LatticeFrame{
    MyLatticeFrame(String xlabel, String ylabel, String frameTitle){
        super(xlabel, ylabel, frameTitle);
    }
    MyLatticeFrame(String frameTitle){
        super(frameTitle);
        this.setShowGridLines(true);
    }
    /**
     * Uses opaque gray 130 unless gridColor has at least three values. In that case they give RGB,
     * and a fourth gives alpha. Each value is cast to int and then taken modulo 256, so 300
     * becomes 44.
     */
    public void setGridLineColorToGray(){
        int r = 130, g = 130, b = 130, a = 255;
        if(Param.gridColor.size()>2){
            r = (int)Param.gridColor.value(0)%256;
            g = (int)Param.gridColor.value(1)%256;
            b = (int)Param.gridColor.value(2)%256;
            if(Param.gridColor.size()>3) a = (int)Param.gridColor.value(3)%256;
        }
        this.lattice.setGridLineColor(new Color(r,g,b,a));
    }

}
