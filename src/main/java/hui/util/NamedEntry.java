package hui.util;

/**
 * A named parameter that holds either a flag or a value. Whichever field the constructor does not
 * set stays at false or 0.0.
 */
public class NamedEntry {
	private String name; // Name of the field
	private boolean flag; // Flag characterizing whether the value or flag is
							// used.
	private double value; // Param values.

	/**
	 * Constructor for a flag field
	 * 
	 * @param _name
	 *            Name of the Field
	 * @param _flag
	 *            Flag boolean value Field
	 */
	public NamedEntry(String _name, boolean _flag) {
		// value stays 0.0 for a flag entry.
		name = _name;
		flag = _flag;
	}

	/**
	 * Constructor for a value field
	 * 
	 * @param _name
	 *            Name of the field
	 * @param _value
	 *            Value of the field
	 */
	public NamedEntry(String _name, double _value) {
		// flag stays false for a value entry.
		name = _name;
		value = _value;
	}

	/**
	 * Returns the name of the Field
	 * 
	 * @return String Name of Field
	 */
	public String name() {
		return name;
	}

	/**
	 * Sets the name of the field
	 * 
	 * @param _name
	 *            Name that needs to be set for the field
	 */
	public void setName(String _name) {
		name = _name;
	}

	/**
	 * Returns the boolean value of the field
	 * 
	 * @return boolean boolean value of the field
	 */
	public boolean flag() {
		return flag;
	}

	/**
	 * Returns the Param value of the field
	 * 
	 * @return double Param value of the field
	 */
	public double value() {
		return value;
	}

	/**
	 * Sets the Field Value
	 * 
	 * @param _value
	 *            double value to be set for the field
	 */
	public void setValue(double _value) {
		value = _value;
	}

	/**
	 * Sets the flag value of the field
	 * 
	 * @param _flag
	 *            boolean value to be set for the field
	 */
	public void setValue(boolean _flag) {
		flag = _flag;
	}
}
