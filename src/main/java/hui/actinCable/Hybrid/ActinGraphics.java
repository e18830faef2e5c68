/*
 * Draws the simulation held by a Cell into Open Source Physics plot, lattice and histogram frames,
 * and reads run parameters from a SimControl into the static Param fields. The calls are meant to
 * run in order: setControl, then readinParams, then initialize_frames. initialize_frames builds
 * the colors and creates or clears each frame whose Param flag is set. After that, draw refreshes
 * those same frames from the Cell's current state at slice Param.sliceNO. Lattice frames store
 * integer color indices rather than physical values, so handleMouseAction inverts each frame's
 * encoding to print the value under the mouse. The cables plotted are the ones listed in
 * app.cableIds.
 */
package hui.actinCable.Hybrid;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;

import org.opensourcephysics.controls.SimControl;
import org.opensourcephysics.display.DrawingFrame;
import org.opensourcephysics.display.Histogram;
import org.opensourcephysics.display.InteractiveMouseHandler;
import org.opensourcephysics.display.InteractivePanel;
import org.opensourcephysics.display.PlottingPanel;
import org.opensourcephysics.display2d.CellLattice;
import org.opensourcephysics.frames.LatticeFrame;
import org.opensourcephysics.frames.PlotFrame;

class ActinGraphics implements InteractiveMouseHandler {
	Cell cell; // The simulation engine
	ActinApp app;
	SimControl control;
	PlotFrame actin_in_cable_frame;
	PlotFrame formin_at_cell_tip_frame;
	PlotFrame actin_profile_frame;
	PlotFrame formin_profile_frame;
	PlotFrame frapFrame;
	NumberFormat nf = NumberFormat.getInstance();

	//Graphics frames
	MyLatticeFrame actin_field_frame;
	MyLatticeFrame formin_field_frame;
	MyLatticeFrame formins_in_cable_frame;

	PlottingPanel flow_rate_dist_panel;
	DrawingFrame flow_rate_dist_frame;

	Histogram cable_flow_vel_dist;
	
	/**
	 * Initial width and height in pixels given to each lattice frame.
	 */
	private int window_x=260;
	private int window_y=150;

	// When the actin array has values between 0 and 127, the actin cables will be colored
	// with scales of colors. The value is the actin number in each cable, scaled down by a factor 
	// coloring_rescale_factor
	private double coloring_rescale_factor=50;
	
	// Define a few colors 
	Color bgcolor;
	Color cellcolor;
	/**
	 * Six For3p shades from light blue to black. Entry n colors n+1 dimers in the formin lattice
	 * (index n+1) and in the cable lattice (index -2(n+1)).
	 */
	int[][] forminColorRGB={{120,150,255},{0,120,255},{66,38,230},{0,0,255},{0,0,156},{0,0,0}};
	Color[] forminColors=new Color[forminColorRGB.length];
	PlottingPanel forminPanel = new PlottingPanel("x","y","  ");
	/**
	 * Created in initialize_frames, so drawLattice can only run after that call.
	 */
	private CellLattice lattice;
	
	ActinGraphics(Cell _sim, ActinApp _app){
		app = _app;
		cell = _sim;
	}

	/**
	 * Each given component is reduced mod 256, so 300 becomes 44. With fewer than three background
	 * components, the background stays opaque black (0,0,0,255).
	 */
	public void setColors(){
		int r,g,b,a;
		r=0;g=0;b=0;a=255;
		if(Param.bgColor.size()>2){
			r=(int)(Param.bgColor.value(0))%256; g=(int)(Param.bgColor.value(1))%256;
			b=(int)(Param.bgColor.value(2))%256;
			if(Param.bgColor.size()>3) a=(int)(Param.bgColor.value(3))%256;
		}
		bgcolor = new Color(r,g,b,a);
		
		// Components not given for the cell color keep the background values
		if(Param.cellColor.size()>2){
			r=(int)(Param.cellColor.value(0))%256; g=(int)(Param.cellColor.value(1))%256;
			b=(int)(Param.cellColor.value(2))%256;
			if(Param.cellColor.size()>3) a=(int)(Param.cellColor.value(3))%256;
		}
		cellcolor = new Color(r,g,b,a);
		
		for(int i=0; i<forminColors.length; i++){
			int[] c=forminColorRGB[i];
			forminColors[i] = new Color(c[0],c[1],c[2]);
		}

	}


