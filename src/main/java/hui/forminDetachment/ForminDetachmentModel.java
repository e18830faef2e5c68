/*
 * Holds a filament bundle and one elongation reaction per filament, and advances them one
 * stochastic event at a time: step runs the reaction picked by the shared sampler, adds its
 * waiting time to t and counts events in mcs.
 */
package hui.forminDetachment;

import java.util.ArrayList;

public class ForminDetachmentModel{
	ArrayList<Reaction> reactions =    new ArrayList<Reaction>();
	LinearActinBundle bundle;
	StochasticSimulationAlgorithm gillespie = new StochasticSimulationAlgorithm();
	public Double t = new Double(0.0);
	public int mcs = 0;

	public ForminDetachmentModel(){
		bundle = new LinearActinBundle((int)Param.num_of_filaments.value(),this);
		// With the elastic flag off, the spring-less bundle replaces the one built above before
		// any reaction is tied to it.
		if (!Param.elastic_formin_flag.flag()){
			bundle = new SpringLessActinBundle((int)Param.num_of_filaments.value(), this);
		}
		for (int i = 0 ; i < Param.num_of_filaments.value(); i ++){
			reactions.add(new FilamentElongation(bundle.filaments.get(i), bundle, Param.k_on_actin.value()));
		}

		t = new Double(0.0);
		mcs = 0;
	}

	public void step(){
		double tau = gillespie.step(reactions);
		t += tau;
		mcs ++;
	}

	public void dump_n_monomer_series(){
		double[][] series = new double[1][bundle.filaments.size()+1];
		series[0][0] = t;
		for (int i = 0; i < bundle.filaments.size(); i ++){
			series[0][i+1] = bundle.filaments.get(i).getTotalNumOfMonomers();
		}
		// Time 0.0 keeps one file name, so each call appends one row: t, then each filament's
		// monomer count.
		Io.dump_data(Param.n_monomer_series_filename, 0.0, series, true);
	}

}
