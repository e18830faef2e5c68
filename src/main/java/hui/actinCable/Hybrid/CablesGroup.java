/*
 * Holds one CableGroup for each of the first Param.num_of_cables cables of the cell, and render
 * redraws each of them in list order.
 */
package hui.actinCable.Hybrid;

import java.util.ArrayList;

import javax.media.j3d.Group;

class CablesGroup extends Group
{
	ArrayList<CableGroup> list = new ArrayList<CableGroup>();

	CablesGroup(Cell _cell)
	{
		super();
		for(int i = 0; i < Param.num_of_cables.value(); i++ )
		{
			list.add(new CableGroup(_cell.cables.get(i)));
			addChild(list.get(i));
		}
	}
	
	
	public void render()
	{	
		for(int i = 0; i < Param.num_of_cables.value(); i++ )
			list.get(i).render();
	}

}
