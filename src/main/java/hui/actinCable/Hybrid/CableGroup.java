/*
 * Builds a Java 3D group of small boxes, one per possible cable site, and render recolors them
 * from the cable's formin and actin arrays. init places box j at the head's grid cell moved j
 * cells toward +x for a left-side cable or -x otherwise. Positions are centred by subtracting half
 * the grid size and scaled by 0.15*dx. render first hides every box, then shows one box per actin
 * element. A box is blue by formin where the formin location value is positive, and otherwise red
 * by actin.
 */
package hui.actinCable.Hybrid;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.geometry.Box;

class CableGroup extends Group
{
	private Cable cable;
	ArrayList<Box> boxes = new ArrayList<Box>();
	private int num_of_sites;
	private float dx;
	private Color3f black;
	
	CableGroup(Cable _cable)
	{
		super();
		// One box per site of the longest possible cable, fixed here; render needs the actin array
		// to be no longer than this. A full-length cable's array (getActinInCable) has up to two
		// sites more than the truncated max_cable_length/dx: 6.6/0.2 gives 32, its array 34.
		num_of_sites = (int)(Param.max_cable_length / Param.dx) + 2;
		dx = (float)(Param.dx * 0.15);
		black = new Color3f(0.0f, 0.0f, 0.0f);
		cable = _cable;
		init();
	}
	
	
	private void init()
	{
		//define locations of the cable sites
		float x, y, z;
		// The head is truncated to grid cells, and the side flag is read only during construction,
		// so a later setLeft or setRight does not move the boxes.
		int cx = (int)( cable.getHead().getX() / Param.dx);
		int cy = (int)( cable.getHead().getY() / Param.dx);
		int cz = (int)( cable.getHead().getZ() / Param.dx);

		ColoringAttributes c;
		Appearance a;
		TransparencyAttributes t;
		Box box;
		TransformGroup tg;
		Transform3D transform;
		Vector3f vector ;
		//initialize the boxes
		for(int j = 0; j < num_of_sites; j++)
		{
			c = new ColoringAttributes();
			a = new Appearance();
			t = new TransparencyAttributes();
			t.setTransparencyMode(javax.media.j3d.TransparencyAttributes.NICEST);
			//calculate the location;
			if( cable.left_side_of_cell )
				x = (cx+j - Param.Nx/2)*dx;
			else
				x = (cx-j - Param.Nx/2)*dx;
			y = (cy - Param.Ny/2)*dx;
			z = (cz - Param.Nz/2)*dx;
		
			c.setColor(black);
			t.setTransparency(0);
			a.setTransparencyAttributes(t);
			a.setColoringAttributes(c);
			// Without these capabilities, render could not replace coloring and transparency once
			// the scene is live, and Java 3D would throw a CapabilityNotSetException.
			a.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
			a.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
			a.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
			a.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

			// The arguments are half-extents, so each box is 2*dx long in x and thin in y and z.
			box = new Box(dx,dx/5,dx/5,a);
			tg = new TransformGroup();

			boxes.add(box);
		
			transform = new Transform3D();
			vector = new Vector3f(x,y,z);
			transform.setTranslation(vector);		
			tg.setTransform(transform);
			tg.addChild(box);
			addChild(tg);
		}
	}
	
	
	public void render()
	{	
		double[] buffer = cable.formin_in_cable.getLocation();
		double[] actin = cable.getActinArray();
		ColoringAttributes ca;
		float r, g, b;
		int color;
		TransparencyAttributes t;
		
		// Hiding every box first keeps sites past the current actin array invisible when the cable
		// has shrunk.
		for(int i = 0; i < num_of_sites; i++)
		{
			t = new TransparencyAttributes();
			t.setTransparency(1.0f);
			boxes.get(i).getAppearance().setTransparencyAttributes(t);
		}
			
		for(int j = 0; j < actin.length; j++) 
		{
			r = g = b = 0;
			if( j < buffer.length && buffer[j] > 0  )
			{
				// For example, a formin value of 0.02 gives blue 0.6.
				b = (float)( buffer[j] * 30 );
			}
			else
			{
				// For example, actin 600 gives 40 and red 40/127, about 0.31; the clamp to 1..127
				// keeps empty sites faintly red and saturates at actin 1905 or more.
				color = (int)(actin[j]/15);
				if(color > 127) color = 127;
				if(color < 1 ) color = 1;
				r = (float)(color/127.0);
			}
			
			ca = new ColoringAttributes();
			ca.setColor(new Color3f(r, g, b));
			boxes.get(j).getAppearance().setColoringAttributes(ca);
			t = new TransparencyAttributes();
			t.setTransparency(0.0f);
			boxes.get(j).getAppearance().setTransparencyAttributes(t);
		}
	}
	
	
}
