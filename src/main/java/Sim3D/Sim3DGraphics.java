/*
 * Builds the Java3D scene that shows every Thing, the window around it, and the control panels
 * that edit Parameters and toggle the Env display flags. The calls must come in order: initialize
 * creates the canvas, buildUniverse puts it in a universe with a live sceneRoot, and showFrame
 * lays out the window; updateBugScene needs sceneRoot to exist. The static canvas, scene root and
 * panels are shared with static callers. To take a JPEG, captureImage raises a flag on the canvas,
 * its postSwap writes the next drawn frame and clears the flag, and waitOnCanvas blocks until that
 * happens.
 */
package Sim3D;

import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * The Java3D window of the cell with its control panels. The simulation starts paused; the
 * Start button of the graphics panel runs it.
 */
public class Sim3DGraphics implements CheckboxMenuListener {
	static CaptureCanvas theCanvas;
	static BranchGroup sceneRoot;
	static ControlPanel ratesControl, initControl, graphicsControl;
	static BareButton runButton;

	SimpleUniverse universe;
	JFrame frame;
	CheckboxMenu graphicsMenu;
	double viewAngle = 0;
	/**
	 * Set in buildUniverse; the viewer circles the origin at this distance.
	 */
	double viewDist;

	// rows of graphicsMenu
	static final int PAINT = 0, TO_FILE = 1, ROTATE = 2, SHOW_BOUNDS = 3;

	public void initialize(){
		// The JPEG folder and base name fall back to the working directory and "Sim3D" when no log
		// folder or name is set.
		Env.toFilePath = (Env.outFolderPath != null) ? Env.outFolderPath : System.getProperty("user.dir");
		Env.toFileName = (Env.outFileName != null) ? Env.outFileName : "Sim3D";
		theCanvas = new CaptureCanvas(SimpleUniverse.getPreferredConfiguration());
		theCanvas.setPreferredSize(new Dimension(Env.frameWidth.getIntValue(), Env.frameHeight.getIntValue()));
	}

	public void buildUniverse(){
		universe = new SimpleUniverse(theCanvas);
		// A sphere of radius 1000 around the origin bounds the background and both lights.
		BoundingSphere everywhere = new BoundingSphere(new Point3d(), 1000.0);
		sceneRoot = new BranchGroup();
		// These let children be added to and removed from sceneRoot after it goes live, which
		// updateBugScene does for every new Thing.
		sceneRoot.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		sceneRoot.setCapability(Group.ALLOW_CHILDREN_WRITE);
		Background background = new Background(Env.universeColor3f);
		background.setApplicationBounds(everywhere);
		sceneRoot.addChild(background);
		AmbientLight ambient = new AmbientLight(new Color3f(0.3f, 0.3f, 0.3f));
		ambient.setInfluencingBounds(everywhere);
		sceneRoot.addChild(ambient);
		universe.addBranchGraph(sceneRoot);

		// the headlight rides with the viewer
		DirectionalLight headlight = new DirectionalLight(Env.headlightColor, new Vector3f(0f, 0f, -1f));
		headlight.setInfluencingBounds(everywhere);
		// Platform geometry moves with the view platform, so the light always shines along the
		// viewing direction (-z in view coordinates).
		PlatformGeometry platform = new PlatformGeometry();
		platform.addChild(headlight);
		universe.getViewingPlatform().setPlatformGeometry(platform);

		// The view backs off 1.8 times the longer of the cell's length and diameter, e.g. length
		// 10 and radius 3 give max(10, 6) * 1.8 = 18.
		viewDist = 1.8 * Math.max(Env.boundsLength.getValue(), 2 * Env.boundsRadius.getValue());
		setView();
	}

