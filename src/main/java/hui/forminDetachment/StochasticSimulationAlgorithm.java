package hui.forminDetachment;

import hui.Math.StatisticalDistributions;

import java.util.ArrayList;

/**
 * StochasticSimulationAlgorithm over a list of reactions
 */
public class StochasticSimulationAlgorithm
{
        //      the time advance from current reaction step after this step
        private double tau;
        //      the i_reaction to be executed
        private int i_reaction;
        //      the sum of propensity
        private double sum_of_propensity;


        /**
         * one step advance the system
	 * @return
         */
        public double step (ArrayList<Reaction> reactions)
        {
                //      get the propensity of all the possible reactions
                double[] propensities = getPropensityArray (reactions);

                //      get tau with inter-exponential distribution by the sum of propensity
                tau = getRandomTau (propensities);

                //      get i_reaction with propensity
                i_reaction = getRandomIndex (propensities);

                //      execute the reaction
                reactions.get(i_reaction).execute();

                //      return the time advance of this step
                return tau;

        }

        /**
         * evaluate the propensities of all the reaction
         *
         * @param reactions
         * @return
         */
        private double[] getPropensityArray (ArrayList<Reaction>  reactions)
        {
                double[] propensities = new double [reactions.size()];
                // All propensities are taken from the state before any reaction in this step runs.
                for(int i=0;i<propensities.length;i++)
                    propensities[i] = reactions.get(i).getPropensity ();
                // The return value is not used; the call stores the total in sum_of_propensity,
                // which getRandomTau reads.
                getSumOfPropensity(propensities);
                return propensities;
        }

        /**
         * evaluate the sum of the propensity array
         *
         * @param propensities
         * @return
         */
        private double getSumOfPropensity(double[] propensities)
        {
                sum_of_propensity = 0;
                for(int i=0;i<propensities.length;i++)
                    sum_of_propensity +=propensities[i];
                return sum_of_propensity;
        }

        /**
         * sample tau by exponential distribution
         *
         * @param propensities
         * @return
         */
        private double getRandomTau(double[] propensities)
        {
                // A zero total means no reaction can occur; the whole process exits with status
                // -1.
                if(sum_of_propensity==0){
                        System.out.println("#All reactions are not possible");
                        System.exit(-1);
                }
                // The waiting time is exponential with rate equal to the total propensity; e.g. a
                // total of 10 gives a mean of 0.1.
                return StatisticalDistributions.nextExpDouble(sum_of_propensity,Param.rnd);
        }

        /**
         * sample reaction index seperately
         *
         * @param propensities
         * @return
         */
        public int getRandomIndex(double[] propensities)
        {

                // Recomputed from the same array, so the index is drawn against the same total as
                // tau.
                getSumOfPropensity(propensities);
                if (sum_of_propensity==0){
                        System.out.println("#All reactions are not possible");
                        System.exit(-1);
                }
                // r is uniform in [0, total); the chosen index is the first whose running sum
                // reaches r.
                double r = Param.rnd.nextDouble()*sum_of_propensity;

                int i=-1;
                double s=0;
                // E.g. propensities [1, 3]: r up to 1 selects 0, r above 1 selects 1, so reaction
                // 1 is picked three times as often.
                while(s<r)
                {

                        s+=propensities[++i];
                }
                return i;

        }

        /**
         * @return the tau
         */
        public double getTau() {
                return tau;
        }

        /**
         * @return the i_reaction
         */
        public int getI_reaction() {
                return i_reaction;
        }
}
