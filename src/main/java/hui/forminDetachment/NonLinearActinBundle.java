/*
 * Bundle whose monomer addition shifts every filament by the added length divided by the filament
 * count; the arithmetic is the same as in LinearActinBundle.
 */
package hui.forminDetachment;

class NonLinearActinBundle extends AbstractActinBundle {

	NonLinearActinBundle(ForminDetachmentModel model) {
		super(model);
	}

	NonLinearActinBundle(int num_of_filaments, ForminDetachmentModel model) {
		super(num_of_filaments, model);
	}

	/* (non-Javadoc)
	 * @see hui.forminDetachment.AbstractActinBundle#displaceBundleWithOneMonomerAddition(hui.forminDetachment.ActinFilament)
	 */
	@Override
	public void displaceBundleWithOneMonomerAddition(ActinFilament filament) {
		// The filament that grew is only passed on to the share calculation, which ignores it.
		double disp = getDisplacementOfBundleWithMonomerAddition(filament,1.0);
		displaceBundle(disp);
	}

	/* (non-Javadoc)
	 * @see hui.forminDetachment.AbstractActinBundle#displaceBundle(double)
	 */
	@Override
	public void displaceBundle(double disp) {
		for (int i = 0; i < filaments.size(); i ++){
			filaments.get(i).displace(disp);
		}

	}

	/* (non-Javadoc)
	 * @see hui.forminDetachment.AbstractActinBundle#getDisplacementOfBundleWithMonomerAddition(hui.forminDetachment.ActinFilament, double)
	 */
	@Override
	protected double getDisplacementOfBundleWithMonomerAddition(
			ActinFilament filament, double xshift) {
		// Example: 4 filaments and xshift 1.0 give a displacement of 0.25 for each filament.
		return xshift/ filaments.size();
	}

}
