/*
 * Simulates a FRAP experiment on formins inside a box. Over a bleaching window of bleaching_nsteps
 * calls to step, formins in the box are tagged. After that, each call adds the number of untagged
 * formins still in the box to frap_data, so the curve shows recovery. Bits of formins_to_frap
 * select cytoplasmic formins, cable formins or both. When a curve is full, the points are averaged
 * over bin calls and the curve is appended to a DataAccumulator1D, and the cycle starts again.
 */
package hui.actinCable.Hybrid;

import hui.Math.DataAccumulator1D;

import java.util.ArrayList;

public class Frap {
    Cell cell;
    private double frap_interval;
    private Box box;
    private DataAccumulator1D frap_curve;
    private double[] frap_data;
    private int i_steps = 0;
    private int len;
    private int bin;
    private double dt;
    private static int numOfPoints = 200;
    private int bleaching_nsteps;
    public double normalization_factor;
    private int formins_to_frap = 3; //bit 0: formins in cytoplasm; bit 1: formins at tip and in body of cables
    /**
     * len is the number of step calls in the observation time. If it is above numOfPoints it is
     * shrunk by an integer bin: for example, 450 calls give bin 2 and 225 points. Each point then
     * spans dt × internal_loop_size × bin of time.
     */
    public Frap(Cell _cell, double _t_observation, Box _box, int _formins_to_frap){
        cell = _cell;
        frap_interval = _t_observation;
        formins_to_frap = _formins_to_frap;
        len = (int)(frap_interval/Param.dt/Param.internal_loop_size);
        bleaching_nsteps = (int)(Param.frap_bleaching_time.value()/Param.dt/Param.internal_loop_size);
        if(bleaching_nsteps < 1) bleaching_nsteps = 1;
        box = _box;
        if(numOfPoints < len){
            bin = len/numOfPoints;
        }else{
            bin = 1;
        }
        len = len/bin;
        // Starting below zero makes the first bleaching_nsteps calls form the bleaching window.
        i_steps = -bleaching_nsteps;
        dt = Param.dt * Param.internal_loop_size * bin;
        frap_curve = new DataAccumulator1D(len);
        frap_data = new double[len];
        for(int i=0; i< len; i++){
            frap_data[i] = 0.0;
        }
    }
    public void step(){
        //average over bin-points of formin # into one point
        if((i_steps >= -bleaching_nsteps) && (i_steps < 0)){
            if(i_steps == -bleaching_nsteps){
                resetTags(); //clear tags of the selected formin groups
            }
            photobleach(); //tag formins inside the box
        }
        i_steps += 1;
        int i = i_steps / bin;
        if(i >= 0 && i < len){
            frap_data[i] +=  countForminsInBox();
        }
        // When the curve is full, each point is divided by bin to give the average count: with bin
        // 2 and counts 3 and 5, the stored value is 8/2 = 4. The curve is then appended and the
        // counter rewinds to start a new bleach.
        if(i >= len){
            double[] x = new double[len];
            for(int j=0; j< len; j++){
                frap_data[j] = frap_data[j]/bin;
                x[j] = dt * j;
            }
            frap_curve.append(x, frap_data);
            i_steps = -bleaching_nsteps;
            return;
        }
    }
    public double[] getFrapCurve(){
        return frap_curve.getData();
    }
    public double[] getFrapCurveStd(){
        return frap_curve.getStd();
    }
    public double[] getX(){
        return frap_curve.getX();
    }
    
