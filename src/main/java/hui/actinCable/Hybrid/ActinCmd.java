/*
 * Drives an actin cable simulation held in one Cell. It loads parameters, creates the output
 * directory, records the parameter header, then chooses a run mode from Param.process. Modes 1 to
 * 4 sweep one or two parameters over their listed values. For each setting they re-initialize and
 * equilibrate the cell, step it until Param.tSample, and average per-cable quantities in a
 * DataAccumulator1D into one output row. Any other mode runs a single equilibrate-then-sample
 * pass, or a one-parameter scan of such passes, with output chosen by Param flags. Param is shared
 * static state that sweeps change in place before each cell.initialize(""), and the static nf
 * formatter is shared by every dump method.
 */
package hui.actinCable.Hybrid;

import hui.Math.DataAccumulator1D;
import hui.util.NamedEntry;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// manages everything, I/O etc.

public class ActinCmd {
  
  /**
   * One Cell is reused for every sweep setting; its state is renewed only by calling initialize,
   * not by creating a new Cell.
   */
  Cell cell = new Cell();
  /**
   * The US locale fixes '.' as the decimal mark on any platform. Grouping is switched off in the
   * constructors, so large numbers are written without separators.
   */
  static NumberFormat nf = NumberFormat.getInstance(Locale.US);

  // ctor
  ActinCmd() {
    // Parameters are read before the mkdir because the parameter file may set Param.out_dir.
    cell.initialize("init.dat");
    new File(Param.out_dir).mkdir();
    // Records the parameters in effect in defaults.dat inside the output directory, so each run
    // directory documents its own settings.
    Io.dump_header(Param.out_dir+"/defaults.dat");   
    
    nf.setGroupingUsed(false); 
  }
  
  // The parameter file may set the out dir, so it is read first; it is never overwritten.
  ActinCmd(String fname) {
    cell.initialize(fname);
    new File(Param.out_dir).mkdir();
    Io.dump_header(Param.out_dir+"/defaults.dat");   
    
    nf.setGroupingUsed(false); 
  }

  /**
   * Param.process values 1 to 4 select the specialised sweeps. Any other value runs one plain pass
   * when no scan parameter is listed, and scan() otherwise.
   */
  public void run() {
    
    if (Param.process.value() == 1)
      this.run_1();
    else if (Param.process.value() == 2)
      this.run_2();
    else if (Param.process.value() == 3)
      this.run_contour();
    else if (Param.process.value() == 4)
      this.run_contour_processivity_Ftot();
    else
    if (Param.scanning_param.size() == 0) {
      run_equil();
      run_sample();
    }
    else
      this.scan();
  }

