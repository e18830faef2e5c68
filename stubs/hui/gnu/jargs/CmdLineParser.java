// Stand-in for the jargs command-line parser library, written from this project's callers.
package hui.gnu.jargs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Command-line parser for options with a value: short form "-x value", long form "--name value".
 * Options are registered before parse; arguments that are not options are kept as the remaining
 * arguments.
 */
public class CmdLineParser {

	/** A registered option; its type decides how its values are parsed. */
	public static class Option {
		private final char shortForm;
		private final String longForm;
		private final char type; // 'i' Integer, 'd' Double, 's' String

		private Option(char shortForm, String longForm, char type) {
			this.shortForm = shortForm;
			this.longForm = longForm;
			this.type = type;
		}

		private Object parseValue(String arg) throws OptionException {
			try {
				if (type == 'i') return Integer.valueOf(Integer.parseInt(arg));
				if (type == 'd') return Double.valueOf(Double.parseDouble(arg));
				return arg;
			} catch (NumberFormatException e) {
				throw new OptionException("Illegal value '" + arg + "' for option " + this);
			}
		}

		public String toString() {
			return "-" + shortForm + "/--" + longForm;
		}
	}

	/** Thrown by parse for an unknown option, a missing value or a bad number. */
	public static class OptionException extends Exception {
		public OptionException(String msg) {
			super(msg);
		}
	}

	private final HashMap<String, Option> options = new HashMap<String, Option>();
	private final HashMap<Option, Vector<Object>> values = new HashMap<Option, Vector<Object>>();
	private String[] remainingArgs = new String[0];

	private Option addOption(char shortForm, String longForm, char type) {
		Option o = new Option(shortForm, longForm, type);
		options.put("-" + shortForm, o);
		options.put("--" + longForm, o);
		return o;
	}

	public Option addIntegerOption(char shortForm, String longForm) {
		return addOption(shortForm, longForm, 'i');
	}

	public Option addDoubleOption(char shortForm, String longForm) {
		return addOption(shortForm, longForm, 'd');
	}

	public Option addStringOption(char shortForm, String longForm) {
		return addOption(shortForm, longForm, 's');
	}

	public void parse(String[] args) throws OptionException {
		values.clear();
		ArrayList<String> rest = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (!arg.startsWith("-") || arg.length() < 2) {
				rest.add(arg);
				continue;
			}
			Option o = options.get(arg);
			if (o == null) throw new OptionException("Unknown option '" + arg + "'");
			if (++i == args.length) throw new OptionException("Option " + o + " needs a value");
			if (!values.containsKey(o)) values.put(o, new Vector<Object>());
			values.get(o).add(o.parseValue(args[i]));
		}
		remainingArgs = rest.toArray(new String[0]);
	}

	/** The last value given for the option, or def if it was not given. */
	public Object getOptionValue(Option o, Object def) {
		Vector<Object> v = values.get(o);
		return v == null ? def : v.lastElement();
	}

	/** Every value given for the option, in command-line order (empty if none). */
	public Vector<Object> getOptionValues(Option o) {
		Vector<Object> v = values.get(o);
		return v == null ? new Vector<Object>() : v;
	}

	public String[] getRemainingArgs() {
		return remainingArgs;
	}
}