    private void photobleach(){
        int counter = 0;
        double s1 = 0.0;
        double s2 = 0.0;
        double s3 = 0.0;
            //bleach formins;
        for(int j=0; j< len; j++){
            frap_data[j] = 0.0;
        }
        // lowestOneBit returns 1 only when bit 0 is set, so value 3 selects both groups and value
        // 2 selects only cable formins. Shifting right by one tests bit 1 in the same way.
        if(Integer.lowestOneBit(formins_to_frap) == 1){
            for(int i=0; i < cell.cyto.numOfFormins(); i++){
                // A cytoplasmic formin's position is found from its site through the cytoplasm's
                // global index.
                int iGlobal = cell.cyto.getGlobalIndex(cell.cyto.formins.get(i).iSite);
                Point3D p = cell.cyto.getPoint(iGlobal);
                if(box.insideBox(p)){
                    cell.cyto.formins.get(i).tagged = true;
                    counter += 1;
                    s1 += 1.0;
                }
            }
        }
        if(Integer.lowestOneBit(formins_to_frap >> 1) == 1){
            for(int i=0; i< cell.cables.size(); i++){
                Cable c = cell.cables.get(i);
                // Tip formins sit at the cable head, so they are tagged when the head is in the
                // box. Body formins are placed pos × cdx from the head, toward the cell centre.
                if(box.insideBox(c.head)){
                    ArrayList<Formin> list = c.formin_in_cable.formin_at_cable_tip;
                    for(int j=0; j < list.size(); j++){
                        list.get(j).tagged = true;
                        counter += 1;
                        s2 += 1.0;
                    }
                }
                ArrayList<Formin> list = c.formin_in_cable.formin_list;
                for(int k=0; k < list.size(); k++){
                    double x = list.get(k).pos()*Param.cdx*(c.left_side_of_cell ? 1 : -1);
                    Point3D p = new Point3D(c.head.getX() + x, c.head.getY(), c.head.getZ());
                    if(box.insideBox(p)){
                        list.get(k).tagged = true;
                        counter += 1;
                        s3 += 1.0;
                    }
                }
            }
        }
        // Holds the number of formins tagged in the most recent bleaching call.
        normalization_factor = counter;
    }
    public void resetTags(){
        if(Integer.lowestOneBit(formins_to_frap) == 1){
            for(int i=0; i < cell.cyto.numOfFormins(); i++){
                cell.cyto.formins.get(i).tagged = false;
            }
        }
        if(Integer.lowestOneBit(formins_to_frap >> 1) == 1){
            for(int i=0; i< cell.cables.size(); i++){
                Cable c = cell.cables.get(i);
                ArrayList<Formin> list = c.formin_in_cable.formin_at_cable_tip;
                for(int j=0; j < list.size(); j++){
                    list.get(j).tagged = false;
                }
                list = c.formin_in_cable.formin_list;
                for(int k=0; k < list.size(); k++){
                    list.get(k).tagged = false;
                }
            }
        }
    }
    /**
     * Uses the same position rules as photobleach, so the same formins count as inside the box. It
     * returns only the untagged ones.
     */
    public int countForminsInBox(){
        int counter = 0;
        int total = 0;
        if(Integer.lowestOneBit(formins_to_frap) == 1){
            for(int m=0; m<cell.cyto.numOfFormins(); m++){
                int iGlobal = cell.cyto.getGlobalIndex(cell.cyto.formins.get(m).iSite);
                Point3D p = cell.cyto.getPoint(iGlobal);
                if(box.insideBox(p)){
                    total += 1;
                    //only count untagged formins
                    if(!cell.cyto.formins.get(m).tagged){
                        counter += 1;
                    }
                }
            }
        }
        if(Integer.lowestOneBit(formins_to_frap >> 1) == 1){
            for(int i=0; i< cell.cables.size(); i++){
                Cable c = cell.cables.get(i);
                if(box.insideBox(c.head)){
                    ArrayList<Formin> list = c.formin_in_cable.formin_at_cable_tip;
                    for(int j=0; j < list.size(); j++){            
                        total += 1;
                        if(!list.get(j).tagged){
                            counter += 1;
                        }
                    }
                }
                ArrayList<Formin> list = c.formin_in_cable.formin_list;
                for(int k=0; k < list.size(); k++){
                    double x = list.get(k).pos()*Param.cdx*(c.left_side_of_cell ? 1 : -1);
                    Point3D p = new Point3D(c.head.getX() + x, c.head.getY(), c.head.getZ());
                    if(box.insideBox(p)){
                        if(!list.get(k).tagged) counter += 1;
                    }
                }
            }
        }
        return counter;
    }

    public int len() {
        return len;
    }
}