  // to characterize the effect of Df on formin speckles and actin cable
  // flow rate.
  private void run_1() {
    // Both scan lists are required; if either is empty the method returns before writing even the
    // header.
    if (Param.scanning_param.size() == 0 || Param.scanning_param2.size() == 0)
      return;

    DataAccumulator1D tip_formin = new DataAccumulator1D(2);
    ArrayList<Double> out = new ArrayList<Double>();
    String fname = "eff_of_Df";
    String comments = "#" + Param.scanning_param.name() + "\t"  
      + Param.scanning_param.values2String()+"\n";
    comments += "#" + Param.scanning_param2.name() + "\t"  
    + Param.scanning_param2.values2String()+"\n";
    comments += "#tipFor3, std, flow rate, std, (different Df)tipFor3, std ...\n";
    Io.dump_comments(fname, 0, comments, false);

    String name1 = Param.scanning_param.name().toLowerCase();
    String name2 = Param.scanning_param2.name().toLowerCase();
    double []d = new double[1];
    double []f = new double[1];
    // The scan name containing "df" supplies the Df values and the other supplies the formin
    // counts. If neither name matches, d and f keep their single default 0.0 entry, so exactly one
    // setting runs.
    if (name1.contains("df")) {
      d = Param.scanning_param.values();
      f = Param.scanning_param2.values();
    }
    else 
    if (name2.contains("df")) {
      d = Param.scanning_param2.values();
      f = Param.scanning_param.values();
    }
      // ed and ef are the live Param entries, so setValue changes what the following
      // initialize("") reads.
      NamedEntry ed = Param.Df;
      NamedEntry ef = Param.num_of_formins;
      // The outer loop runs over formin counts and the inner loop over Df. Each row holds the
      // formin count plus four columns per Df value, so three Df values give 13 columns.
      for (int i = 0; i < f.length; i++) {
        ef.setValue(f[i]);
        for (int j = 0; j < d.length; j++) {
          ed.setValue(d[j]);
          cell.initialize(""); // re-initialize with the loaded parameters
          run_equil();
          // Sampling starts where equilibration left cell.t and stops at tSample. Every step
          // appends one record per cable, so each cable-step pair weighs equally in the average.
          while (cell.t < Param.tSample.value()) {
            cell.step();
            // then sample
            // accumulate average flow rate & tip for 3
            for (int k = 0; k < cell.cables.size(); k++) {
              int tip = cell.cables.get(k).formin_in_cable.formin_at_cable_tip.size();
              double rate = this.cell.getCableFlowVelocity(k);
              tip_formin.append(new double[] {tip, rate});
            }            
          }
          // end of averaging for specific setting of Df.
          double []t = tip_formin.getData();
          double []s = tip_formin.getStd();
          out.add(t[0]);
          out.add(s[0]);
          out.add(t[1]);
          out.add(s[1]);
          
          // Resetting here keeps one Df setting's samples out of the next setting's average.
          tip_formin.reset(2);
        }

        // Column 0 holds the formin count; the remaining columns hold the mean/std pairs in Df
        // order.
        double [][]x = new double[1][out.size()+1];
        x[0][0] = ef.value();
        for (int k = 0; k < out.size(); k++) {
          x[0][k+1] = out.get(k);
        }
        nf.setMaximumFractionDigits(3);      
        Io.dump_data(fname, 0, x, nf, true);
        // out is cleared only after the whole Df loop, which is how one row collects every Df
        // value for a formin count.
        out.clear();

      }    
      
  }
  
  private void run_2() {
    // Only one scan list is used. The header is written before the name check, so a scan not
    // naming LatA leaves a file containing only the header.
    if (Param.scanning_param.size() == 0)
      return;

    DataAccumulator1D tip_formin = new DataAccumulator1D(3);
    ArrayList<Double> out = new ArrayList<Double>();
    String fname = "eff_of_latA";
    String comments = "#tipFor3, std, flow rate, std, cable length, std \n";
    Io.dump_comments(fname, 0, comments, false);

    String name1 = Param.scanning_param.name().toLowerCase();
    // The scan name must contain "lata" in any case; its values drive Param.rho_LatA.
    if (!name1.contains("lata"))
      return;
    
    double []d = new double[1];
      d = Param.scanning_param.values();

    NamedEntry ed = Param.rho_LatA;

      for (int j = 0; j < d.length; j++) {
          ed.setValue(d[j]);
          cell.initialize(""); // re-initialize with the loaded parameters
          tip_formin.reset();
          run_equil();
         
          while (cell.t < Param.tSample.value()) 
          {
            // Samples are taken every ten steps. cell.t is tested only after each group of ten, so
            // the last group can run past tSample.
            for (int m = 0; m < 10; m++) 
              cell.step();
            // then sample
            // accumulate average flow rate & tip for 3
            double[][] x = new double[cell.cables.size()][3];
            for (int k = 0; k < cell.cables.size(); k++) {
              int tip = cell.cables.get(k).formin_in_cable.formin_at_cable_tip.size();
              double rate = this.cell.getCableFlowVelocity(k);
              double length = cell.cables.get(k).getCableLength(); 
              tip_formin.append(new double[] {tip, rate, length});
              x[k] = new double[] {tip, rate, length};
            }            
            // Per-cable rows go to a file named from the entry name plus ten times its value
            // truncated to int, so a value of 0.25 gives the suffix 2.
            Io.dump_data("tip_rate_len_"+ed.name()+(int)(10*ed.value()), 0, x, Param.nf, true);            
          }

          // read out ave results
          double []t = tip_formin.getData();
          double []s = tip_formin.getStd();
          out.add(t[0]);
          out.add(s[0]);
          out.add(t[1]);
          out.add(s[1]);
          out.add(t[2]);
          out.add(s[2]); 
          // Unlike run_1, each LatA value gets its own row: the value followed by three mean/std
          // pairs, seven columns in all.
          double [][]x = new double[1][out.size()+1];
          x[0][0] = ed.value();
          for (int k = 0; k < out.size(); k++) {
            x[0][k+1] = out.get(k);
          }
          nf.setMaximumFractionDigits(3);      
          Io.dump_data(fname, 0, x, nf, true);
          out.clear();

        }    

}   
  
