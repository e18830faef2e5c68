// Stand-in for the Open Source Physics library, written from this project's callers.
package org.opensourcephysics.controls;

/**
 * The control a model talks to: a table of named parameters and a message area.
 * Values may be numbers or text; getInt and getDouble also evaluate a power such as "2^18".
 */
public interface SimControl {

    void setValue(String name, Object value);

    /** Like setValue, but the row stays editable while the simulation runs. */
    void setAdjustableValue(String name, Object value);

    double getDouble(String name);

    int getInt(String name);

    /** The value exactly as stored or typed. */
    String getString(String name);

    void println(String s);

    void println();

    void clearMessages();
}
