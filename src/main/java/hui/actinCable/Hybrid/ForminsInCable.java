/*
 * Tracks the formins bound to one cable in three lists: a tip queue, the cable body, and a tail
 * list of formins released from the body. headInc queues a formin at the tip, and headDecay moves
 * the oldest tip formin into the body. step moves body formins along the cable and sends those
 * that pass the cable length or are randomly removed to the tail. tailDecay then empties the tail,
 * placing each formin at a point measured from the cable head and clearing its age, displacement
 * and position.
 */
package hui.actinCable.Hybrid;

import java.util.ArrayList;

public class ForminsInCable{
    ArrayList<Formin> formin_list;
    public int len;
    ArrayList<Formin> formin_at_cable_tip, formin_at_cable_tail, dpoly_formin;
    Cable cable;
    ForminsInCable(Cable _cable){
        cable = _cable;
        formin_list = new ArrayList<Formin>();
        formin_at_cable_tip = new ArrayList<Formin>();
        formin_at_cable_tail = new ArrayList<Formin>();
        dpoly_formin = new ArrayList<Formin>();
        len = 0;
    }
    /**
     * Before the formin joins the body, it takes the displacement of the body formins at position
     * 0, so it moves in step with them. If there are several, the last one found sets the value.
     */
    private void addFormin(Formin f){
        SynchronizeForminsInCable(formin_list, f);
        formin_list.add(f);
    }
    /**
     * Moves the first formin at the cable tip into the cable body.
     * @return the moved formin, or null if there is none at the tip
     */
    public Formin headDecay(){
        if(formin_at_cable_tip.size()<1){
            return null;
        }else{
            Formin f = formin_at_cable_tip.remove(0);
            addFormin(f);
            return f;
        }
    }
    public int head_value(){
        return formin_at_cable_tip.size();
    }
    /**
     * Empties the tail list and returns its formins in the order they were released, each with its
     * global position set and its age, displacement and position reset.
     */
    public ArrayList<Formin> tailDecay(){
        ArrayList<Formin> list = new ArrayList<Formin>();
        int n = formin_at_cable_tail.size();
        for(int i=0; i<n; i++){
            Formin f = formin_at_cable_tail.remove(0);
            Point3D p;
            if(cable.left_side_of_cell){
                // The release point is measured along x from the cable head, on the side set by
                // left_side_of_cell. With head x = 10, pos 3 and cdx 0.5, it is 11.5 on the left
                // side and 8.5 otherwise.
                double x = cable.head.getX() + f.pos()*Param.cdx;
                p = new Point3D(x, cable.head.getY(), cable.head.getZ());
            }else{
                double x = cable.head.getX() - f.pos()*Param.cdx;
                p = new Point3D(x, cable.head.getY(), cable.head.getZ());
            }
            f.setGlobalPosition(p);
            list.add(f);
            f.setAge(0.0);
            f.resetDisp();
            f.resetPos();
        }
        return list;
    }
    public void headInc(Formin f){
        formin_at_cable_tip.add(f);
    }
    /**
     * Each body formin builds up displacement and moves one site once that displacement passes
     * cdx. For example, with cdx 0.5 and disp 0.6 it advances by 1 and disp returns to 0, so a
     * formin moves at most one site per call. The returned count also includes formins that
     * earlier calls released and tailDecay has not yet drained.
     */
    public int step(double v, double _dt){//number of formins at tail
        int size = formin_list.size();
        for(int i=0; i<size; i++){
            formin_list.get(i).step(v, _dt);
            if(formin_list.get(i).disp() > Param.cdx){
                formin_list.get(i).advance(1);
                formin_list.get(i).resetDisp();
            }
        }
        removeFormins();
        return formin_at_cable_tail.size();
    }
    public void adjustCableLength(int new_len){
        // Only shortening removes formins, and it checks them against the new length. Growing just
        // stores the new length.
        if(new_len < len){
            len = new_len;
            removeFormins();
        }
        len = new_len;
    }
    private void removeFormins(){
        ArrayList<Formin> removelist = new ArrayList<Formin>();
        int size = formin_list.size();
        for(int i=0; i<size; i++){
            Formin f = formin_list.get(i);
            // This is the chance that the formin leaves in one step. With dt 0.01, rate 2 and an
            // age factor of 1, drate is 0.02.
            double drate = Param.dt * Param.formin_depoly_rate.value() * Cable.forminDpolyFunction(f.age());
            if((formin_list.get(i).pos() >= len) || (Param.rnd.nextDouble() < drate)){
                removelist.add(f);
            }
        }
        // Removal runs in a second pass so formin_list is not changed while the first loop indexes
        // it.
        for(int i=0; i<removelist.size(); i++){
            Formin f = removelist.get(i);
            formin_list.remove(f);
            formin_at_cable_tail.add(f);
        }
    }
    /**
     * Prints the index, position and cable length of each body formin found at or beyond the end,
     * and changes nothing.
     */
    public void check(){
        for(int i=0; i<formin_list.size(); i++){
            if(formin_list.get(i).pos()>=len){
                System.out.println(i+"\t"+formin_list.get(i).pos()+"\t"+len);
            }
        }
    }
    public int numOfFormins(){
        return formin_list.size() + head_value() + tail_value();
    }
    public int numOfForminsInCableBody(){
        return formin_list.size() + tail_value();
    }
    public double getTotalLifetimeofForminsInCableBody(){
        double tau = 0.0;
        for(int i=0; i<formin_list.size(); i++){
            tau += formin_list.get(i).age();
        }
        return tau;
    }
    /**
     * Builds a histogram of body formins over output bins of width dx, and skips formins at or
     * beyond len.
     */
    public double[] getLocation(){
        double[] location = new double[len+1];
        for(int i=0; i< len; i++){
            location[i] = 0.0;
        }
        // When a site is wider than a bin, each site spans bin output slots and is counted in its
        // first one: cdx 0.2 and dx 0.05 give bin 4, so pos 3 lands in slot 12.
        if(Param.cdx > Param.dx){
            int bin = (int)(Param.cdx/Param.dx);
            location = new double[bin*(len+1)];
            for(int i=0; i< formin_list.size(); i++){
                int pos = formin_list.get(i).pos();
                if(pos < len){
                    location[pos * bin] += 1.;
                }
            }
        }else{
            // Otherwise several sites share one slot: dx 0.2 and cdx 0.05 give bin 4, so pos 7
            // lands in slot 1.
            int bin = (int)(Param.dx/Param.cdx);
            for(int i=0; i< formin_list.size(); i++){
                int pos = formin_list.get(i).pos();
                if(pos < len){
                    location[pos/bin] += 1.;
                }
            }
        }
        return location;                
    }

    private void SynchronizeForminsInCable(ArrayList<Formin> synclist, Formin newFormin){
        for(int i=0; i < synclist.size(); i++){
            Formin f = synclist.get(i);
            if(f.pos() == 0) newFormin.setDisp(f.disp());
        }
    }

    public int tail_value() {
        return formin_at_cable_tail.size();
    }
}
