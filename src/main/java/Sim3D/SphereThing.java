/*
 * Keeps diffusing spheres in a static array and moves each one in an overdamped step. Each step
 * pushes the sphere back off the wall of the shared bounds, adds random forces and turns the total
 * force into velocity through a Stokes drag computed from the radius and viscosity. The registry
 * stays packed: constructors append to it, and swapOut fills a vacated slot with the last entry. A
 * static pass looks for overlap between the two subclasses it names and handles at most one such
 * pair per call.
 */
package Sim3D;

import com.sun.j3d.utils.geometry.Sphere;

import java.awt.Color;

import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class SphereThing extends Thing {

    /**
     * Slots 0 to sphereCt-1 hold the live spheres; the capacity is Env.maxThings, and adding past
     * it throws ArrayIndexOutOfBoundsException.
     */
    static SphereThing[] theSpheres = new SphereThing[Env.maxThings];
    static int sphereCt = 0;
    static Object sphereThingSyncO = new Object();
    /**
     * This sphere's index in theSpheres, kept current by addSphere and swapOut.
     */
    int sphereThingNumber;
    Color sphereColor = Color.green;
    double radius = Env.sphereThingRadius;
    Sphere mySphere;
    Vector3d coordVec3d = new Vector3d();
    Color3f ambientC = new Color3f(sphereColor);
    Color3f diffuseC = new Color3f(sphereColor);
    Color3f specularC = new Color3f(1.0f, 1.0f, 1.0f);
    Color3f emissiveC = new Color3f(0.0f, 0.0f, 1.0f);
    static float shiny = 128.0f;

    public SphereThing(Pt3D initCoord) {
        super(initCoord);
        addSphere(this);
        calculateProperties();
    }

    public SphereThing(Pt3D initCoord, double newRadius) {
        super(initCoord);
        addSphere(this);
        // Registration happens before the radius is set, but calculateProperties runs afterwards,
        // so the drag uses newRadius.
        this.radius = newRadius;

        calculateProperties();
    }

    @Override
    public void calculateProperties() {
        //Units [pN-sec]
        double radiusM = getRadius() * 1.0e-6; //want radius in Meters for viscous interactions
        // Stokes drag: 6πηr for translation and 8πηr³ for rotation, using the radius in metres.
        bTransGam.x = (6.0 * Math.PI) * Env.aeta.getValue() * radiusM;
        bTransGam.y = bTransGam.x;
        bTransGam.z = bTransGam.x;

        bRotGam.x = (8.0 * Math.PI) * Env.aeta.getValue() * Math.pow(radiusM,3);
        bRotGam.y = bRotGam.x;
        bRotGam.z = bRotGam.x;

        // Diffusion coefficients come from the thermal energy Boltz·tempK and the matching drag.
        bTransDiff.div(Env.Boltz * Env.tempK, bTransGam);
        bRotDiff.div(Env.Boltz * Env.tempK, bRotGam);

    }

    public void grow(double aVal) {

    }

    @Override
    public void moveThing() {
        //assume viscous forces dominate at densities allowed by simulator space
        calcRandomForces();
        //sum(F) = force/velocity relation * Velocity + random forcesVector
        forceSum.inc(randForces);
        //v=F/Y (force/friction force)
        veloc.div(1.0e6, forceSum, bTransGam);

        // Velocity is still computed when motion is off; only the position update is skipped.
        if (!Env.sphereMotionOff) {
            coord.inc(Env.deltaT.getValue(), veloc);
        }
    }


    @Override
    public void step() {
        // Wall collision runs first so that its restoring force is already in forceSum when
        // moveThing turns forces into velocity.
        checkBoundsCollision();
        moveThing();
        resetCounters();
    }

    public void checkBoundsCollision() {
        CollisionEvent cE = theSphere.amIcolliding(coord, getRadius());
        if (cE == null) { return; } else {
            //check collision, then deal with consequences
            double mag = 1.0e-6 * cE.delta * bTransGam.x / Env.deltaT.getValue();
            forceSum.inc(Pt3D.Scale(mag, cE.forceUVec));
        }
    }

    public static void checkSphereThingCollision() {
        for (int i = 0; i < SphereThing.sphereCt; i++) {
            SphereThing iP = theSpheres[i];
            // Starting p at i+1 checks each unordered pair once.
            for (int p = i + 1; p < SphereThing.sphereCt; p++) {
                SphereThing pP = theSpheres[p];
                double pDist = Pt3D.ptDist(iP.coord, pP.coord);
                if (pDist < (pP.getRadius() + iP.getRadius())) {
                    // Only a Mutton overlapping a Glutton is handled: the Mutton is flagged for
                    // removal and grow is called on the Glutton with the Mutton's radius. grow is
                    // empty in this class, and the return ends the pass after that one pair.
                    if (iP instanceof Mutton & pP instanceof Glutton) {
                        iP.removeMe = true;
                        pP.grow(iP.radius);
                        return;
                    } else if (pP instanceof Mutton & iP instanceof Glutton) {
                        pP.removeMe = true;
                        iP.grow(pP.radius);
                        return;
                    }
                }
            }
        }
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public void makeGraphics() {
        material = new Material(ambientC, emissiveC, diffuseC, specularC, shiny);
        setGraphicsCapabilities();
        g3d.setTransform(t3d);
        TransparencyAttributes tA = new TransparencyAttributes();
        tA.setTransparency(0.6f);
        tA.setTransparencyMode(TransparencyAttributes.NICEST);
        appearance.setTransparencyAttributes(tA);
        appearance.setMaterial(material);
        mySphere = new Sphere((float) getRadius(), Sphere.GENERATE_NORMALS, 24, appearance);
        g3d.addChild(mySphere);
        branchGroup.addChild(g3d);
        graphicsMade = true;
    }

    /**
     * Detaches and empties the scene nodes and clears graphicsMade, the flag that makeGraphics
     * sets.
     */
    public void remakeGraphics() {
        branchGroup.detach();
        branchGroup.removeAllChildren();
        g3d.removeAllChildren();
        graphicsMade = false;
    }

    @Override
    public void updateGraphics() {
        // Copies the current position into the transform on each update so the drawn sphere
        // follows coord.
        coord.copyToVector3d(coordVec3d);
        t3d.setTranslation(coordVec3d);
        g3d.setTransform(t3d);
    }


    public static void makeInitialSpheres(int numToMake) {
        for (int i = 0; i < numToMake; i++) {
            makeRandomSphere(Env.sphereThingRadius);
        }
    }

    public static void makeRandomSphere(double rad) {
        // rad only sets how far the position is kept from the wall; the sphere itself is created
        // with the default Env.sphereThingRadius.
        Pt3D randomLoc = theSphere.rdmPtInsideBug(rad);
        new SphereThing(randomLoc);
    }

    public static void addSphere(SphereThing newSphere) {
        // The lock keeps adds and swaps from interleaving on the array and the count.
        synchronized (sphereThingSyncO) //lock for access to theSpheresArray
        {
            theSpheres[sphereCt] = newSphere;
            theSpheres[sphereCt].sphereThingNumber = sphereCt;
            sphereCt++;
        }
    }

    @Override
    public void swapOut() {
        super.swapOut();
        synchronized (sphereThingSyncO)//lock for access to theSpheresArray
        {
            int swapId = sphereThingNumber;
            // Example: with sphereCt 5, removing index 1 moves the sphere in slot 4 into slot 1,
            // renumbers it 1, nulls slot 4 and leaves the count at 4; removing the last sphere
            // copies it onto itself before its slot is nulled.
            theSpheres[swapId] = theSpheres[sphereCt - 1];
            theSpheres[swapId].sphereThingNumber = swapId;
            theSpheres[sphereCt - 1] = null;
            sphereCt--;
        }
    }

    @Override
    public void nullify() {
        super.nullify();
        // Drops this class's own references after the base class cleanup.
        sphereColor = null;
        mySphere = null;
        coordVec3d = null;

        ambientC = null;
        diffuseC = null;
        specularC = null;
        emissiveC = null;
    }
}
