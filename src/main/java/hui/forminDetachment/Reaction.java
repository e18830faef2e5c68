package hui.forminDetachment;

/**
 * any reaction considered with reaction kinetics
 */
public abstract class Reaction {
        //      the reaction rate of the reaction
        protected double rate;

        /**
         * rate is the base rate constant; subclasses derive the propensity from it and the current
         * state.
         */
        public Reaction(double rate){
                this.rate = rate;
        }

        /**
         * calculate the possibility for this reaction to happen
         *
         * @return
         */
        public abstract double getPropensity ();

        /**
         * execute this reaction
         */
        public abstract void execute();

        /**
         * @return the rate
         */
        public double getRate() {
                // The propensity must be nonnegative for the sampling in
                // StochasticSimulationAlgorithm.
                return rate;
        }

        /**
         * @param rate the rate to set
         */
        public void setRate(double rate) {
                this.rate = rate;
        }

}
