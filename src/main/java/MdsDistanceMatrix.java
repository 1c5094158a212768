import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** 
<p> Distance matrix of n points: the distances are turned into an
<br> inner product matrix, which is projected onto a two-dimensional map.
<br> */

  public class MdsDistanceMatrix implements DMapSource {
    
    /**
     * Point count, always at least 1; each array below holds one Ntuple or label per point.
     */
    public int n;
    public Ntuple[] preEntry;
    public Ntuple[] entry;
    public String[] label;
    public Ntuple[] map2D;


    public MdsDistanceMatrix (int size) {
      // A size below 1 becomes 1, so the arrays are never empty.
      n = (size < 1)? 1: size;
	  preEntry = new Ntuple[n]; // distance matrix
	  entry = new Ntuple[n]; // inner product matrix
	  label = new String[n]; // label for each point
	  map2D = new Ntuple[n]; // two-dimensional map
    } // constructor

    public MdsDistanceMatrix (int[] values, String[] labelArg) {
    	// With null input a single empty point labelled "nil" is built and no map is computed, so
    	// entry and map2D stay unfilled.
    	if(values == null){
            n = 1; 
    	    preEntry = new Ntuple[n]; // distance matrix
    	    entry = new Ntuple[n]; // inner product matrix
    	    label = new String[n]; // label for each point
    		preEntry[0] = null;
    		entry[0] = null;
    		label[0] = "nil";
    	    map2D = new Ntuple[n]; // two-dimensional map
    	}
    	else{
    		// Builds distances from one value per point, then inner products, then the map, in
    		// that order since each step reads the previous one's output.
    		n = values.length;
    		n = (n < 1)? 1: n;
    	    preEntry = new Ntuple[n]; // distance matrix
    	    entry = new Ntuple[n]; // inner product matrix
    	    label = new String[n]; // label for each point
    	    map2D = new Ntuple[n]; // two-dimensional map
    	    this.make(values);
    	    this.make2();
    	    this.makeMap();
    	    // Labels are taken only when their count matches the point count; a null labelArg
    	    // throws here.
    	    if(labelArg.length == n)
    	    	label = labelArg;
    	}
    } // constructor

    public MdsDistanceMatrix (int[][] matrix) {
    	if(matrix == null){
            n = 1; 
    	    preEntry = new Ntuple[n]; // distance matrix
    	    entry = new Ntuple[n]; // inner product matrix
    	    label = new String[n]; // label for each point
    		preEntry[0] = null;
    		label[0] = "nil";
    	    map2D = new Ntuple[n]; // two-dimensional map
    	}
    	else{
    		// Rows are taken as a ready-made distance matrix and labelled "1", "2", and so on; an
    		// empty matrix gives n of 1 and then fails on the missing row.
    		n = matrix.length;
    		n = (n < 1)? 1: n;
    	    label = new String[n]; // label for each point
    	    preEntry = new Ntuple[n]; // distance matrix
    	    entry = new Ntuple[n]; // inner product matrix
    	    for(int index = 0; index < n; index++){
        		preEntry[index] = new Ntuple(matrix[index]);
    	    	label[index] = "" + (1+index);
    	    }
    	    map2D = new Ntuple[n]; // two-dimensional map
    	    this.make2();
    	    this.makeMap();
    	}
    } // constructor

    // MAKE the distance entry, given data values
    public void make (int[] values) {
      // Distance is the absolute value difference, so the matrix is symmetric with a zero
      // diagonal. For values 3 and 10 both entries are 7.
      for (int row = 0; row < n; ++row)
        preEntry[row] = new Ntuple(n);
      for (int row = 0; row < n; ++row) {
        preEntry[row].value[row] = 0;
        for (int col = row + 1; col < n; ++col){
          preEntry[row].value[col] = Math.abs(values[row] - values[col]);
          preEntry[col].value[row] = preEntry[row].value[col]; // symmetric
        }
      } // for (row)
      return;
    } // make (int[])


    // MAKE 2 
    // distance matrix entries are changed to inner product matrix
    // determine entry from preEntry
    public void make2() {
      // allocate some workspace
      for (int row = 0; row < n; ++row)
        entry[row] = new Ntuple(n);
      double[] rowSum = new double[n];
      double[] colSum = new double[n];
      double sumSum = 0.0;
      // Carry out necessary summations
      for(int j = 0; j < n ; j++){
    	  rowSum[j] = 0.0;
    	  colSum[j] = 0.0;
    	  for(int k = 0 ; k < n ; k++){
    		  // Squared distances summed per row, per column and overall feed the double centring
    		  // below.
    		  double djk2 = preEntry[j].value[k]*preEntry[j].value[k];
    		  rowSum[j] += djk2;
    		  sumSum += djk2;
    		  djk2 = preEntry[k].value[j]*preEntry[k].value[j];
    		  colSum[j] += djk2;
    	  } // for(k)
      } // for(j)
      // complete the required averaging
      for(int j = 0; j < n ; j++){
    	  // Turns the sums into means; sumSum becomes the grand mean over all n*n entries.
    	  rowSum[j] /= n;
    	  colSum[j] /= n;
      }
      sumSum /= (n*n);
      // double centring of the squared distances (diagonal included)
      for (int row = 0; row < n; ++row) {
        for (int col = row; col < n; ++col){
        	double djk2 = preEntry[row].value[col]*preEntry[row].value[col];
	        // Classical MDS double centring: b(j,k) = 0.5 * (row mean + column mean - grand mean -
	        // d(j,k) squared). For n = 2 with distance 4 this gives 0.5 * (8 + 8 - 8 - 16) = -4.
	        // The diagonal is centred too, so locations at the same distances get the same row.
	        entry[row].value[col] = 0.5*(rowSum[row] + colSum[col] - sumSum - djk2);
	        entry[col].value[row] = entry[row].value[col]; // symmetric
        }
      } // for (row)
      return;
    } // make2


    // MAKE the entry from dot products of the distance rows (older version of make2)
    public void make2old() {
        // allocate some workspace
        for (int row = 0; row < n; ++row)
          entry[row] = new Ntuple(n);
        for (int row = 0; row < n; ++row) {
          entry[row].value[row] = 0;
          for (int col = row + 1; col < n; ++col){
	        entry[row].value[col] = Ntuple.dot(preEntry[row], preEntry[col]);
	        entry[col].value[row] = entry[row].value[col]; // symmetric
          }
        } // for (row)
        return;
    } // make2old

 
    // MAKE the projection map, given the inner product entry
    public void makeMap() {
    	Ntuple top, bot, origin;
    	Ntuple[] entryCentered;
    	Ntuple topCentered;
    	
    	// The map is centred midway between the max and min of the inner-product rows, then
    	// projected to two dimensions along the centred top direction.
    	top = Ntuple.max(entry);
    	bot = Ntuple.min(entry);
    	origin = Ntuple.median(top, bot);
    	entryCentered = Ntuple.centered(entry, origin);
    	topCentered = Ntuple.difference(top, origin);
    	Ntuple.init(map2D, 2);
  	    Ntuple.bestOrthoprojection(entryCentered, topCentered, 0, map2D);
        return;
    } // makeMap


    // Writeout formatted vector to a file
    public void writeToFile(File fileArg) {
        // Every call overwrites error.log in the working directory, even when writing succeeds.
        try (PrintWriter myOut = new PrintWriter(new BufferedWriter(new FileWriter(fileArg)));
          PrintWriter myErr = new PrintWriter(new BufferedWriter(new FileWriter(new File("error.log"))))) {
          for (int row = 0; row < n; ++row)
              myOut.println(" ... ");
          // checkError is needed because PrintWriter never throws on write failure.
          if (myOut.checkError()) // flush the stream and check its error state
            myErr.println("Error writing to: " + fileArg);
        } catch (IOException e) {
          System.err.println("\n Error " + e + " writing to: " + fileArg);
        }
    } // writeToFile(File)


    public static int[] fillRandom(int nArg) {
		int n = (nArg < 1)? 1: nArg;
		// Values fall in 0 to 999 after truncation.
		final double MOD = 1000.0;
		int[] result = new int[n];
		for (int index = 0; index < n; ++index)
            result[index] = (int)(MOD*Math.random());
		return(result);
    } // fillRandom


    public static int[] fillSpecial(int nArg) {
		int n = (nArg < 1)? 1: nArg;
		final double MOD = 1000.0;
		int[] result = new int[n];
		for (int index = 0; index < n; ++index)
            result[index] = (int)(MOD*index);
		return(result);
    } // fillSpecial

} // class MdsDistanceMatrix
