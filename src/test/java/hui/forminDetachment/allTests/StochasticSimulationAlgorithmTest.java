package hui.forminDetachment.allTests;

import hui.Math.StatisticalDistributions;
import hui.forminDetachment.StochasticSimulationAlgorithm;

import java.util.Random;

import junit.framework.TestCase;

public class StochasticSimulationAlgorithmTest extends TestCase {
    
    StochasticSimulationAlgorithm  gillespie;
    
    /**
     * Each test gets a fresh simulation instance.
     */
    protected void setUp() throws Exception {
        super.setUp();
        gillespie=new StochasticSimulationAlgorithm();   
     }
    
    public void testStep() {
    }

    
   
    public void testgetRandomIndex(){
        throw new Error("Unresolved compilation problem: \n\tThe method getRandomIndex(double[]) from the type StochasticSimulationAlgorithm is not visible\n");
    }
    
    /**
     * For an exponential distribution the variance equals the squared mean. With N=10000 the
     * tolerance 5/sqrt(N) is 0.05.
     */
    public void testMathExp(){
        // for an exponential distribution the variance equals the squared mean
        Random rnd=new Random();
        // s collects the sample mean and s2 the mean of the squares. Var = s2 - s*s.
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
        assertTrue(lambda2-lambda*lambda<5/Math.sqrt(N));
    }
    
}
