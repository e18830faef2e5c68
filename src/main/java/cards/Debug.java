package cards;

/**
 * Holds only static members and no state.
 */
class Debug {
	/* Information output for debugging (on with -Dcards.debug=true) */
	public static void println(Object obj) {
		if (Boolean.getBoolean("cards.debug")) System.err.println(obj);
	}

}
