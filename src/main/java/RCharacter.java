import java.util.Vector;

/**
 * One character of a word-form: a code pair and an optional mark (null today).
 */
public class RCharacter {

	RPair pair;
	RPair mark;

	public RCharacter(RPair pairArg, RPair markArg) {
		pair = pairArg;
		mark = markArg;
	}

	public static Vector<RCharacter> empty() {
		return new Vector<RCharacter>();
	}

	public static Vector<RCharacter> getVector(Vector<RPair> arg) {
		Vector<RCharacter> result = empty();
		for (RPair each : arg) {
			result.add(new RCharacter(each, null));
		}
		return result;
	}

	/**
	 * The text the pair stands for: its first character, a space for %, # and +, and the
	 * separators X2, X3 and X4 as a comma, a semicolon and a dash.
	 */
	public String toString() {
		if (pair.code.equals("X2")) {
			return ",";
		}
		if (pair.code.equals("X3")) {
			return ";";
		}
		if (pair.code.equals("X4")) {
			return "-";
		}
		String first = pair.code.substring(0, 1);
		return ("%#+".indexOf(first) >= 0) ? " " : first;
	}

} // end class RCharacter