  private void run_contour() {
    // Both lists are needed, one for total actin and one for total formin.
    if (Param.scanning_param.size() == 0 || Param.scanning_param2.size() == 0)
      return;

    DataAccumulator1D tip_formin = new DataAccumulator1D(6);
    ArrayList<Double> out = new ArrayList<Double>();
    String fname = "atot_ftot_contour";
    String comments = "#scanning Atot and Ftot\n";
    comments += "#Atot, Ftot, tipFor3, std, flow rate, std, len, std,"+
    "frac_acable,std,frac_ftip,std,frac_fcable,std\n";
         
    Io.dump_comments(fname, 0, comments, false);

    String name1 = Param.scanning_param.name().toLowerCase();
    String name2 = Param.scanning_param2.name().toLowerCase();
    double []d = new double[1];
    double []f = new double[1];
    // The names must match in one of two orders: "rhoa" drives Param.grhoa0 and "formin" drives
    // Param.num_of_formins. With no match, the single 0.0 defaults are used.
    if (name1.contains("rhoa") && name2.contains("formin")) {
      d = Param.scanning_param.values();
      f = Param.scanning_param2.values();
    }
    else 
    if (name2.contains("rhoa") && name1.contains("formin")) {
      d = Param.scanning_param2.values();
      f = Param.scanning_param.values();
    }
      NamedEntry ed = Param.grhoa0;
      NamedEntry ef = Param.num_of_formins;
      for (int i = 0; i < f.length; i++) {
        ef.setValue(f[i]);
        for (int j = 0; j < d.length; j++) {
          ed.setValue(d[j]);
          cell.initialize(""); // re-initialize with the loaded parameters
          run_equil();
          while (cell.t < Param.tSample.value()) {
            cell.step();
            // then sample
            // accumulate average flow rate & tip for 3
            for (int k = 0; k < cell.cables.size(); k++) {
              int tip = cell.cables.get(k).formin_in_cable.formin_at_cable_tip.size();
              double rate = this.cell.getCableFlowVelocity(k);
              double len = this.cell.cables.get(k).getCableLength();
              
              // These three fractions are cell-wide and do not depend on k. Each step therefore
              // appends the same value once per cable, next to that cable's own quantities.
              double cableactin_fraction = cell.getTotalNumOfActinsInCable()
              /cell.getTotalNumOfActins(); 
              double tipformin_fraction = cell.getTotalNumOfForminsInCableTip()
              /cell.getTotalNumOfFormins(); 
              double fcable_fraction = cell.getTotalNumOfForminsInCableBody()
              /cell.getTotalNumOfFormins(); 

              tip_formin.append(new double[] {tip, rate, len,
                  cableactin_fraction,
                  tipformin_fraction,
                  fcable_fraction});
            }            
          }
          // end of averaging for specific setting of Atot and Ftot.
          double []t = tip_formin.getData();
          double []s = tip_formin.getStd();
          out.add(t[0]);
          out.add(s[0]);
          out.add(t[1]);
          out.add(s[1]);
          out.add(t[2]);
          out.add(s[2]);
          
          out.add(t[3]);
          out.add(s[3]);
          
          out.add(t[4]);
          out.add(s[4]);
          
          out.add(t[5]);
          out.add(s[5]);
          
          // Every (Atot, Ftot) pair gives one row: the two scanned values followed by six mean/std
          // pairs, 14 columns.
          tip_formin.reset(6);
          double [][]x = new double[1][out.size()+2];
          x[0][0] = ed.value();
          x[0][1] = ef.value();
          for (int k = 0; k < out.size(); k++) {
            x[0][k+2] = out.get(k);
          }
          nf.setMaximumFractionDigits(3);      
          Io.dump_data(fname, 0, x, nf, true);
          out.clear();

        }
      
      
      }    
      
  }

