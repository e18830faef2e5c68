package Sim3D;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named simulation value with a label and units for the control panels. Every Parameter is
 * registered by its key, in the order made, so FileOps can save and load them by key.
 */
public class Parameter {
	static final Map<String, Parameter> byKey = new LinkedHashMap<String, Parameter>();

	final String key;
	final String label;
	final String units;
	double value;
	// true for things that can only be stepped in integers
	boolean isInt = false;

	public Parameter(String key, String label, double value, String units){
		this.key = key;
		this.label = label;
		this.value = value;
		this.units = units;
		byKey.put(key, this);
	}

	public Parameter(String key, String label, double value, String units, int step){
		this(key, label, value, units);
		isInt = true;
	}

	// The two ints (0, 11 at the concentration parameters) are read by nothing.
	public Parameter(String key, String label, double value, String units, int a, int b){
		this(key, label, value, units);
	}

	public double getValue(){
		return value;
	}

	public int getIntValue(){
		return (int) Math.round(value);
	}

	public void setValue(double value){
		this.value = value;
	}

	public void addToValue(double delta){
		value += delta;
	}
}
