// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.display3d.simple3d;

/** A 3D group; this project only extends it, using none of its members. */
public class Group {
}