  private void run_contour_processivity_Ftot() {
    if (Param.scanning_param.size() == 0 || Param.scanning_param2.size() == 0)
      return;

    DataAccumulator1D tip_formin = new DataAccumulator1D(6);
    ArrayList<Double> out = new ArrayList<Double>();
    String fname = "p_ftot_contour";
    String comments = "#scanning Processivity and Ftot\n";
    comments += "#P, Ftot, tipFor3, std, flow rate, std, len, std,"+
    "frac_acyto,std,frac_ftip,std,frac_fcable,std\n";
         
    Io.dump_comments(fname, 0, comments, false);

    String name1 = Param.scanning_param.name().toLowerCase();
    String name2 = Param.scanning_param2.name().toLowerCase();
    double []d = new double[1];
    double []f = new double[1];
    // Same layout as run_contour, but the name containing "processivity" drives Param.M instead of
    // the actin total.
    if (name1.contains("processivity") && name2.contains("formin")) {
      d = Param.scanning_param.values();
      f = Param.scanning_param2.values();
    }
    else 
    if (name2.contains("processivity") && name1.contains("formin")) {
      d = Param.scanning_param2.values();
      f = Param.scanning_param.values();
    }
      NamedEntry ed = Param.M;
      NamedEntry ef = Param.num_of_formins;
      for (int i = 0; i < f.length; i++) {
        ef.setValue(f[i]);
        for (int j = 0; j < d.length; j++) {
          ed.setValue(d[j]);
          cell.initialize(""); // re-initialize with the loaded parameters
          run_equil();
          while (cell.t < Param.tSample.value()) {
            cell.step();
            // then sample
            // accumulate average flow rate & tip for 3
            for (int k = 0; k < cell.cables.size(); k++) {
              int tip = cell.cables.get(k).formin_in_cable.formin_at_cable_tip.size();
              double rate = this.cell.getCableFlowVelocity(k);
              double len = this.cell.cables.get(k).getCableLength();
              
              double cableactin_fraction = cell.getTotalNumOfActinsInCable()
              /cell.getTotalNumOfActins(); 
              double tipformin_fraction = cell.getTotalNumOfForminsInCableTip()
              /cell.getTotalNumOfFormins(); 
              double fcable_fraction = cell.getTotalNumOfForminsInCableBody()
              /cell.getTotalNumOfFormins(); 

              // Record order here sets the column order: tip, rate, length, then the three
              // fractions.
              tip_formin.append(new double[] {tip, rate, len,
                  cableactin_fraction,
                  tipformin_fraction,
                  fcable_fraction});
            }            
          }
          // end of averaging for specific setting of processivity and Ftot.
          double []t = tip_formin.getData();
          double []s = tip_formin.getStd();
          out.add(t[0]);
          out.add(s[0]);
          out.add(t[1]);
          out.add(s[1]);
          out.add(t[2]);
          out.add(s[2]);
          
          out.add(t[3]);
          out.add(s[3]);
          
          out.add(t[4]);
          out.add(s[4]);
          
          out.add(t[5]);
          out.add(s[5]);
          
          // The reset before the next setting keeps averages per pair; the row layout matches
          // run_contour.
          tip_formin.reset(6);
          double [][]x = new double[1][out.size()+2];
          x[0][0] = ed.value();
          x[0][1] = ef.value();
          for (int k = 0; k < out.size(); k++) {
            x[0][k+2] = out.get(k);
          }
          nf.setMaximumFractionDigits(3);      
          Io.dump_data(fname, 0, x, nf, true);
          out.clear();

        }
      
      
      }    
      
  }

