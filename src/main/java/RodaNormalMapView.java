/*
 * Loads a UTF-16 normalized map file into a four-level array of character vectors. The first line
 * is a header: parseHeader takes two identifiers, the location range and two reversal flags from
 * it, and resizes the array to fit that range. Each later line holds four integers (entry, entry
 * variant, field, field variant) and an optional source. RCharacter.getVector turns the source
 * into a vector, which is stored at that position with the entry shifted by LOC_MIN.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/** To read in Roda Normalized Data
  */

public class RodaNormalMapView {

	File base;
	String mapID;
	String otherID;

	/**
	 * Set by parseHeader. LOC_SIZE counts both ends, so LOC_MIN 1 and LOC_MAX 10 give 10.
	 */
	int LOC_MIN ;
	int LOC_MAX ;
	int LOC_SIZE  ;

	boolean flipAllStatus = false;
	boolean flipSomeStatus = false;

	/**
	 * These are the dimensions of the array that parseHeader builds. Until a header is parsed, the
	 * array below uses 3, 2 and 3 instead.
	 */
	final int QTY_OF_entry = 4;
	final int QTY_OF_field = 2;
	final int QTY_OF_fieldEntry = 4;

	// this is an array of entry-sense-field-occurences
	RCharacterVector [][][][] value = new RCharacterVector [RodaMap.LOC_SIZE][3][2][3];

	/**
	 * This vector is static, so all instances share it and each constructor adds to it.
	 */
	public static Vector < RCharacter > EMPTY = new Vector <RCharacter >();

	String temp;
	int marker = 0;

	public RodaNormalMapView() {
		EMPTY.add(new RCharacter(new RPair("%9"),null) );
	}

	public void openRodaNormalFileToView(File fileArg) {
		String c = "Initial";
		String myEntry = "";

		if ( fileArg == null ) { return; }

		base = fileArg;

		try (BufferedReader in = new BufferedReader(
					new InputStreamReader(new FileInputStream(fileArg), "UTF-16"))) {

			c = in.readLine();
			// The header must be parsed before any row, because it sets LOC_MIN and replaces the
			// array that the rows are stored into.
			parseHeader(c);

			c = in.readLine();
			while (c != null) {
				StringTokenizer t = new StringTokenizer(c);
				// A line with fewer than four tokens throws NoSuchElementException, and this
				// method does not catch it; the file is closed all the same.
				myEntry = t.nextToken() ;
				String myEntryVar = t.nextToken() ;
				String myField = t.nextToken() ;
				String myFieldVar = t.nextToken() ;

				int intEntry 	= Integer.parseInt(myEntry);
				int intEntryVar	= Integer.parseInt(myEntryVar);
				int intField	= Integer.parseInt( myField);
				int intFieldVar	= Integer.parseInt( myFieldVar);
				
				String mySource;
				// A fifth token is the source. If a sixth token is a prefix of "Flags: " (for
				// example "Flags:"), every token after it is appended to the source, each joined
				// by the literal "%9". With only four tokens, the source is a single space.
				if (t.hasMoreTokens()) {
					mySource = t.nextToken();
					if (t.hasMoreTokens()) {
						String flagToken = t.nextToken();
						if ("Flags: ".startsWith(flagToken) ) {
							while (t.hasMoreTokens()) {
								mySource = mySource + "%9" + t.nextToken();
							}
						}
					}
				} else {
					mySource = " ";
				}

				Vector <RCharacter> mySourceVector = RCharacter.getVector(RPair.getVector(mySource));

				// With LOC_MIN 5, entry 5 lands in row 0. After a header, the indices must stay
				// within 0..LOC_SIZE, 0..3, 0..1 and 0..3.
				value[intEntry - LOC_MIN][intEntryVar][intField][intFieldVar] = new RCharacterVector();
				value[intEntry - LOC_MIN][intEntryVar][intField][intFieldVar].set(mySourceVector);

				c = in.readLine();
			}

		} catch (IOException e) {
			System.err.println("\nIO Exception reading file \n");
		} catch (NumberFormatException e) {
			// A bad integer in a row stops the read at that row, and the rows stored before it
			// stay in the array.
			System.err.println("\nNumber Format Exception at [" + myEntry
					+ "]. \n");
			System.err.println("\n" + c);
		}
	}
	
