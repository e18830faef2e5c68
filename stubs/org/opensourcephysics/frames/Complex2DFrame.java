// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.frames;

/** An nx by ny grid of complex numbers: hue = phase, brightness = modulus. */
public class Complex2DFrame extends GridFrame {

    public Complex2DFrame(String title) {
        super(title, true);
    }
}