  private void scan() {
    String name  = Param.scanning_param.name();
    double []d = Param.scanning_param.values();
    // If the name matches no pattern, e stays a new entry that no Param field refers to. Setting
    // it then changes nothing, and every iteration repeats the same run.
    NamedEntry e = new NamedEntry("", 0);
    // Patterns are tried in this order and the first match wins. A name containing both "rhoa" and
    // "formin" sets grhoa0, and "ka" is tested last.
    if (name.toLowerCase().contains("LatA".toLowerCase()))
      e = Param.rho_LatA;
    else if (name.toLowerCase().contains("rhoa"))
         e = Param.grhoa0;
    else if (name.toLowerCase().contains("formin"))
         e = Param.num_of_formins;
    else if (name.toLowerCase().contains("df"))
         e = Param.Df;
    else if (name.toLowerCase().contains("ka"))
         e = Param.Ka;
      
    for (int i = 0; i < d.length; i++) {
      e.setValue(d[i]);
      System.out.println("Scanning "+e.name() + "\t"+ e.value());
      // Each value gets a full equilibration and sampling pass, with all flagged dumps.
      cell.initialize(""); // re-initialize with the loaded parameters
      run_equil();
      run_sample();      
    }    
  }
  
  public void run_equil() {   
    // Sets the clock to -tEquil before equilibrating; the sampling loops then run while cell.t is
    // below tSample.
    cell.t = -Param.tEquil.value();
    cell.equillibrate();
  }

  public void run_sample() {
    // cell.t is checked only between doStep calls, so the final block of dumping_frequency steps
    // may end past tSample.
    while (cell.t < Param.tSample.value()) {
      doStep();
    }
  }

  public void doStep() {
    // Per call, the cell is stepped and sampled dumping_frequency times, then profiles and a
    // snapshot are written once. A frequency of 10 gives ten time-series rows per snapshot.
    for (int i = 0; i < Param.dumping_frequency; i++) {
      cell.step();
      sample();
    }
    dump();
  }

  private void sample() {
    // Time-series output runs after every step, each series guarded by its own flag.
    if (Param.FORMIN_AT_CELL_TIP_FLAG.flag())
      dumpForminAtCellTip();

    if (Param.DUMP_CABLE_FLOW_RATE_FLAG.flag()) {
      this.dumpAllCableFlowRateAsOneTimeSeries();
      this.dumpCableFlowRate();
    }
    
    if (Param.DUMP_CABLE_LENGTH_DIST_FLAG.flag()) {
      this.dumpCableLengthAsOneTimeSeries();
      this.dumpCableLength();
    }

    if (Param.DUMP_PROBING_ACTIN_SITES_FLAG.flag())
      dumpActinAndForminTimeSeriesAtProbingSites();
  }

  private void dump() {
     

    // Profile dumps run once per doStep. The cyto density flags for formin and actin each trigger
    // two dumps: the central-axis profile here and the slice average below.
    if (Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag()) {
      this.dumpActinDensityProfileInCyto();
    }
    
    if (Param.ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG.flag()) {
      // estimating the density profile along a cable from the total intensity
      // along each raster may deviate from the true profile, so the actin
      // profile in the cable is dumped directly as in the sim.
      dumpActinInDensityProfileInCable();
    }
        
    if (Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag()) {
      this.dumpForminDensityProfileInCyto();
    }
    
    if (Param.FORMIN_DENSITY_PROFILE_IN_CABLE_FLAG.flag()) {
      this.dumpForminDensityProfileInCable();
    }    
    
    if (Param.FORMIN_FRAP_FLAG.flag())  {
      this.dumpForminFrap();
    }
    
    if (Param.DUMP_FORMIN_SPECKLES_IN_CABLE_FLAG.flag() )
      this.dumpForminSpecklesInCable();
    
    if (Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() )
      this.dumpForminProfileSliceAve();
    
    if (Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() )
      this.dumpActinProfileSliceAve();

    // dump snapshot
    cell.io.dump_snap();
  }