	/**
	 * Returns the two identifiers joined by one space. A null file gives an empty string, and an
	 * identifier that was never set becomes empty.
	 */
	public String openRodaNormalFileForHeader(File fileArg) {
		String c = "Initial";
		String myEntry = "";

		if ( fileArg == null ) { return ""; }

		base = fileArg;
		try (BufferedReader in = new BufferedReader(
					new InputStreamReader(new FileInputStream(fileArg), "UTF-16"))) {

			c = in.readLine();
			parseHeader(c);

		} catch (IOException e) {
			System.err.println("\nIO Exception reading file \n");
		} catch (NumberFormatException e) {
			System.err.println("\nNumber Format Exception at [" + myEntry
					+ "]. \n");
			System.err.println("\n" + c);
		}
		if ( mapID   == null ) { mapID   = ""; }
		if ( otherID == null ) { otherID = ""; }
		return  mapID + " " + otherID ;
	}

	/**
	 * Cuts the header at its markers. The text between "Normalized Map " and "Locations " gives
	 * the map identifier up to its first space and the other identifier after it. The number
	 * before " to " is LOC_MIN, and the first word after " to " is LOC_MAX. Any exception is
	 * printed, and the fields assigned before it keep their values.
	 */
	public void parseHeader(String inArg) {
		int p1 = -1;
		int p2 = -1;
		int p3 = -1;
		int p4 = -1;

		int q1 = -1;
		int  q3 = -1;
		int  q4 = -1;

		String idTemp = "";
		String minTemp = "";
		String maxTemp = "";
		String endTemp = "";

		try {
			p1 = inArg.indexOf("Normalized Map ");
			q1 = p1 + "Normalized Map ".length(); // beginning of mapID
			p3 = inArg.indexOf("Locations ", q1);	// end of mapID
			q3 = p3 + "Locations ".length();
			p4 = inArg.indexOf(" to ", q3);
			q4 = p4 + " to ".length();
			idTemp = inArg.substring(q1, p3);
			p2 = Math.min(idTemp.indexOf(" "),idTemp.length());
			mapID = idTemp.substring(0,p2);
			otherID = idTemp.substring(p2).trim();

			minTemp = inArg.substring (q3,p4).trim();
			// An empty minimum falls back to RodaMap.LOC_MIN, just as an empty maximum falls back
			// to RodaMap.LOC_MAX.
			if (minTemp != null && minTemp.length() > 0 ) {
				LOC_MIN = Integer.parseInt(minTemp);
			} else {
				LOC_MIN = RodaMap.LOC_MIN;
			}
			endTemp = inArg.substring(q4).trim();
			p2 = endTemp.indexOf(" ");
			p2 = (p2 > 0) ? p2 : endTemp.length() ;
			maxTemp = endTemp.substring (0,p2) ;
			if ( maxTemp != null && maxTemp.length() > 0 ) {
				LOC_MAX = Integer.parseInt(maxTemp);
			} else LOC_MAX = RodaMap.LOC_MAX;

			flipAllStatus = endTemp.indexOf(" All Fields 0, 1 are reversed.") > -1;
			flipSomeStatus = endTemp.indexOf(" Some  Fields 0, 1 are reversed.") > -1;

			LOC_SIZE = LOC_MAX - (LOC_MIN - 1);
			// The new array has LOC_SIZE + 1 rows, so LOC_MIN 1 and LOC_MAX 10 give 11. If LOC_MAX
			// is below LOC_MIN, the earlier array is kept.
			if (LOC_SIZE > 0) {
				value = new RCharacterVector [LOC_SIZE+1][QTY_OF_entry][QTY_OF_field][QTY_OF_fieldEntry];
			}
		} catch (NumberFormatException e) {
				System.err.println("\nNumber Format Exception at [" + LOC_MIN
						+ "][" + LOC_MAX + "].");
				System.err.println("\n"+inArg + " <"+maxTemp + "> "+" <"+minTemp+">" ) ;
		} catch (Exception e) {
				System.err.println("\nException in  [" + inArg + "] ["+e+"].");
		}
	}

	/**
	 * set keeps the caller's vector itself, so later changes to that vector show here.
	 */
	public class RCharacterVector {
		Vector <RCharacter> line = new Vector <RCharacter>();

		public void set(Vector <RCharacter> arg) {
			line = arg;
		}

		public Vector <RCharacter> get() {
			return line ;
		}

		public String toString() {
			return line.toString();
		}
	}
}
