package Sim3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Random;

import javax.swing.Timer;

public class Sim3D_2 {
	static Sim3DGraphics simGraphics;
	static TimeLoop timeLoop;
	static Random prng = new Random();

	/**
	 * Bounds come first because the start points of gluttons and muttons are drawn from
	 * theSphere.rdmPtInsideBug. The param file is loaded before anything is built, so its sizes and
	 * initial counts apply.
	 */
	public Sim3D_2(String[] args){
		parseArgs(args);
		if(Env.paramFile != null){
			FileOps.loadParamConfig(Env.paramFile);
		}
		if(!Env.remote){
			simGraphics = new Sim3DGraphics();
			simGraphics.initialize();
			simGraphics.buildUniverse();
			simGraphics.showFrame();
		}
		SimBounds.makeInitialBounds();
        Glutton.makeInitialGluttons();
        Mutton.makeInitialMuttons();
		timeLoop = new TimeLoop();
		timeLoop.start();
	}

	/**
	 * Options that take a value read args[i+1] without skipping it, so they must be followed by a
	 * value. A trailing option throws ArrayIndexOutOfBoundsException.
	 */
	protected void parseArgs(String[] args) {
		for(int i=0; i<args.length; i++){
			if(args[i].equals("-help")){
				talkln(" Command line options for ParMSpindle:");
				talkln(" -help: print this message");
				talkln(" -r  : run the code 'remotely', without any graphics output");
				talkln(" -pf -paramfile -paramFile (file) : load parameter values from specified file");
				talkln(" -lf -logfile -logFile (directory) : create specified directory and save all output files to there");
				talkln(" -biochem : run the simulation without any collisions, forces, or brownian motion");
				System.exit(0);
			}
			if(args[i].equals("-r")){
				Env.remote = true;
				// A remote run has no GUI to unpause it, so it starts running.
				Env.paused = false;
			}

			if(args[i].equals("-paramfile") | args[i].equals("-pf") | args[i].equals("-paramFile")){
				File paramFile = new File(args[i+1]);
				if(paramFile.exists()){
					Env.paramFile = paramFile;
				}
				else{
					talkln("Specified param file can't be found... check path, etc");
					System.exit(0);
				}
			}

			if(args[i].equals("-biochem")){
				Env.biochemOnly = true;
			}

			if(args[i].equals("-logfile") | args[i].equals("-lf") | args[i].equals("-logFile")){

				// this is the "desired" directory name... if it already exists then
				// it is NOT used.  Alternative names for the folder are substituted
				// in that case.
				File outFolder = new File(args[i+1]);

				// create a second as-of-yet-non-existent directory name...
				// keep trying to (re)name it name.1, 2, 3, etc until an absent
				// directory is found.
				File altOutFolder = new File(args[i+1]);

				// For example, if "out" and "out.1" exist, then "out.2" is created. The suffix is
				// always added to the original name, never stacked.
				int j=1;
				while(altOutFolder.isDirectory()){
					System.out.println(altOutFolder.getName() +
									   " exists.... keeping file name BUT changing directory name");
					altOutFolder = new File(args[i+1] + "." + String.valueOf(j));
					j++;
				}
				altOutFolder.mkdir();

				// keep track of the "desired" file name because that is used to name
				// all of the out files and we want to keep that the same even if we
				// change the name of the folder.
				Env.outFileName = outFolder.getName();

				// keep track of the absolute path name of the ALTERNATIVE folder
				// since this is where 'log' files are dumped.
				Env.outFolderPath = altOutFolder.getAbsolutePath();

				// construct the name of the folder
				File srcdir = new File(altOutFolder.getAbsolutePath() +
									   File.separator + Env.outFileName + ".SRC");
				Env.srcFilePath = srcdir.getAbsolutePath();

				Env.logFiles = true;
			}
		}
	}

	public static void main(String[] args) {
		new Sim3D_2(args);
	}

	class TimeLoop extends Thread {
		/**
		 * System.exit after the loop also closes any GUI.
		 */
		public void run(){
			if(!Env.remote){
				Sim3DGraphics.updateBugScene();
				startUpdateTimer();
			}
			if(Env.outFileName != null){
				FileOps.remoteParamConfigSave();
			}
			doLoop();
			System.exit(0);
		}
	}