	public void setControl(SimControl _control){
		control = _control;
	}

	/**
	 * Needs setControl first. Each control entry is split into numbers by Io.parseString, and
	 * those numbers are read by position.
	 */
	public void readinParams(){
		String text;
		double[] values;

		text = control.getString("Cell length and radius");
		values = Io.parseString(text);
		// The second number is a radius, so Ly and Lz are set to its diameter: values {14, 1.8}
		// give Lx 14 and Ly = Lz = 3.6.
		Param.Lx = values[0];
		Param.Ly = 2.0 * values[1];
		Param.Lz = Param.Ly;

		text = control.getString(app.protein_concentration_string);
		values = Io.parseString(text);
		Param.grhoa0.setValue(values[0]);
		Param.num_of_formins.setValue(values[1]);

		text = control.getString(app.diffusion_and_rate_string);
		values = Io.parseString(text);
		Param.Da = values[0];
		Param.Df.setValue(values[1]);
		Param.Ka.setValue(values[2]);
		Param.Kf = values[3];

		text = control.getString(app.actin_depoly_string);
		values = Io.parseString(text);
		Param.actin_depoly_rate.setValue(values[0]);
		Param.actin_depoly_theta.setValue(values[1]);

		text = control.getString(app.formin_depoly_string);
		values = Io.parseString(text);
		Param.formin_depoly_rate.setValue(values[0]);
		Param.formin_depoly_theta.setValue(values[1]);
		

		values = Io.parseString(control.getString("Num of cables and patches"));
		Param.num_of_cables.setValue(values[0]);
		Param.num_of_patches.setValue(values[1]);
		
		Param.M.setValue(control.getDouble("For3p processivity"));
				
		// The path is split at its last "/": "out/run.txt" gives out_dir "out" and parameter_file
		// "run.txt". Without a "/", out_dir is ".". mkdir creates a single directory level.
		File pf = new File(control.getString("Parameter file"));
		Param.parameter_file=pf.getName();
		Param.out_dir = pf.getParent() == null ? "." : pf.getParent();
		
		(new File(Param.out_dir)).mkdir();
		
		

	}

	/**
	 * Initializing all the frames
	 */
	public void initialize_frames(){
		// Must run first, because the lattice frames created below copy bgcolor, cellcolor and
		// forminColors into their palettes.
		setColors();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);  
		
		// Each init method creates its frame on the first call and only clears its data on later
		// calls, so palettes and settings set at creation are kept.
		initActinDensityProfileInCableFrame();
		
		//For3p at cell tip
		initForminAtCellTipFrame();
		
		//Density profile and FRAP frames
		initForminDensityProfileInCytoFrame();
		initActinDensityProfileInCytoFrame();
		initForminFrapFrame();
		
		//Lattice frames
		initActinFrame();
		initForminFrame();
		initCableFrame();
		
		initFlowRateDistFrame();
		
