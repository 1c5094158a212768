import java.util.Vector;

/**
 * One two-character code of the map data: a letter and its variant, for example "a1". The codes
 * %, # and + in the first place stand for a space.
 */
public class RPair {

	String code;

	public RPair(String codeArg) {
		code = codeArg;
	}

	/**
	 * Cuts a string into pairs: "a1b2c" gives "a1", "b2" and "c " (an odd last character gets a
	 * space as its variant).
	 */
	public static Vector<RPair> getVector(String arg) {
		Vector<RPair> result = new Vector<RPair>();
		for (int index = 0; index < arg.length(); index = index + 2) {
			if (index + 2 <= arg.length()) {
				result.add(new RPair(arg.substring(index, index + 2)));
			} else {
				result.add(new RPair(arg.substring(index) + " "));
			}
		}
		return result;
	}

} // end class RPair
