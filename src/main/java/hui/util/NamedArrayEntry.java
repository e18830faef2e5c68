/*
 * Holds a name and a growable list of doubles, which is filled one value or one array at a time
 * and read back by index, as a primitive array copy, or as text. values2String uses the list's own
 * text form, e.g. "[1.0, 2.0]". reset renames the entry and starts a new empty list, so a list
 * obtained earlier is not cleared. value(i) throws for i outside 0 to size()-1.
 */
package hui.util;

import java.util.ArrayList;

public class NamedArrayEntry {
	String name;
	ArrayList<Double> value;
	public NamedArrayEntry(){
		value = new ArrayList<Double>();
		name = "";
	}
	
	public NamedArrayEntry(String _name){
		value = new ArrayList<Double>();
		name = _name;
	}
	
	public NamedArrayEntry(String _name, double[] d){
		value = new ArrayList<Double>();
		name = _name;
		for(int i=0; i<d.length; i++) value.add(d[i]);
	}
	
	public void add(double d) {
		value.add(d);
	}
	
	public void add(double[] d) {
		for(int i=0; i<d.length; i++) value.add(d[i]);
	}
	
	public double value(int i) {
		return value.get(i);
	}
	
	public double[] values() {
		double[] d = new double[value.size()];
		for(int i=0; i<size(); i++) d[i] = value(i);
		return d;
	}
	
	public String values2String() {
		return "" + value;
	}
	
	public int size() {
		return value.size();
	}
	
	public String name() {
		return name;
	}
	
	public void reset(String _name){
		name = _name;
		value = new ArrayList<Double>();
	}
}
