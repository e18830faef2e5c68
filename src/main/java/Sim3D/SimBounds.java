/*
 * Models the simulated cell as a capsule lying along x and centred on coord: a cylinder of length
 * cylLength capped by two hemispheres of the given radius. The constructor writes every dimension
 * into static fields, so the most recently built instance sets the geometry that all code reads,
 * and the static factories keep the shared theSphere pointing at that instance. Other objects ask
 * it for uniformly random interior points and for collision events against its wall. takeParM and
 * putParM turn monomer counts into concentration changes using the capsule volume, and appearance
 * switches requested through a static flag are applied later by updateGraphics.
 */
package Sim3D;

import com.sun.j3d.utils.geometry.Cylinder;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class SimBounds extends Thing {
    //static fields describing the bounds object
    static double length;
    static double radius;
    static double cellThickness = 0;

    //static "derived" fields
    static double cylLength; //length of cylinder in between two half-sphere ends
    /**
     * Offset along x of each hemisphere centre from coord; for example length 4 and radius 1 give
     * cylLength 2 and halfCylLength 1.
     */
    static double halfCylLength; // = cylLength/2
    static double cylVolume; //volume of cylinder in between two half-sphere ends (L - 2r) * pi * r^2
    /**
     * Volume of a full sphere of the cell radius, which is the two end caps taken together.
     */
    static double sphVolume;
    static double bugVolume;
    /**
     * Concentration change caused by one monomer; it is inversely proportional to bugVolume, so a
     * larger cell gives a smaller step per monomer.
     */
    static double microMolarChangePerMonomer;

    static Color bugColor = Color.white;

    Cylinder myCyl1;
    Cylinder myCyl2;
    ArchShape lArch,rArch;
    static Color3f ambientC = new Color3f(1.0f,1.0f,1.0f);
    static Color3f diffuseC = new Color3f(0.9f,0.9f,0.9f);
    static Color3f specularC = new Color3f(1.0f,1.0f,1.0f);
    static Color3f emissiveC = new Color3f(1.0f,1.0f,1.0f);
    static float shiny = 128.0f;
    Appearance aWire = new Appearance();

    /**
     * Set by appearanceChange and cleared by updateGraphics once the new style has been applied.
     */
    static boolean appearanceChanged = false;
    static boolean useWireAppearance = false;

    //working fields
    Pt3D forceVec = new Pt3D();
    /**
     * Scratch vectors reused by every amIcolliding call, so no vectors are allocated per query.
     */
    Pt3D hemDist = new Pt3D();
    Pt3D objVec = new Pt3D();
    Pt3D yzVec = new Pt3D();

    public SimBounds(Pt3D coord, double length, double radius) {
        super(coord);
        this.length = length;
        this.radius = radius;
        this.cylLength = length - 2 * this.radius;
        this.halfCylLength = cylLength / 2;
        this.cylVolume = (length - 2 * radius) * Math.pow(radius, 2) * Math.PI;
        this.sphVolume = 4.0 * Math.PI * Math.pow(radius, 3) / 3.0;
        this.bugVolume = cylVolume + sphVolume;

        this.microMolarChangePerMonomer = Math.pow(100000, 3) * 1000000.0 / (bugVolume * Env.AvogadroNum);
    }

    public double getLength() {
        return length;
    }

    public double getRadius() {
        return radius;
    }

    public double getParMConc() {
        return Env.factorXConc.getValue();
    }


    public void takeParM(int numParM) {
        // Lowers the shared concentration by numParM times the per-monomer step; putParM adds the
        // same amount, so taking and then putting the same count returns the value to where it
        // was, apart from rounding.
        Env.factorXConc.addToValue(-numParM * this.microMolarChangePerMonomer);
    }

    public void putParM(int numParM) {
        Env.factorXConc.addToValue(numParM * this.microMolarChangePerMonomer);
    }

    //Static methods as factory methods
    public static void makeInitialBounds() {
        //makes an instance with the initial settings and stores it as the shared bounds
        theSphere = new SimBounds(new Pt3D(0.0, 0.0, 0.0), Env.boundsLength.getValue(), Env.boundsRadius.getValue());
    }

    public static void remakeBounds() {
        // Replace the bounds with one built from the current physical dimensions
        theSphere.removeGraphics();
        theSphere = new SimBounds(new Pt3D(0.0, 0.0, 0.0), Env.boundsLength.getValue(), Env.boundsRadius.getValue());
    }

    ///Methods for distance calculations

    public Pt3D rdmPtInsideBug() {
        //adjusted for placement of point in bug
        //divides random points between cylinder and one of the hemispheres

        Pt3D pt = new Pt3D();
        // The two caps together make one full sphere, so picking the cylinder with probability
        // cylVolume/bugVolume spreads points evenly over the whole capsule; with length 4 and
        // radius 1 this is 2π / (2π + 4π/3), about 0.6.
        double fracVolInCyl = cylVolume / bugVolume;
        if (Env.mtRNG.raw() < fracVolInCyl) {
            double yC = (Env.mtRNG.raw() * 2) - 1;
            double zC = (Env.mtRNG.raw() * 2) - 1;
            // Both are redrawn until the pair falls in the unit disc, so the cross-section is
            // covered uniformly.
            while (yC * yC + zC * zC > 1) {
                yC = (Env.mtRNG.raw() * 2) - 1;
                zC = (Env.mtRNG.raw() * 2) - 1;
            }

            pt.y = yC * radius;
            pt.z = zC * radius;
            // The axial position is spread evenly across the length of the straight section.
            pt.x = ((Env.mtRNG.raw() * 2.0) - 1.0) * halfCylLength;

        } else {
            // A point spread evenly through a ball of the cell radius is split by the sign of its
            // x: the positive half is shifted onto the right cap and the rest, including x exactly
            // 0, onto the left, so each half-ball becomes the hemisphere beyond its end of the
            // cylinder.
            pt = Pt3D.RandomUnitVec();
            // The cube root spreads the distance from the cap's centre evenly over its volume.
            pt.scale(radius * Math.cbrt(Env.mtRNG.raw()));
            if (pt.x > 0) {
                pt.x += halfCylLength;
            } else {
                //(top vs bottom hemisphere)
                pt.x += -1 * halfCylLength;
            }
        }
        // Points are built around the origin and then moved by the capsule centre.
        pt.inc(coord);
        return pt;
    }

    /**
     * Same sampling as above, but the radial extents shrink by objRadius so that a sphere of that
     * radius centred on the point stays inside the wall. The axial range of the cylinder is not
     * shrunk because the caps continue past its ends, and the branch probability still uses the
     * unshrunk volumes.
     */
    public Pt3D rdmPtInsideBug(double objRadius) {
        //overloading rdmPtInsideBug for points that are a distance objRadius away from walls or other "sphericalish" objects
        //shrinks available regions for cylinder and hemispheres

        Pt3D pt = new Pt3D();
        double fracVolInCyl = cylVolume / bugVolume;
        if (Env.mtRNG.raw() < fracVolInCyl) {
            double yC = (Env.mtRNG.raw() * 2) - 1;
            double zC = (Env.mtRNG.raw() * 2) - 1;
            while (yC * yC + zC * zC > 1) {
                yC = (Env.mtRNG.raw() * 2) - 1;
                zC = (Env.mtRNG.raw() * 2) - 1;
            }

            pt.y = yC * (radius - objRadius);
            pt.z = zC * (radius - objRadius);
            pt.x = ((Env.mtRNG.raw() * 2.0) - 1.0) * halfCylLength;

        } else {
            pt = Pt3D.RandomUnitVec();
            pt.scale((radius - objRadius) * Math.cbrt(Env.mtRNG.raw()));
            if (pt.x > 0) {
                pt.x += halfCylLength;
            } else {
                //(top vs bottom hemisphere)
                pt.x += -1 * halfCylLength;
            }
        }
        pt.inc(coord);
        return pt;
    }

    /**
     * Returns null when a sphere of radius R centred at ctr lies strictly inside the wall.
     * Otherwise it returns a CollisionEvent with how far the sphere reaches past the wall and a
     * direction, so touching the wall exactly counts as a collision of depth 0.
     */
    public CollisionEvent amIcolliding(Pt3D ctr, double R) {
        CollisionEvent CE = null;

        objVec.sub(ctr, coord);

        //get vector or magnitude for objs off the zero x axis - cylindrically symmetric
        yzVec.copy(0.0, objVec.y, objVec.z);

        double yzDist = Pt3D.vecMag(yzVec);
        if (Math.abs(objVec.x) < halfCylLength) {// obj coord lies within the cylindrical section
            if (yzDist + R < radius) { return CE; }
            else {
                // Example: radius 1, R 0.1 and yzDist 0.95 give a depth of 0.05.
                double impingedist = Math.abs(yzDist + R - radius);
                yzVec.unitVec();
                // yzVec points from the axis out to the object, so after normalising, reversing it
                // makes it point back toward the axis, into the cell.
                yzVec.reverse();
                // yzVec is a field reused by every call, so the same vector object is passed here
                // each time.
                CE = new CollisionEvent(impingedist, yzVec);
                return CE;
            }
        } else if (objVec.x > 0.0) {
            // Beyond the cylinder end the test becomes a sphere test against the nearer
            // hemisphere, whose centre is coord shifted by halfCylLength along x.
            hemDist.copy(coord.x + halfCylLength, coord.y, coord.z);
            double topdist = Pt3D.ptDist(ctr, hemDist);
            if (topdist + R < radius) return CE;
            else {
                double impingedist = Math.abs(topdist + R - radius);

                forceVec.unitVec(topdist, hemDist, ctr);
                CE = new CollisionEvent(impingedist, forceVec);
                return CE;
            }
        } else if (objVec.x < 0.0) {
            hemDist.copy(coord.x - halfCylLength, coord.y, coord.z);
            double botdist = Pt3D.ptDist(ctr, hemDist);
            if (botdist + R < radius) return CE;
            else {
                double impingedist = Math.abs(botdist + R - radius);
                forceVec.unitVec(botdist, hemDist, ctr);
                CE = new CollisionEvent(impingedist, forceVec);
                return CE;
            }
        }
        return CE;
    }

    /**
     * Only records the request; the scene graph itself is changed later in updateGraphics.
     */
    public static void appearanceChange(boolean useWire) {
        appearanceChanged = true;
        useWireAppearance = useWire;
    }

    public void setWireFrameAppearance() {
        // Dash-dot antialiased lines of width 2, and polygons drawn as outlines with no culling so
        // both sides of the surface show.
        appearance.setLineAttributes(new LineAttributes(2.0f, LineAttributes.PATTERN_DASH_DOT, true));
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_LINE, PolygonAttributes.CULL_NONE, 0f));
    }

    public void setFillAppearance() {
        appearance.setLineAttributes(new LineAttributes(1.0f, LineAttributes.PATTERN_SOLID, true));
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f));
    }

    @Override
    public void makeGraphics() {
        setGraphicsCapabilities();
        material = new Material(ambientC, emissiveC, diffuseC, specularC, shiny);
        ColoringAttributes cA = new ColoringAttributes(.3f, .3f, .3f, ColoringAttributes.NICEST);
        TransparencyAttributes tA = new TransparencyAttributes();
        // A transparency of 0.9 leaves the body mostly see-through.
        tA.setTransparency(0.9f);
        tA.setTransparencyMode(TransparencyAttributes.NICEST);

        appearance.setMaterial(material);
        appearance.setColoringAttributes(cA);
        appearance.setTransparencyAttributes(tA);
        // The bounds start as a wireframe; appearanceChange can switch them to filled later.
        setWireFrameAppearance();

        Appearance capA = new Appearance();
        ColoringAttributes capCA = new ColoringAttributes(0.0f, 0.0f, 0.0f, ColoringAttributes.NICEST);
        capA.setColoringAttributes(capCA);
        TransparencyAttributes capTA = new TransparencyAttributes();
        // End discs are fully transparent and drawn as points, so the flat cylinder ends do not
        // show where the hemispheres join.
        capTA.setTransparency(1.00f);
        capTA.setTransparency(1.00f);
        capA.setTransparencyAttributes(capTA);
        capA.setLineAttributes(new LineAttributes(1.0f, LineAttributes.PATTERN_DASH_DOT, true));
        capA.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_POINT, PolygonAttributes.CULL_BACK, 0f));

        myCyl1 = new Cylinder((float) radius, (float) cylLength, Cylinder.GENERATE_NORMALS, 15, 15, appearance);
        myCyl1.setCapability(Cylinder.ENABLE_APPEARANCE_MODIFY);

        myCyl1.setAppearance(Cylinder.TOP, capA);
        myCyl1.setAppearance(Cylinder.BOTTOM, capA);
        //must rotate this object (ZAxis)
        Transform3D cylT3D = new Transform3D();
        // A Java 3D Cylinder stands along y, and a quarter turn about z lays it along x to match
        // the sampling and collision code.
        cylT3D.rotZ(Math.PI / 2.0);
        TransformGroup cylTG = new TransformGroup(cylT3D);
        cylTG.addChild(myCyl1);

        myCyl2 = new Cylinder((float) (radius + cellThickness), (float) cylLength, Cylinder.GENERATE_NORMALS, 16, 16, appearance);
        myCyl2.setCapability(Cylinder.ENABLE_APPEARANCE_MODIFY);

        myCyl2.setAppearance(Cylinder.TOP, capA);
        myCyl2.setAppearance(Cylinder.BOTTOM, capA);
        //must rotate this object (ZAxis)
        Transform3D cyl2T3D = new Transform3D();
        cyl2T3D.rotZ(Math.PI / 2.0);
        TransformGroup cyl2TG = new TransformGroup(cyl2T3D);
        cyl2TG.addChild(myCyl2);


        // Both arches get the body appearance, so switching between wire and fill changes them
        // together with the cylinder.
        rArch = new ArchShape(0, Math.PI, 17, Math.PI, 0, 16, (radius + cellThickness), (radius + cellThickness), cellThickness, cellThickness, appearance);
        rArch.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        Transform3D rArchT3D = new Transform3D();

        rArchT3D.rotZ(-1.0 * (Math.PI / 2.0));
        // The two arches are turned opposite ways and moved to +cylLength/2 and -cylLength/2, so
        // each sits on its own end of the cylinder.
        rArchT3D.setTranslation(new Vector3d(cylLength / 2.0, 0.0, 0.0));

        TransformGroup rArchTG = new TransformGroup(rArchT3D);
        rArchTG.addChild(rArch);

        lArch = new ArchShape(0, Math.PI, 17, Math.PI, 0, 16, (radius + cellThickness), (radius + cellThickness), cellThickness, cellThickness, appearance);
        lArch.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        Transform3D lArchT3D = new Transform3D();
        lArchT3D.rotZ((Math.PI / 2.0));
        lArchT3D.setTranslation(new Vector3d(-cylLength / 2.0, 0.0, 0.0));

        TransformGroup lArchTG = new TransformGroup(lArchT3D);
        lArchTG.addChild(lArch);

        g3d.setTransform(t3d);
        // The cylinder is added only when length is at least 2.01 times the radius; for example
        // radius 1 and length 2.005 leave only the two arches.
        if ((2.01 * radius) <= length) g3d.addChild(cylTG);
        g3d.addChild(lArchTG);
        g3d.addChild(rArchTG);
        // With showBounds off the shapes are built but never attached to the branch group.
        if (Env.showBounds) branchGroup.addChild(g3d);
        branchGroup.compile();
        graphicsMade = true;
    }

    @Override
    public void updateGraphics() {
        // The single & evaluates both sides, and while showBounds is off a request stays pending
        // until the bounds are shown again.
        if (appearanceChanged & Env.showBounds) {
            if (useWireAppearance) setWireFrameAppearance();
            else setFillAppearance();
            appearanceChanged = false;
        }
    }

}
