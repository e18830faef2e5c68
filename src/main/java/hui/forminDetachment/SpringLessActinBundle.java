/*
 * Bundle variant in which monomer addition does not push the bundle by a share. Instead, it moves
 * all filaments so that the lowest tip coordinate sits two units past the wall, and detaching does
 * nothing.
 */
package hui.forminDetachment;

class SpringLessActinBundle extends LinearActinBundle {

	public SpringLessActinBundle(ForminDetachmentModel model) {
		super(model);
	}

	public SpringLessActinBundle(int num_of_filaments, ForminDetachmentModel model) {
		super(num_of_filaments, model);
	}

	@Override
	protected double getDisplacementOfBundleWithMonomerAddition(ActinFilament filament, double xshift) {
		return 0;
	}

	@Override
	public void detach(){
		// do nothing
	}

	@Override
	public void displaceBundleWithOneMonomerAddition(ActinFilament filament){
		double xmin = Double.MAX_VALUE;
		for (int i = 0; i < filaments.size(); i ++){
			if (filaments.get(i).getXtip() < xmin){
				xmin = filaments.get(i).getXtip();
			}
		}
		double buffer = 2;
		// Example: a wall at 0 and tips at 5, 3 and 7 give xmin 3 and dx -1, so the lowest tip
		// lands at 2.
		double dx = Param.x_wall.value() + buffer - xmin;
		displaceBundle(dx);
	}
}
