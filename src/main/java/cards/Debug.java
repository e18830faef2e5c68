package cards;

/**
 * Holds only static members and no state.
 */
class Debug {
	/* Information output for debugging */
	public static void println(Object obj) {
		System.err.println(obj);
	}

}