  // formin speckles FRAP. 
  public void dumpForminFrap() {
    // frap[0] supplies the x axis and the row count. Columns are x, then mean and std for frap
    // entries 0, 1 and 2 in columns 1–2, 3–4 and 5–6.
    double x[] = cell.frap[0].getX();
    
    int nrows = cell.frap[0].len();
    int ncols = 7;
    double [][]y = new double[nrows][ncols];
    double n0 = cell.frap[0].normalization_factor;
    double n1 = cell.frap[1].normalization_factor;
    double n2 = cell.frap[2].normalization_factor;
    
    for (int j=0; j<nrows; j++) 
      y[j][0] = x[j];
      
    for (int i = 0; i < 3; i++) {
      double d[] = cell.frap[i].getFrapCurve();
      double e[] = cell.frap[i].getFrapCurveStd();
      for (int j=0; j<d.length; j++) {
        // Curve values are scaled by frap[0]'s factor n0 while std values are written as returned.
        // All three factors are recorded in the header line.
        y[j][2*i+1] = d[j]/n0;
        y[j][2*i+2] = e[j];
      }
    }
    String comment = "# " + n0 +"\t"+n1+"\t"+n2;
    Io.dump_comments("frap", 0, comment, false);     
    nf.setMaximumFractionDigits(2);
    Io.dump_data("frap", 0, y, nf, true);
  }

  public void dumpForminProfileSliceAve() {
    double []y = cell.getForminProfileSliceAve();
    double []s = cell.getForminProfileSliceStd();
    double [][]x = new double[y.length][4];
    for (int i = 0; i < y.length; i ++) {
      x[i][0] = i*Param.dx;
      x[i][1] = y[i];
      x[i][2] = s[i];
      // Column 3 is the relative spread std/mean, so mean 2.0 with std 0.5 gives 0.25. It is set
      // to 0 where the mean is 0, avoiding Infinity or NaN.
      if (y[i] != 0)
        x[i][3] = s[i]/y[i];
      else
        x[i][3] = 0;
    }
    nf.setMaximumFractionDigits(3);
    Io.dump_data("formin_profile_slice_ave", 0, x, nf, false);

  }
  
  public void dumpForminDensityProfileInCyto() {
     double []y = cell.getForminProfileAlongCentralAxis();
     double []s = cell.getForminProfileStdAlongCentralAxis();
     double [][]x = new double[y.length][4];
     // Same four-column layout as the slice average, taken along the central axis: position i*dx,
     // mean, std, relative std.
     for (int i = 0; i < y.length; i ++) {
       x[i][0] = i*Param.dx;
       x[i][1] = y[i];
       x[i][2] = s[i];
       if (y[i] != 0)
         x[i][3] = s[i]/y[i];
       else
         x[i][3] = 0;
       }
     nf.setMaximumFractionDigits(3);
     Io.dump_data("formin_profile", 0, x, nf, false); 
  }
  
  public void dumpActinProfileSliceAve() {
    double []y = cell.getActinProfileSliceAveTimeAverage();
    double []s = cell.getActinProfileSliceStdTimeAverage();
    double [][]x = new double[y.length][4];
    // Uses the time-averaged slice profile and guards the relative std against a zero mean in the
    // same way.
    for (int i = 0; i < y.length; i ++) {
      x[i][0] = i*Param.dx;
      x[i][1] = y[i];
      x[i][2] = s[i];
      if (y[i] != 0)
        x[i][3] = s[i]/y[i];
      else
        x[i][3] = 0;
    }
    nf.setMaximumFractionDigits(3);
    Io.dump_data("actin_profile_slice_ave", 0, x, nf, false);

  }

