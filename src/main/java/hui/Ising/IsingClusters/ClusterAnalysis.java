/*
 * Finds clusters of down spins on an L×L lattice through Clusters and shows each site's cluster
 * size on a 2D frame. initialize must be called first, because it creates clusters and display.
 * Each call to analyze rebuilds the clusters from an empty lattice, and step has no effect on the
 * result.
 */
package hui.Ising.IsingClusters;

import java.awt.Color;

import org.opensourcephysics.frames.Scalar2DFrame;

class ClusterAnalysis {

    Scalar2DFrame clusterFrame = new Scalar2DFrame("Clusters");
    Clusters clusters;
    double[] display;

    /**
     * Sets up the clusters and the display grid.
     */
    void initialize(int L, double range, double bondProbability,
            double mcsPerStep, int stepsMax) {
        clusters = new Clusters(L, range, bondProbability);
        clusterFrame.setBackground(Color.BLACK);
        clusterFrame.resizeGrid(L, L);
        display = new double[L * L];
    }

    public void analyze(int[] spin, int step) {
        clusters.newLattice(); // clears clusters
        for (int i = 0; i < spin.length; i++) {
            // Only down spins join clusters, so up sites show a size of 0.
            if (spin[i] == -1) {
                clusters.addSite(i);
            }
        }
        for (int i = 0; i < spin.length; i++) // display clusters
        {
            display[i] = clusters.getClusterSize(i);
        }
        clusterFrame.setAll(display);
    }
}