	public void showFrame(){
		runButton = new BareButton("Start");
		runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				Env.paused = !Env.paused;
				// The label names what the next click will do.
				runButton.setText(Env.paused ? "Start" : "Pause");
			}
		});
		// The label order must match PAINT, TO_FILE, ROTATE and SHOW_BOUNDS, because
		// checkboxChanged switches on the row index.
		graphicsMenu = new CheckboxMenu(new String[] {"Paint", "JPEGs to File", "Rotate View", "Show Cell"},
				new boolean[] {Env.paintOn, Env.toFile, Env.viewRotation, Env.showBounds});
		graphicsMenu.addCheckboxMenuListener(this);

		graphicsControl = new ControlPanel("Graphics", Env.drawInterval, Env.toFileInterval, Env.jpegQuality);
		graphicsControl.status = new JLabel();
		graphicsControl.status.setFont(Env.controlFont);
		// The button, status line and menu go in ahead of the parameter grid the constructor
		// added; status is set before updateInfoFields so the status line gets its first text.
		graphicsControl.add(runButton, 0);
		graphicsControl.add(graphicsControl.status, 1);
		graphicsControl.add(graphicsMenu, 2);
		graphicsControl.updateInfoFields();
		ratesControl = new ControlPanel("Rates", Env.deltaT, Env.runTime, Env.muttonSpawnRate, Env.gluttonMetabolicRate,
				Env.gluttonBurstSize, Env.gluttonWitherSize, Env.aeta);
		initControl = new ControlPanel("New Things", Env.gluttonRadius, Env.muttonRadius, Env.initialGluttons,
				Env.initialMuttons, Env.boundsLength, Env.boundsRadius);

		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
		controls.add(graphicsControl);
		controls.add(ratesControl);
		controls.add(initControl);

		frame = new JFrame("Sim3D: gluttons and muttons");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(theCanvas, BorderLayout.CENTER);
		frame.getContentPane().add(controls, BorderLayout.EAST);
		frame.pack();
		frame.setVisible(true);
	}

	public void checkboxChanged(CheckboxMenu source, int index){
		boolean on = source.getState(index);
		synchronized(Env.safeO){
			switch(index){
			case PAINT: Env.paintOn = on; break;
			case TO_FILE: Env.toFile = on; break;
			case ROTATE: Env.viewRotation = on; break;
			case SHOW_BOUNDS:
				// the cell is rebuilt, with or without its wall
				Env.showBounds = on;
				// removeGraphics clears graphicsMade, which is the flag updateBugScene checks
				// before calling makeGraphics again.
				Thing.theSphere.removeGraphics();
				break;
			}
			updateBugScene();
		}
	}

	/**
	 * Puts the graphics of new Things into the scene and moves all of them to where they are.
	 */
	public static void updateBugScene(){
		// Each pass adds the branch group only for Things whose graphicsMade is false, so
		// makeGraphics must set it (the base class does), or the same node would be added again on
		// every pass.
		for(int i = 0; i < Thing.thingCt; i++){
			Thing t = Thing.theThings[i];
			if(!t.graphicsMade){
				t.makeGraphics();
				sceneRoot.addChild(t.branchGroup);
			}
			t.updateGraphics();
		}
	}

	// turns the view a little further around the cell's centre
	public void rotateView(){
		// 0.01 radians per call, so a full turn takes about 629 calls (2 pi / 0.01 = 628.3).
		viewAngle += 0.01;
		setView();
	}

	void setView(){
		Transform3D view = new Transform3D();
		view.rotY(viewAngle);
		Transform3D back = new Transform3D();
		back.setTranslation(new Vector3d(0.0, 0.0, viewDist));
		// The view is rotY(viewAngle) times a shift of viewDist along z: the viewer is pushed back
		// along z, then that offset is turned about y. For example, angle 0 puts it at (0, 0,
		// viewDist), and at every angle it faces the origin.
		view.mul(back);
		universe.getViewingPlatform().getViewPlatformTransform().setTransform(view);
	}

	// asks for the next frame drawn to be written as a JPEG
	public static void captureImage(CaptureCanvas canvas){
		// The flag is set under the canvas monitor, the same lock that postSwap and waitOnCanvas
		// use.
		synchronized(canvas){
			canvas.capturePending = true;
		}
		// Repainting the View forces a new frame, so postSwap runs even when nothing in the scene
		// has moved.
		canvas.getView().repaint();
	}

	public static void waitOnCanvas(CaptureCanvas canvas){
		synchronized(canvas){
			while(canvas.capturePending){
				try{
					canvas.wait();
				} catch(InterruptedException e){
					// An interrupt ends the wait at once, possibly with the capture still pending.
					return;
				}
			}
		}
	}

	static void writeJPEG(BufferedImage image){
		// For example, toFileName "Sim3D" and counter 42 give "Sim3D_00000042.jpg"; without time
		// stamps, each JPEG overwrites the last one.
		String name = Env.toFileName + (Env.timeStampJPEGs ? String.format("_%08d", Env.counter) : "") + ".jpg";
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// ImageWriteParam accepts only qualities from 0 to 1 and throws IllegalArgumentException
		// for anything outside that range.
		param.setCompressionQuality((float) Env.jpegQuality.getValue());
		try(ImageOutputStream out = ImageIO.createImageOutputStream(new File(Env.toFilePath, name))){
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
		} catch(IOException e){
			System.out.println("Can't write " + name + ": " + e.getMessage());
		}
		// Disposed after the try, so the writer is released even when the write fails with an
		// IOException.
		writer.dispose();
	}

	/**
	 * A Canvas3D that, when a capture is pending, grabs the frame it has just shown from the
	 * screen (Java3D's readRaster gives only black on Mesa).
	 */
	static class CaptureCanvas extends Canvas3D {
		boolean capturePending = false;

		CaptureCanvas(GraphicsConfiguration config){
			super(config);
		}

		@Override
		public void postSwap(){
			// Java3D calls this after every buffer swap; it returns at once unless a capture was
			// asked for.
			if(!capturePending) return;
			try{
				// The image is the screen rectangle under the canvas, so anything covering the
				// window shows in it; the canvas must be on screen.
				writeJPEG(new Robot().createScreenCapture(new Rectangle(getLocationOnScreen(), getSize())));
			} catch(AWTException e){
				System.out.println("Can't capture the canvas: " + e.getMessage());
			}
			synchronized(this){
				// Cleared even when the capture failed, so waitOnCanvas never waits on a frame
				// that will not come.
				capturePending = false;
				notifyAll();
			}
		}
	}

	/**
	 * Label and value field for each Parameter; Enter in a field sets the value. The status line,
	 * where there is one, shows the simulation's time and counts.
	 */
	static class ControlPanel extends JPanel {
		Parameter[] params;
		JTextField[] fields;
		JLabel status;

		ControlPanel(String title, Parameter... params){
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBackground(Env.controlBackColor);
			TitledBorder border = BorderFactory.createTitledBorder(title);
			border.setTitleFont(Env.headFont);
			setBorder(border);
			JPanel grid = new JPanel(new GridLayout(0, 2));
			grid.setBackground(Env.controlBackColor);
			this.params = params;
			fields = new JTextField[params.length];
			for(int i = 0; i < params.length; i++){
				Parameter p = params[i];
				String units = p.units.trim();
				// For example, label "Run time" with units "s" gives "Run time (s)"; blank units
				// add no parentheses.
				JLabel label = new JLabel(p.label.trim() + (units.isEmpty() ? "" : " (" + units + ")"));
				label.setFont(Env.controlFont);
				label.setForeground(Env.controlForeColor);
				JTextField field = new JTextField(8);
				field.setFont(Env.controlFont);
				field.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e){
						try{
							p.setValue(Double.parseDouble(field.getText().trim()));
						} catch(NumberFormatException ex){
							// the field shows the old value again
						}
						// Redisplaying after parsing shows the stored value, or restores the old
						// one after bad input.
						showValue(p, field);
					}
				});
				fields[i] = field;
				grid.add(label);
				grid.add(field);
			}
			add(grid);
			updateInfoFields();
		}

		void updateInfoFields(){
			for(int i = 0; i < params.length; i++){
				// A field that has focus is skipped, so a value being typed is not overwritten by
				// the periodic refresh.
				if(!fields[i].isFocusOwner()) showValue(params[i], fields[i]);
			}
			if(status != null){
				// Only a panel that was given a status label has one; here that is the graphics
				// panel.
				status.setText(String.format("t = %.4f s   gluttons %d   muttons %d", Env.simulationTime, Glutton.gluttonCt, Mutton.muttonCt));
			}
		}

		static void showValue(Parameter p, JTextField field){
			// Integer parameters show the rounded value, e.g. 2.6 shows as "3", while the stored
			// value stays 2.6.
			field.setText(p.isInt ? String.valueOf(p.getIntValue()) : String.valueOf(p.getValue()));
		}
	}
}
