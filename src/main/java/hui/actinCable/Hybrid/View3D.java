package hui.actinCable.Hybrid;

import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class View3D{

	SimpleUniverse universe = new SimpleUniverse();
	CellGroup group;
	Cell cell;
	BoundingSphere worldBounds;
	BranchGroup scene = createSceneGraph();
 
	public View3D(final Cell _cell){
		this.cell = _cell;
		group = new CellGroup(_cell);

		BranchGroup scene = createSceneGraph();
		universe.addBranchGraph(scene);
		ViewingPlatform viewingPlatform = universe.getViewingPlatform();
      // This will move the ViewPlatform back a bit so the
      // objects in the scene can be viewed.
		viewingPlatform.setNominalViewingTransform();

		// the canvas SimpleUniverse made and shows in its own window
		Canvas3D c = universe.getCanvas();
		
		// Mouse orbiting with all directions reversed, scheduled within the given bounds.
		OrbitBehavior orbit = new OrbitBehavior(c, OrbitBehavior.REVERSE_ALL);
		// The orbit behaviour only runs while the view is within these 100-unit bounds.
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0,0.0,0.0), 100.0);
		orbit.setSchedulingBounds(bounds);
		viewingPlatform.setViewPlatformBehavior(orbit);
	}
      
 	/**
 	 * Passes straight through to the cell group.
 	 */
 	public void render(){
		group.render();
	}

	BranchGroup createSceneGraph() {
	// Create the root of the branch graph
		BranchGroup objRoot = new BranchGroup();
		// Bounds for interactions/scheduling/etc
	 	worldBounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1000.0);

	// Shift the cell slightly up and scale it down.
		Transform3D t  = new Transform3D();
		// set(Vector3f) resets the scale to 1, so setScale has to follow it.
		t.set(new Vector3f(0.0f, 0.1f, 0.0f));
		t.setScale(0.8);
		TransformGroup trans = new TransformGroup(t);
		// Without these capabilities the transform can no longer be read or changed once the scene
		// is live.
		trans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		trans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

		trans.addChild(group);

		// Create a directional light
		DirectionalLight light1 = null;
		// A dim grey light aimed along +x and -z. It only lights objects within worldBounds.
		light1 = new DirectionalLight();
		light1.setEnable(true);
		light1.setColor(new Color3f(0.2f, 0.2f, 0.2f));
		light1.setDirection(new Vector3f(1.0f, 0.0f, -1.0f));
		light1.setInfluencingBounds(worldBounds);

		// Add the directional light to the root
		objRoot.addChild(light1);

		// Add the transform group as a child
		objRoot.addChild(trans);
		return objRoot;
	}
}
