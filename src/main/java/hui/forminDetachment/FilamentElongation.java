package hui.forminDetachment;

class FilamentElongation extends Reaction {

	ActinFilament filament;
	LinearActinBundle bundle;

	/**
	 * 
	 * @param filament
	 * @param bundle
	 * @param rate
	 *            is the rate before modification by force-velocity relationship
	 */
	public FilamentElongation(ActinFilament filament,
			LinearActinBundle bundle, double rate) {
		super(rate);
		this.filament = filament;
		this.bundle = bundle;
	}

	/**
	 * The order matters: the tip grows, the bundle moves, and only then is the new tip position
	 * checked against the detachment threshold.
	 */
	@Override
	public void execute() {
		// elongate
		filament.elongate(1);

		// bundle displacement
		bundle.displaceBundleWithOneMonomerAddition(filament);

		// if displaced over border, detach.
		bundle.detach();
	}

	@Override
	public double getPropensity() {
		// This is force vs. velocity (one non-cyclic filament)
		if (filament.isMovable()== false)
			return 0;
		
		return rate * Param.actin_concentration.value() * Param.FnPolymerization_vs_force(filament.stress());
	}
}
