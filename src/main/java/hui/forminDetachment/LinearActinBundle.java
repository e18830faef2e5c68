/*
 * Bundle in which adding one monomer to any filament moves every filament by the same share: the
 * added length divided by the filament count.
 */
package hui.forminDetachment;

/**
 * segment of actin filaments
 */
public class LinearActinBundle extends AbstractActinBundle {

	LinearActinBundle(ForminDetachmentModel model) {
		super(model);
	}

	LinearActinBundle(int num_of_filaments, ForminDetachmentModel model) {
		super(num_of_filaments, model);
	}

	@Override
	public void displaceBundleWithOneMonomerAddition(ActinFilament filament) {
		double disp = getDisplacementOfBundleWithMonomerAddition(filament,1.0);
		displaceBundle(disp);
	}

	@Override
	public void displaceBundle(double disp){
		for (int i = 0; i < filaments.size(); i ++){
			filaments.get(i).displace(disp);
		}
	}

	@Override
	protected double getDisplacementOfBundleWithMonomerAddition(ActinFilament filament,
			double xshift) {
		// With 10 filaments, a shift of 1.0 moves each filament by 0.1; which filament grew does
		// not change the share.
		return xshift/ filaments.size();
	}

}