  public void dumpActinDensityProfileInCyto() {
     double []y = cell.getActinProfileAlongCentralAxis();
     double []s = cell.getActinProfileStdAlongCentralAxis();
     double [][]x = new double[y.length][4];
     // Rows step by dx, so row i sits at position i*dx; the relative-std column is 0 where the
     // mean is 0.
     for (int i = 0; i < y.length; i ++) {
       x[i][0] = i*Param.dx;
       x[i][1] = y[i];
       x[i][2] = s[i];
       if (y[i] != 0)
         x[i][3] = s[i]/y[i];
       else
         x[i][3] = 0;
       }
     nf.setMaximumFractionDigits(3);
     Io.dump_data("actin_profile", 0, x, nf, false); 
  }

  public void dumpForminAtCellTip() {
    // One row has cables+3 columns: time, each cable's head_value, then tip formins per cable and
    // cable formins per cable.
    int ncols = cell.cables.size()+3;
    double [][]x = new double[1][ncols];    
    x[0][0] = cell.t;
    int i;
    for (i = 0; i < cell.cables.size(); i++) {
      x[0][i+1] = cell.cables.get(i).formin_in_cable.head_value();
    }
    
    // The cast forces floating-point division, so 5 tip formins over 2 cables gives 2.5, not 2.
    x[0][i+1] = (double)this.cell.getTotalNumOfForminsInCableTip()/cell.cables.size(); 
    x[0][i+2] = this.cell.getTotalNumOfForminsInCable()/cell.cables.size();
    
    nf.setMaximumFractionDigits(2);
    Io.dump_data("formin_at_cable_tip", 0, x, nf, true);
  }
  
  // dump concentration of actin and formin at the probing site as function of time.
  private void dumpActinAndForminTimeSeriesAtProbingSites() {
    // The row holds time, then actin density at every probing site, then formin at every site;
    // three sites give seven columns. j runs on across both loops.
    int ncols = 2*Param.probing_sites.size() + 1;
    double [][]x = new double[1][ncols];
    int j = 0;
    x[0][j] = cell.t;
    int i;
    for (i = 0; i < Param.probing_sites.size(); i++) {
      j++;
      x[0][j] = cell.getActinRho(Param.probing_sites.get(i));
    }
    for (i = 0; i < Param.probing_sites.size(); i++) {
      j++;
      x[0][j] = cell.cyto.getFormin(Param.probing_sites.get(i));
    }    
    // Site values are written with six fraction digits, more than any other dump here.
    nf.setMaximumFractionDigits(6); 
    Io.dump_data("actin_at_sites",0,x,nf,true);
  }
  
  
  private void dumpForminSpecklesInCable() {
    if (cell.cables.size() == 0)
      return;
    for (int i = 0; i < cell.cables.size(); i++) {
      // Each cable's location array is written on its own into the same file, with no formatter
      // passed.
      double []d = cell.cables.get(i).formin_in_cable.getLocation();
      Io.dump_data("formin_speckles_in_cables", 0, d, true);     
    }
    
  }
  
  
  private void dumpForminDensityProfileInCable() {
    if (cell.cables.size() == 0)
      return;
    // Rows cover 0 to max_cable_length in steps of dx, the grid of getLocation, e.g. 10 and 0.5
    // give 21 rows. Shorter arrays leave trailing zeros; getLocation's entries past the cable
    // end are zero and are cut.
    int nrows = (int)(Param.max_cable_length/Param.dx) + 1;
    // One column per cable after the position column.
    int ncols = cell.cables.size() + 1;
    double [][]x = new double[nrows][ncols];
    
    for (int j=0; j<nrows; j++)
      x[j][0] = j*Param.dx; // just same x data
    
    for (int i=0; i<cell.cables.size(); i++) {
      double []d = cell.cables.get(i).formin_in_cable.getLocation();
      for (int j=0; j<d.length && j<nrows; j++) {
        x[j][i+1] = d[j];
      }
    }
    
    nf.setMaximumFractionDigits(3);
    // Unlike the time-series dumps, this call passes cell.t rather than 0 to Io.dump_data.
    Io.dump_data("formin_in_cables", cell.t, x, nf, false);
  }
  