		// Rebuilt on every call so that it matches the current Nx by Ny grid.
		lattice = new CellLattice(Param.Nx,Param.Ny);
		lattice.setIndexedColor(-1,Color.white);
		lattice.setIndexedColor(0,Color.green);
		lattice.setIndexedColor(1,Color.orange);
		lattice.setIndexedColor(2,Color.red);
		lattice.setIndexedColor(3,Color.cyan);
		lattice.setGridLineColor(Color.red); 
		forminPanel.addDrawable(lattice);

	}


	private void initForminFrapFrame(){
		if(Param.FORMIN_FRAP_FLAG.flag()) {
			if(frapFrame!=null){
				frapFrame.clearData();
			}else{
				frapFrame = new PlotFrame("Time (s)","Fluorescence intensity","For3p FRAP (R,G,B: Cyto,cable,total)");
			}
		}
	}

	private void initActinDensityProfileInCableFrame(){
		if( Param.ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG.flag()){
			if(actin_in_cable_frame!=null){
				actin_in_cable_frame.clearData();
			}else{
				actin_in_cable_frame = new PlotFrame("Distance from cable tip (\u03BCm)","Actin intensity (subunits/\u03BCm)","Actin intensity along cables");
				actin_in_cable_frame.setConnected(true);
			}
		}
	}

	private void initForminAtCellTipFrame(){
		if(Param.FORMIN_AT_CELL_TIP_FLAG.flag()) {
			if(formin_at_cell_tip_frame!=null){
				formin_at_cell_tip_frame.clearData();
			}else{
				formin_at_cell_tip_frame = new PlotFrame("Time (s)","Number of For3p dimers","Tip For3p dimers for different cables");
				formin_at_cell_tip_frame.setConnected(true);
				// Series numbers are positions in app.cableIds. Setting marker size 0 for the
				// first 20 series leaves only the connecting lines.
				for(int i=0; i<20; i++)
					formin_at_cell_tip_frame.setMarkerSize(i, 0);
			}
		}
	}


	private void initForminDensityProfileInCytoFrame(){
		if( Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() ){
			if(formin_profile_frame!=null){
				formin_profile_frame.clearData();
			}else{
				formin_profile_frame = new PlotFrame("x (\u03BCm)","Number of For3p dimers","For3p density profile in cytoplasm");
				formin_profile_frame.setConnected(true);
			}
		}
	}

	private void initActinDensityProfileInCytoFrame(){
		if( Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() ) {
			if(actin_profile_frame!=null) {
				actin_profile_frame.clearData();
			}
			else {
				actin_profile_frame = new PlotFrame("x (\u03BCm)","Actin concentration (\u03BCM)","Actin density profile in cytoplasm");
				actin_profile_frame.setConnected(true);
			}
		}
	}

	private void initActinFrame(){
		if( Param.ACTIN_FRAME_FLAG.flag() ){
			if(actin_field_frame!=null){
				actin_field_frame.clearData();
				// Grid size can change between runs, so a reused frame is resized as well as
				// cleared.
				actin_field_frame.resizeLattice(Param.Nx,Param.Ny);
			}else{
				actin_field_frame = new MyLatticeFrame("Actin in cytoplasm");
				actin_field_frame.setInteractiveMouseHandler(this);
				actin_field_frame.resizeLattice(Param.Nx,Param.Ny);
				actin_field_frame.setSize(window_x,window_y);
				int r,g,b;
				// Indices 1..127 run from yellow toward red. For example, i=64 gives g =
				// 255-4096/64 = 191 and r = 160+32 = 192, while i=127 gives g=3 and r=223.
				for(int i=1;i<128;i++) {
					b=0;
					g=255-i*i/64;
					r=160+i/2;

					actin_field_frame.setIndexedColor(i,new Color(r,g,b));
				}
				actin_field_frame.setIndexedColor(0,bgcolor);
				actin_field_frame.setGridLineColorToGray();	
			}
		}
	}


	private void initForminFrame(){
		if( Param.FORMIN_FRAME_FLAG.flag() ){
			if(formin_field_frame!=null) {
				formin_field_frame.clearData();
			}	else {
				formin_field_frame = new MyLatticeFrame("For3p dimers in cytoplasm");
				formin_field_frame.setInteractiveMouseHandler(this);
				formin_field_frame.setSize(window_x,window_y);
				// Index -1 is outside the cell, 0 is empty cell, and 1..6 are the For3p shades.
				formin_field_frame.setIndexedColor(-1,bgcolor); 
				formin_field_frame.setIndexedColor(0,cellcolor);
				for(int i=0; i<forminColors.length; i++) formin_field_frame.setIndexedColor(i+1, forminColors[i]);

				formin_field_frame.setGridLineColorToGray();	
			}
		}
	}

	private void initCableFrame() {
		if( Param.CABLE_FRAME_FLAG.flag() && Param.num_of_cables.value()>0 ) {
			if(formins_in_cable_frame!=null) {
				formins_in_cable_frame.clearData();
			}	else {
				formins_in_cable_frame = new MyLatticeFrame("Actin cables with For3p dots");
				formins_in_cable_frame.setSize(window_x, window_y);
				formins_in_cable_frame.setInteractiveMouseHandler(this);
				int r,g,b;
				// Actin levels use the same scale as the actin frame, shifted 32 brighter in red,
				// so i=127 gives r=255.
				for(int i=1;i<128;i++) {
					b=0;
					g=255-i*i/64;
					r=192+i/2;
					formins_in_cable_frame.setIndexedColor(i,new Color(r,g,b));
				}
				formins_in_cable_frame.setIndexedColor(-1,bgcolor); 
				formins_in_cable_frame.setIndexedColor(0,cellcolor);
				// For3p counts are stored as negative even indices: 1 dimer is -2, 3 dimers are
				// -6. This keeps them apart from -1 (outside) and from the positive actin levels.
				for(int i=0; i<forminColors.length; i++) formins_in_cable_frame.setIndexedColor((-2)*(i+1), forminColors[i]);
				// Counts of 7 through 20 dimers (indices -14 to -40) all reuse the last, black
				// shade.
				for(int i=forminColors.length; i<20; i++) formins_in_cable_frame.setIndexedColor((-2)*(i+1), forminColors[forminColors.length-1]);
				formins_in_cable_frame.setGridLineColorToGray();		  
			}
		}
	}

	private void initFlowRateDistFrame(){
		if(Param.DUMP_CABLE_FLOW_RATE_FLAG.flag()) {
			if(flow_rate_dist_frame!=null) {
				flow_rate_dist_frame.clearData();
			}else{
				cable_flow_vel_dist = new Histogram();
				// Bars give probabilities that sum to one, with a bin width of 0.01 in v.
				cable_flow_vel_dist.setNormalizedToOne(true);
				cable_flow_vel_dist.setBinWidth(0.01);
				flow_rate_dist_panel = new PlottingPanel("v", "P(v)", "Histogram of flow rate");
				flow_rate_dist_frame = new DrawingFrame ("Distribution of flow rate",flow_rate_dist_panel);
				flow_rate_dist_panel.addDrawable(cable_flow_vel_dist);
				flow_rate_dist_panel.setAutoscaleX(true);
				flow_rate_dist_panel.setAutoscaleY(true);
			} 
		}

	}

	//Drawing methods
	public void draw() {
		// Runs before any layer is read, so every frame below uses a valid slice.
		checkSliceNumber();
		
		if( Param.ACTIN_FRAME_FLAG.flag() ){
			drawFields(actin_field_frame);
		}

		if( Param.FORMIN_FRAME_FLAG.flag() ){
			drawForminFields(formin_field_frame);
		}

		if( Param.ACTIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() ){
			drawActinDensityProfileInCyto();
		}

		if( Param.ACTIN_DENSITY_PROFILE_IN_CABLE_FLAG.flag() ){
			drawActinDensityProfileInCable();
		}

		if( Param.FORMIN_DENSITY_PROFILE_IN_CYTO_FLAG.flag() ){
			drawForminDensityProfileInCyto();
		}

		if( Param.CABLE_FRAME_FLAG.flag() && Param.num_of_cables.value()>0 ){
			drawActinCableFrameWithForminDots(formins_in_cable_frame);
		}

		if(Param.FORMIN_AT_CELL_TIP_FLAG.flag()) {
			drawForminAtCellTip();
		}

		if(Param.FORMIN_FRAP_FLAG.flag()) {
			drawForminFrap();
		}

		if(Param.DUMP_CABLE_FLOW_RATE_FLAG.flag()) {
			// Only repaints the frame; this class adds no data to cable_flow_vel_dist.
			flow_rate_dist_frame.render();
		}

	}

	public void drawForminFrap(){
		frapFrame.clearData();
		// The three series are cytoplasm (1), cable (2) and total (3). All of them use frap[0]'s x
		// values and are divided by frap[0]'s normalization factor. The loop length comes from
		// frap[0]'s curve.
		double[] y=cell.frap[0].getFrapCurve();
		for(int i=0; i<y.length; i++) {
			double[] x = cell.frap[0].getX();
			y = cell.frap[0].getFrapCurve();
			double n0 = cell.frap[0].normalization_factor;
			frapFrame.append(1,x[i],y[i]/n0);
			y = cell.frap[1].getFrapCurve();
			frapFrame.append(2, x[i], y[i]/n0);
			y = cell.frap[2].getFrapCurve();
			frapFrame.append(3,x[i],y[i]/n0);
		}
	}

	public void drawForminDensityProfileInCyto(){
		formin_profile_frame.clearData();
		double[] d;
		d=cell.getForminProfileSliceAve();
		// The first and last bins are not plotted.
		for(int i=1; i<d.length-1; i++) {
			formin_profile_frame.append(1,i*Param.dx, d[i]);
		}
	}

	public void drawActinDensityProfileInCyto() {
		actin_profile_frame.clearData();
		double[] d;
		d=cell.getActinProfileSliceAveOneSnapshot();
		for(int i=1; i<d.length-1; i++) {
			// Dividing by Param.mM gives the μM shown on the axis.
			actin_profile_frame.append(1,i*Param.dx, d[i]/Param.mM);
		}
	}

	public void drawForminAtCellTip() {
		double[] id=app.cableIds;
		for(int i=0; i<id.length; i++) {
			// Ids at or beyond the current number of cables are skipped.
			if((int)id[i]< cell.cables.size())
				formin_at_cell_tip_frame.append(i,cell.t, cell.cables.get((int)id[i]).formin_in_cable.head_value() );
		}

	}


	public void drawActinDensityProfileInCable() {
		actin_in_cable_frame.clearData();
		double[] id=app.cableIds;
		for(int i=0; i<id.length; i++) {
			if((int)id[i]< cell.cables.size())
				drawActinDensityProfileInCable((int)id[i]);
		}
	}

	/*
	 * Draw actin cytoskeleton in the cell; formins are represented as dots.
	 */
	public void drawActinCableFrameWithForminDots (LatticeFrame F){

		// Codes used in the cable lattice: -1 outside the cell, 0 empty cell, 1..127 actin level,
		// and -2n for n For3p dimers.
		int k=Param.sliceNO;
		byte[][] formin_in_cable_data=new byte[Param.Nx][Param.Ny];
		for(int j=0; j<Param.Ny; j++)
			for(int i=0; i<Param.Nx; i++){
				if(cell.cyto.siteInsideDomain(i,j,k) ) formin_in_cable_data[i][j]=0;
				else formin_in_cable_data[i][j]=-1;
			}

		double[] id=app.cableIds;
		for(int i=0; i<id.length; i++) {
			int cableId = (int)id[i];
			// As in the other cable plots, ids beyond the current number of cables are skipped. Each
			// cable must fit inside Nx from its head.
			if(cableId >= cell.cables.size()) continue;
			Cable cable=cell.cables.get(cableId);
			int cx=(int)(cable.getHead().getX()/Param.dx);
			int cy=(int)(cable.getHead().getY()/Param.dx);
			int cz=(int)(cable.getHead().getZ()/Param.dx);
			double[] buffer=cable.formin_in_cable.getLocation();
			double[] actin=cable.getActinArray();
			for(int j=0; j<actin.length;j++){
				int icx;
				// Cables on the left side grow toward +x from their head, and the others grow
				// toward -x. Only the head's y is used, so each cable lies along one row.
				if(cable.left_side_of_cell) icx=cx+j; else icx=cx-j;
				// Where a site holds For3p, the dot replaces the actin color.
				if(j< buffer.length && buffer[j]>0 ) formin_in_cable_data[icx][cy]=(byte)(-2*buffer[j]);
				else {
					// For example, 2600 subunits/μm divided by 50 gives level 52. Any nonzero
					// cable site is drawn at least at level 1, so it never shows as empty cell.
					int level=(int)(actin[j]/coloring_rescale_factor);
					if(level>127) level=127;
					if(level<1) level=1;
					formin_in_cable_data[icx][cy]=(byte)level;
				}
			}	  
		}//end cable

		F.setAll(formin_in_cable_data);
	}

	private void drawActinDensityProfileInCable(int id) {
		double[] d=cell.cables.get(id).actin_in_cable.getActinInCable();
		for(int i=0; i<d.length-1; i++) {
			actin_in_cable_frame.append( id,i*Param.dx, d[i]);
		}
	}

	public void drawLattice(){
		byte[][] r;
		int k=Param.sliceNO;
		r=cell.getForminLayer(k);
		lattice.setBlock(r);
		forminPanel.repaint();
	}

	public void drawFields(LatticeFrame F){ 
		int k=Param.sliceNO;
		double[][] r;
		r=cell.getActinLayer(k);

		// Pixels are filled row by row with x changing fastest, so index m = j*Nx + i.
		// handleMouseAction relies on this layout to recover x and y.
		int[] pixels=new int[r.length*r[0].length];
		int m=0;
		for(int j=0; j<r[0].length; j++)
			for(int i=0; i<r.length; i++){
				if(r[i][j]==0) pixels[m]=0;
				else
				{
					// Maps concentration to an index: 12000/25 - 400 = 80. Values at or below
					// 10025 clamp to 1, and values at or above 13175 clamp to 127. Only an exact
					// zero gives the background index 0.
					pixels[m]=(int)( r[i][j]/25.0-400.);
					if(pixels[m]<1) pixels[m]=1;
					if(pixels[m]>127) pixels[m]=127;
				}

				m++;
			}
		F.setAll(pixels);

	}

	public void drawForminFields(LatticeFrame F){ 
		int k=Param.sliceNO;
		byte[][] r;
		byte value;
		r=new byte[Param.Nx][Param.Ny];

		for(int i=0; i<Param.Nx; i++)
			for(int j=0; j<Param.Ny; j++){
				// The For3p count itself is used as the palette index. handleMouseAction reads
				// negative values as outside the cell.
				value=(byte)cell.cyto.getFormin(i,j,k);
				r[i][j]=value;
			}
		F.setAll(r);
	}


	public void handleMouseAction(InteractivePanel panel, MouseEvent evt) {
		LatticeFrame f=null;
		int index,x,y,c;
		index=0;
		x=0;
		y=0;
		c=0;
		if(panel.getMouseAction()==InteractivePanel.MOUSE_PRESSED){
			if(actin_field_frame!=null && actin_field_frame.getDrawingPanel() == panel){
				f = actin_field_frame;
				index = f.indexFromPoint(panel.getMouseX(), panel.getMouseY());
				c = f.getAtIndex(index);
				// Recovers the grid position from the layout used by setAll: with Nx=100, index
				// 250 gives x=50 and y=2.
				y = index/Param.Nx ;  
				x = index%Param.Nx ;  
				if(c==0){
					control.println("Site outside of cell body");
				}
				else{
					double c1;
					// Inverts the pixel mapping from drawFields: c=80 gives 480*25 = 12000 before
					// dividing by mM. Sites clamped to 1 or 127 report the value at the clamp, not
					// the true value.
					c1=(c+400.)*25./Param.mM;
					control.println("x = "+x+", y = "+y +"; " + nf.format(c1) + 
							" \u03BCM");
				}

			}
			else if(formin_field_frame!=null && formin_field_frame.getDrawingPanel() == panel){
				f = formin_field_frame;
				index = f.indexFromPoint(panel.getMouseX(), panel.getMouseY());
				c = f.getAtIndex(index);
				y = index/Param.Nx ;  
				x = index%Param.Nx ;  
				if(c<0){
					control.println("Site outside of cell body");
				}
				else{
					control.println("x = "+x+", y = "+y + "; " + c + " For3p dimers");
				}

			}
			else if(formins_in_cable_frame!=null && formins_in_cable_frame.getDrawingPanel() == panel){
				f = formins_in_cable_frame;
				index = f.indexFromPoint(panel.getMouseX(), panel.getMouseY());
				c = f.getAtIndex(index);
				y = index/Param.Nx ;  
				x = index%Param.Nx ;  
				if(c==-1){
					control.println("Site outside of cell body");
				}
				else if(c<0){
					// Undoes the -2n encoding: c=-6 gives 3 dimers.
					c=Math.abs(c/2);
					control.println("x = "+x+", y = "+y + "; " + c + " For3p dimers");
				}
				else {
					// Undoes the division by coloring_rescale_factor: level 52 reports 2600. The
					// result is only as fine as one level, which is 50 subunits.
					c=(int)(c*coloring_rescale_factor);
					control.println("x = "+x+", y = "+y + "; " + c + " actin subunits/\u03BCm");
				}
			}
		}
	}

	private void checkSliceNumber(){
		int k=Param.sliceNO;
		// If the slice lies beyond the z extent, it is moved to the middle: with Lz=4 and dx=0.5
		// there are 8 slices, so sliceNO 10 becomes 4.
		if(k>=(int)(Param.Lz/Param.dx)){
			k=(int)(Param.Lz/2/Param.dx);
			Param.sliceNO=k;
		}

	}

	public void reset(){}


}
