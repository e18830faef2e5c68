package cards;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/** BufferedReader extension class.
  */
class BufferedReader2 extends BufferedReader {

	/** Reads a line of text from the input buffer.
	  */
	public String readLine() throws IOException {
		// Delegates to BufferedReader unchanged, so null still marks end of stream.
		return super.readLine();
	}

	public BufferedReader2(Reader in) {
		super(in);
	}

}