  private void dumpActinInDensityProfileInCable() {
     
    int nrows = (int)(Param.max_cable_length/Param.dx) + 1;    
    int ncols = cell.cables.size() + 1;
    double [][]x = new double[nrows][ncols];
    
    for (int j=0; j<nrows; j++)
      x[j][0] = j*Param.dx; // just same x data
    
    for (int i=0; i<cell.cables.size(); i++) {
      // Precondition: this array must be no longer than nrows, since j is bounded only by
      // d.length.
      double []d = cell.cables.get(i).actin_in_cable.getActinInCable();
      // sometimes the length of d is smaller than nrows, but remaining wil be filled with 0.
      for (int j=0; j<d.length; j++) {
        x[j][i+1] = d[j];
      }
    }
    nf.setMaximumFractionDigits(3);
    Io.dump_data("actin_in_cables", cell.t, x, nf, false);
    
  }

  private void dumpCableFlowRate() {
    // Each call writes one row: time, then each cable's flow velocity.
    int ncols = this.cell.cables.size()+1;
    double [][]x = new double[1][ncols];
    x[0][0] = cell.t;
    for (int i=0; i<cell.cables.size(); i++) {
      x[0][i+1] = this.cell.getCableFlowVelocity(i);
    }
    nf.setMaximumFractionDigits(3);
    Io.dump_data("cable_flow_velocity",0,x,nf,true);
  }
  
  // dump flow rate from all cables at once
  private void dumpAllCableFlowRateAsOneTimeSeries() {
    // fit size: # of cables
    int nrows =cell.cables.size();
    // Values are written without a time column; successive calls pool every cable's velocity into
    // one series.
    double []x = new double[nrows];
    for (int i=0; i<nrows; i++)
      x[i] = this.cell.getCableFlowVelocity(i);
    Io.dump_data("cable_flow_velocity_one_col", 0, x, true);
  }
  
  
  // dump length of all cables at once
  private void dumpCableLengthAsOneTimeSeries() {
    // fit size: # of cables
    int nrows = cell.cables.size();
    // Cable lengths at this step, one per cable, with no time column, suited to a pooled length
    // distribution.
    double []x = new double[nrows];
    for (int i=0; i<nrows; i++)
      x[i] = this.cell.cables.get(i).getCableLength();
    Io.dump_data("cable_length_one_col", 0, x, true);
    
  }

  
  private void dumpCableLength() {
    // Each call writes one row: time, then each cable's length.
    int ncols = this.cell.cables.size()+1;
    double [][]x = new double[1][ncols];
    x[0][0] = cell.t;
    for (int i=0; i<cell.cables.size(); i++) {
      x[0][i+1] = this.cell.cables.get(i).getCableLength();
    }
    nf.setMaximumFractionDigits(3);
    Io.dump_data("cable_length",0,x,nf,true);
  }
  
  public static void main(String []args) {

    Date d=new Date();
    // Wall-clock start in milliseconds.
    long ti=d.getTime();

    // The first argument, when given, names the parameter file; otherwise init.dat is read.
    ActinCmd app = args.length > 0 ? new ActinCmd(args[0]) : new ActinCmd();
    app.run();
    d=new Date();
    long tf=d.getTime();
    // The millisecond difference is divided by 60000, so 90000 ms prints as 1.5 minutes.
    System.out.println("#Running time is "+ (tf-ti)/(1000.0*60) +  " minutes");
  }
}
