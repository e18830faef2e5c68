// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.sip.solutions.util;

/**
 * The neighbours of each site s = y lx + x of a periodic lx by ly lattice: all other sites within Euclidean
 * distance range (range 1 gives the 4 nearest). Both lists start at index 1 (index 0 holds the site itself):
 * get(s) ends with the last neighbour, unsafeGet(s) is shared storage ending in -1.
 */
public class NeighborList {

    private final int[][] lists;

    /** Every caller passes k = 1; it is not used. */
    public NeighborList(int lx, int ly, double range, int k) {
        int r = (int) Math.floor(range);
        java.util.List<int[]> offsets = new java.util.ArrayList<>();
        for (int dy = -r; dy <= r; dy++)
            for (int dx = -r; dx <= r; dx++)
                if ((dx != 0 || dy != 0) && dx * dx + dy * dy <= range * range)
                    offsets.add(new int[] { dx, dy });
        // Only a lattice narrower than the range can reach one site by two offsets.
        boolean wraps = 2 * r + 1 > lx || 2 * r + 1 > ly;
        lists = new int[lx * ly][];
        for (int s = 0; s < lists.length; s++) {
            int x = s % lx, y = s / lx;
            int[] list = new int[offsets.size() + 2];
            list[0] = s;
            int i = 1;
            for (int[] o : offsets) {
                int j = Math.floorMod(y + o[1], ly) * lx + Math.floorMod(x + o[0], lx);
                if (j != s && !(wraps && contains(list, i, j)))
                    list[i++] = j;
            }
            list[i] = -1;
            lists[s] = java.util.Arrays.copyOf(list, i + 1);
        }
    }

    private static boolean contains(int[] list, int n, int j) {
        for (int i = 1; i < n; i++)
            if (list[i] == j)
                return true;
        return false;
    }

    /** The site (index 0) and its neighbours (from index 1), in a new array. */
    public int[] get(int s) {
        return java.util.Arrays.copyOf(lists[s], lists[s].length - 1);
    }

    /** The site (index 0), its neighbours from index 1, then -1; do not modify. */
    public int[] unsafeGet(int s) {
        return lists[s];
    }
}