	public static void doLoop(){
		double lastReportTime = System.currentTimeMillis();

		int drawCounter = 0;
		int toFileCounter = 0;
		int remoteOutCounter = 0;
		int qkCounter = 0;

		// simulationTime only advances while unpaused, so a paused run sleeps in this loop
		// indefinitely.
		while(Env.simulationTime <= Env.runTime.getValue()){

			// this doesn't really work properly because when remote is
			// true then Env.paused is always false...
			if(Env.paused){
				if(Env.viewRotation){
					simGraphics.rotateView();
					try{
						// 20 ms naps let rotation animate at roughly 50 frames per second while
						// paused.
						Thread.sleep(20);
					}
					catch(InterruptedException e){
						talkln("error sleeping");
					}
				}
				else{
					try{
						Thread.sleep(200);
					}
					catch(InterruptedException e){
						talkln("error sleeping");
					}
				}
			}

			if(!Env.paused){
				// Step order: eating is checked first, then every Thing steps, then spawning, and
				// removal comes last. All of it happens under safeO.
				synchronized(Env.safeO){

                    Glutton.checkMuttonCollision();

                    for(int i = 0; i < Thing.thingCt; i++){
						Thing.theThings[i].step();
					}
                    
                    Mutton.spawnMuttons();
                    
					boolean paintedThisStep = false;

					Env.counter++;
					Env.simulationTime += Env.deltaT.getValue();

					remoteOutCounter++;
					qkCounter++;

					if(!Env.remote){
						drawCounter++;
						toFileCounter++;

						// Redraws every drawInterval steps. & evaluates both sides, which is
						// harmless here.
						if(Env.paintOn & drawCounter >= Env.drawInterval.getIntValue()){
							if(Env.viewRotation){
								simGraphics.rotateView();
							}
							Sim3DGraphics.updateBugScene();
							paintedThisStep = true;
							drawCounter = 0;
						}
						if(Env.toFile & toFileCounter >= Env.toFileInterval.getIntValue()){
							// Avoids rendering twice when drawing and capture fall due on the same
							// step.
							if(!paintedThisStep){
								if(Env.viewRotation){
									simGraphics.rotateView();
								}
								Sim3DGraphics.updateBugScene();
								paintedThisStep = true;
							}
							Sim3DGraphics.captureImage(Sim3DGraphics.theCanvas);
							// Waits for the capture before the next step changes the scene.
							Sim3DGraphics.waitOnCanvas(Sim3DGraphics.theCanvas);

							toFileCounter = 0;
						}
					}
					else{
						// Uses > rather than >=, so with the default 1000 a report prints every
						// 1001 steps.
						if(remoteOutCounter > Env.remoteReportInterval.getValue()){
							double curTime = System.currentTimeMillis();
							double timeTween = curTime - lastReportTime;
							lastReportTime = curTime;

							talk("Time: " + Env.simulationTime);

							talk(" , timeTween: " + String.valueOf(timeTween));

                            talkln(" , ParM Concentration: " + String.valueOf(Env.factorXConc.getValue()));

							remoteOutCounter = 0;
						}
					}

					// Dead things are removed only after all stepping, so indices used in the
					// loops above stay valid during the step.
					Thing.removeDeadThings();
				}
			}
		}
	}

	/**
	 * The Swing Timer fires on the event dispatch thread every 1000 ms, independent of step rate
	 * or pause.
	 */
	public static void startUpdateTimer() {
		int delay = 1000;

		ActionListener taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Sim3DGraphics.ratesControl.updateInfoFields();
				Sim3DGraphics.initControl.updateInfoFields();
				Sim3DGraphics.graphicsControl.updateInfoFields();
			}
		};

		Timer infoTimer = new Timer(delay, taskPerformer);
		infoTimer.start();
	}

	private static void talkln(String info){
		System.out.println(info);
	}

	private static void talk(String info){
		System.out.print(info);
	}

}
