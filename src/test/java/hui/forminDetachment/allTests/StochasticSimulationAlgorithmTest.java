/*
 * JUnit checks of the stochastic simulation step, its propensity-weighted choice of index, and an
 * exponential sampler. Each test compares statistics over thousands of draws with expected values.
 * Seeding the generators makes every run repeat the same draws.
 */
package hui.forminDetachment.allTests;

import hui.Math.StatisticalDistributions;
import hui.forminDetachment.Param;
import hui.forminDetachment.Reaction;
import hui.forminDetachment.StochasticSimulationAlgorithm;

import java.util.ArrayList;
import java.util.Random;

import junit.framework.TestCase;

public class StochasticSimulationAlgorithmTest extends TestCase {
    
    StochasticSimulationAlgorithm  gillespie;
    
    protected void setUp() throws Exception {
        super.setUp();
        gillespie=new StochasticSimulationAlgorithm();   
     }
    
    public void testStep() {
        // reactions of propensity 1 and 3: the second runs three times as often, and tau has the
        // mean 1/(1+3)
        final int[] runs = new int[2];
        ArrayList<Reaction> reactions = new ArrayList<Reaction>();
        for (int k = 0; k < 2; k++) {
            final int id = k;
            // Each anonymous reaction returns its rate as its propensity and counts how often it
            // executes.
            reactions.add(new Reaction(1 + 2 * k) {
                public double getPropensity() { return rate; }
                public void execute() { runs[id]++; }
            });
        }
        Param.rnd.setSeed(2);
        double t = 0;
        int N = 20000;
        for (int i = 0; i < N; i++) {
            t += gillespie.step(reactions);
            // The running total must equal the loop index, which shows that each step executes
            // exactly one reaction.
            assertEquals(runs[0] + runs[1] - 1, i);
        }
        // The expected fraction is 3/(1+3) = 0.75 and the mean step is 1/4. With 20000 draws, the
        // fraction's standard deviation is about 0.003, so the 0.01 margin spans roughly three of
        // them.
        assertEquals(0.75, runs[1] / (double) N, 0.01);
        assertEquals(0.25, t / N, 0.01);
    }

    
   
    public void testgetRandomIndex(){
        // indices are drawn in proportion to their propensities; a zero propensity never
        double[] propensities = {1, 0, 3};
        int[] counts = new int[3];
        Param.rnd.setSeed(5);
        int N = 40000;
        for (int i = 0; i < N; i++) {
            counts[gillespie.getRandomIndex(propensities)]++;
        }
        assertEquals(0, counts[1]);
        assertEquals(3.0, counts[2] / (double) counts[0], 0.1);
    }
    
    public void testMathExp(){
        // for an exponential distribution the variance equals the squared mean
        Random rnd=new Random(3);
        double s=0;
        double s2=0;
        int N=10000;
        for(int i=0;i<N;i++){
            double r=StatisticalDistributions.nextExpDouble(1, rnd);
            s+=r;  
            s2+=r*r;
        }
        s/=N;
        s2/=N;
        double lambda2=s2-s*s;
        double lambda=s;
        // The margin is 5/sqrt(10000) = 0.05.
        assertTrue(Math.abs(lambda2-lambda*lambda)<5/Math.sqrt(N));
    }
    
}
