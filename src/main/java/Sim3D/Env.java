/*
 * Holds the program-wide static state: physical constants, unit strings, run flags set by the
 * command line, rendering options and the tunable Parameter objects, each built from a private
 * _init default. Other classes read the Parameters through getValue or getIntValue on every use.
 * For example, Sim3D_2.doLoop advances simulationTime by deltaT until it passes runTime, and
 * Glutton and Mutton read their sizes and rates here. Most fields are mutable statics with no
 * locking of their own; doLoop takes safeO around each whole step.
 */
package Sim3D;

import Sim3D.edu.cornell.lassp.houle.RngPack.RanMT;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Date;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class Env {
	/**
	 * Single generator shared by the program, built from the Date at class load;
	 * Mutton.spawnMuttons draws from it.
	 */
	final static RanMT mtRNG = new RanMT(new Date());

	// biochemical units for reaction rates and concentrations
	static final String kOnUnits = " /microMolar-s";
	/**
	 * Unit suffixes start with a space so they can be appended straight after a number.
	 */
	static final String kOffUnits = " /s";
	static final String concUnits = " microMolar";
	static final String distUnits = " microns";
	static final String degUnits = " degrees";

	//physical constants
	static final double Boltz = 1.380662e-23;
	/**
	 * 298.15 K is 25 degrees Celsius.
	 */
	static final double tempK = 298.15;
	static final double AvogadroNum = 6.02214199e23;

	static final Pt3D worldDimension = new Pt3D(1,1,1);
	/**
	 * A point 1000 units out on every axis, far outside the unit-sized world.
	 */
	static final Point3d farfarAway = new Point3d(1000, 1000, 1000);

	/**
	 * Capacity of the Glutton and Mutton arrays; the add methods do not check it, so a 50001st
	 * entry throws ArrayIndexOutOfBoundsException.
	 */
	static final int maxThings = 50000;

	// deltaT before any factor they might lend to it.
	private final static double deltaT_init = 1.0e-5;
	/**
	 * Grows by deltaT each unpaused step; with the defaults (1e-5 s steps, 100 s run) doLoop runs
	 * about ten million steps.
	 */
	static double simulationTime = 0;
	private static double runTime_init = 100;
	static int counter = 0;

	/**
	 * These four are set by parseArgs: outFileName is the requested folder name, outFolderPath the
	 * folder actually made (possibly suffixed .1, .2, ...), srcFilePath a "<name>.SRC" path inside
	 * it, and paramFile only if the file exists.
	 */
	static String outFileName = null;
	static String outFolderPath = null;
	static String srcFilePath = null;
	static File paramFile = null;

	static final Parameter deltaT = new Parameter("deltaT", " Time Step", deltaT_init, "seconds");
	static final Parameter runTime = new Parameter("runTime", " Run Time", runTime_init, "seconds");

	/**
	 * doLoop holds this lock for a whole step, from the collision check through removeDeadThings.
	 */
	static Object safeO = new Object();

	// pause also gets set by parsing cmd line commands.
	// Ie: if graphics are used, then paused, if remote, then NOT paused
	static boolean remote = false;
	static boolean biochemOnly = false;
    static boolean logFiles = false;
	static boolean paintOn = true;
	static boolean toFile = false;
	/**
	 * Starts true so a graphical run waits; -r clears it. While paused, doLoop sleeps 200 ms per
	 * pass, or 20 ms while rotating the view.
	 */
	static boolean paused = true;
	static boolean viewRotation = false;

	// things that can only be stepped in integers.
	private final static int drawInterval_init = 100;
	private final static int toFileInterval_init = 100;

	// JPEG stuff
	private final static double jpegQuality_init = 1.0;
	private final static int remoteReportInterval_init = 1000;
	static final boolean timeStampJPEGs = true;

	/**
	 * doLoop repaints once its step counter reaches this, so the default repaints every 100 steps.
	 */
	static final Parameter drawInterval = new Parameter("drawInterval", " Drawing Interval", drawInterval_init, "time steps", 1);
	/**
	 * With toFile set, an image is captured every 100 steps by default, painting first if that
	 * step did not already paint.
	 */
	static final Parameter toFileInterval = new Parameter("toFileInterval", " JPEG Interval", toFileInterval_init, "time steps", 1);
	static final Parameter jpegQuality = new Parameter("jpegQuality", " JPEG Quality", jpegQuality_init, " (1.0 is best)");
	/**
	 * doLoop compares with >, not >=, so the default 1000 prints a report every 1001 steps.
	 */
	static final Parameter remoteReportInterval = new Parameter("remoteWriteInterval", " Remote Reporting Interval", remoteReportInterval_init, "time steps", 1);

	static String toFilePath;
	static String toFileName;

	// SPHERE & BOUNDS stuff /////////////////////////////////////////////////////
	static boolean sphereMotionOff = false;

	private final static int frameWidth_init = 640;
	private final static int frameHeight_init = 480;
	static boolean allowDragResize = false;

	static final Parameter frameWidth = new Parameter("frameWidth", " Frame Width", frameWidth_init, "Pixels", 1);
	static final Parameter frameHeight = new Parameter("frameHeight", " Frame Height", frameHeight_init, "Pixels", 1);

	// this is NOT a parameter
	static final int plasmidTessalation = 24;

	static boolean showBounds = true;

	// factors when converting between concentrations and translation steps
	// so that these can be multiplied by "unit random vectors"
	static final double transScale = 8.0;

	// bounds stuff
	private static final double boundsLength_init = 1;
	private static final double boundsRadius_init = .5;

	/**
	 * The unit label gives 1e-3 for water, so the default is 100 times as viscous as water.
	 */
	private static final double aeta_init = .1;

	private static final double factorXConc_init = 15.0;
	private static final double factorYConc_init = 15.0;


	static final Parameter boundsLength = new Parameter("boundsLength", " Bounds Length", boundsLength_init, " microns");
	static final Parameter boundsRadius = new Parameter("boundsRadius", " Bounds Radius", boundsRadius_init, " microns");

    private final static double boundsGrowthRate_init = 0.0;

	/**
	 * In remote runs doLoop prints this value as the reported concentration.
	 */
	static final Parameter factorXConc = new Parameter("factorXConc", " FactorX Concentration", factorXConc_init, concUnits,
													  0, 11);
	static final Parameter factorYConc = new Parameter("factorYConc", " FactorY Concentration", factorYConc_init, concUnits,
													  0, 11);

	static final Parameter aeta = new Parameter("aeta", " Viscosity", aeta_init, "Pa-s (1e-3 is water)");
    
	static final double sphereThingRadius = .100;

    // Glutton Parameters
    private static final int initialGluttons_init = 2;
    /**
     * makeInitialGluttons counts with an int against this value, so 2 makes two gluttons.
     */
    static final Parameter initialGluttons = new Parameter("initialGluttons", " Initial Gluttons", initialGluttons_init, " ", 1);
    private static final double gluttonRadius_init = .100;
    /**
     * Starting radius of each glutton, also passed to rdmPtInsideBug when placing one.
     */
    static final Parameter gluttonRadius = new Parameter("gluttonRadius", " Glutton Radius", gluttonRadius_init, " microns");
    
    // Metabolic Rate for shrinkage (in fraction/sec)
    private static final double gluttonMetabolicRate_init = .9;
    /**
     * Each step the radius is multiplied by 1 - 0.9*1e-5; over one simulated second that compounds
     * to about e^-0.9, roughly 41% of the radius left.
     */
    static final Parameter gluttonMetabolicRate = new Parameter("gluttonMetabolicRate", " Glutton Metabolic Rate", gluttonMetabolicRate_init, " body fraction/sec");
    
    private static final double gluttonWitherSize_init = .001;
    /**
     * At the default rate an unfed glutton falls from 0.1 to 0.001 microns in about ln(100)/0.9,
     * about 5.1 simulated seconds.
     */
    static final Parameter gluttonWitherSize = new Parameter("gluttonWitherSize", " Glutton Wither Size", gluttonWitherSize_init, " microns");
    
    // radius above which a glutton bursts
    private static final double gluttonBurstSize_init = .5;
    /**
     * Growth adds volume, so reaching 0.5 from 0.1 takes (0.125 - 0.001)/0.000008, about 15,500
     * muttons of 0.02 microns.
     */
    static final Parameter gluttonBurstSize = new Parameter("gluttonBurstSize", " Glutton Burst Size", gluttonBurstSize_init, " microns");

    // Mutton Parameters
    private static final int initialMuttons_init = 2;
    static final Parameter initialMuttons = new Parameter("initialMuttons", " Initial Muttons", initialMuttons_init, " ", 1);
    private static final double muttonRadius_init = .020;
    static final Parameter muttonRadius = new Parameter("muttonRadius", " Mutton Radius", muttonRadius_init, " microns");
    private static final double muttonSpawnRate_init = 12;
    /**
     * spawnMuttons fires when raw() is below 12*1e-5 = 1.2e-4, giving at most one mutton per step
     * and about 12 per simulated second.
     */
    static final Parameter muttonSpawnRate = new Parameter("muttonSpawnRate", " Mutton Spawn Rate", muttonSpawnRate_init, " muttons/sec");
    
	/**
	 * Holds one of the three *_QUALITY constants below.
	 */
	static int graphicsQuality = 0;
	static final int LOW_QUALITY = 0;
	static final int MID_QUALITY = 1;
	static final int HIGH_QUALITY = 2;

	static final int lowSphereTessalation = 10;
	static final int midSphereTessalation = 18;
	static final int highSphereTessalation = 24;

	static final int lowCylXTessalation = 10;
	static final int lowCylYTessalation = 10;
	static final int midCylXTessalation = 18;
	static final int midCylYTessalation = 18;
	static final int highCylXTessalation = 24;
	static final int highCylYTessalation = 24;

	static boolean filamentLines = true;
	static boolean filamentCyls = false;
	static boolean eachMonomerASphere = false;
	static boolean eachMonomerADot = false;

	// color parameters
	static final Color3f universeColor3f = new Color3f(0.5f, 0.5f, 0.5f);
	static final Color universeColor = universeColor3f.get();
	static final Color3f headlightColor = new Color3f(1.0f, 1.0f, 1.0f);

	static final Color3f cellColor3f = new Color3f(0.8f, 0.8f, 0.8f);
	static final Color cellColor = cellColor3f.get();
	static final Color cellShadeColor = Color.black;

	// the font we'll use in the control panel
	final static Font controlFont = new Font(null, Font.PLAIN, 10);
	final static Font headFont = new Font(null, Font.BOLD, 10);

	// default control panel background color
	final static Color3f controlBackColor3f = new Color3f(0.5f, 0.5f, 0.5f);
	/**
	 * BareButton and other controls use these colors.
	 */
	final static Color controlBackColor = controlBackColor3f.get();
	final static Color controlForeColor = Color.black;
	final static Color controlFlashColor = Color.white;

	public static void resetTimeDependencies(){
	}
}
