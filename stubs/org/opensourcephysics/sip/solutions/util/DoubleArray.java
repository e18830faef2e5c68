// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.sip.solutions.util;

/** Helpers for double arrays. */
public class DoubleArray {

    /** The index of the largest element (the first of equal ones). */
    public static int maxIndex(double[] a) {
        int m = 0;
        for (int i = 1; i < a.length; i++)
            if (a[i] > a[m])
                m = i;
        return m;
    }

    public static double[] copy(double[] a) {
        return a.clone();
    }
}
