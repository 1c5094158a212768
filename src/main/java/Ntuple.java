import java.util.Vector;

/**
 * A one-dimensional array object for use in modeling data in general n-space. This
 * class can also implement a dot product which, when n=2, corresponds to the usual
 * standard inner product in 2 dimensions. The method projection gives the scalar image
 * of each point along a line, and the method orthoprojection gives the image in the
 * plane onto which each point has been orthogonally projected.
 */
public class Ntuple
{
  /**
   * -1 is used because no array index can be negative.
   */
  public static final int NO_DOT_PRODUCT = -1; // This is not correct for any position in an array.

  public static final int X_AXIS = 0;

  public static final int Y_AXIS = 1;

  int n = 2; // default

  double[] value;

  // ===================================================================
  // ===== Vector operations
  // ===================================================================

  /**
   * Creates a new Ntuple that is a copy of a, with the same dimension and the same
   * values.
   * 
   * @param a
   *          the Ntuple to copy
   * @return a new Ntuple equal to a.
   * @see #scale(double aWeight, Ntuple a)
   */
  public static Ntuple set(Ntuple a)
  {
    // Copies by scaling by 1, so the result gets its own value array.
    return scale(1.0, a);
  }

  /**
   * Calculates the dot product of two vectors; that is, a scalar (real number).
   * 
   * @param a
   *          the first Ntuple
   * @param b
   *          the second Ntuple
   * @return the dot product; i.e, a scalar (real number), or NaN if the dimensions
   *         differ.
   */
  public static double dot(Ntuple a, Ntuple b)
  {
    // Mismatched dimensions give NaN rather than an exception. NaN then propagates through any
    // arithmetic built on it.
    if(a.n != b.n)
      return Double.NaN;
    double result = 0;
    for(int index = 0; index < a.n; index++)
    {
      result += a.value[index] * b.value[index];
    }
    return result;
  }

  /**
   * Calculates the sum of two vectors. This can only be done for vectors with the
   * same dimensions.
   * 
   * @param a
   *          the first Ntuple
   * @param b
   *          the second Ntuple (of the same dimension)
   * @return a new Ntuple that is a+b.
   */
  public static Ntuple sum(Ntuple a, Ntuple b)
  {
    // Returns null on mismatched dimensions. Callers that chain the result, as median does, would
    // throw.
    if(a.n != b.n)
      return null;
    Ntuple result = new Ntuple(a.n);
    for(int index = 0; index < a.n; index++)
    {
      result.value[index] = a.value[index] + b.value[index];
    }
    return result;
  } // end

  /**
   * Returns the weighted sum aWeight*a + bWeight*b, or null if the dimensions differ.
   */
  public static Ntuple sum(double aWeight, Ntuple a, double bWeight, Ntuple b)
  {
    if(a.n != b.n)
      return null;
    Ntuple result = new Ntuple(a.n);
    for(int index = 0; index < a.n; index++)
    {
      result.value[index] = aWeight * a.value[index] + bWeight
          * b.value[index];
    }
    return result;
  } // end sum

  public static Ntuple difference(Ntuple a, Ntuple b)
  {
    if(a.n != b.n)
      return null;
    Ntuple result = new Ntuple(a.n);
    for(int index = 0; index < a.n; index++)
    {
      result.value[index] = a.value[index] - b.value[index];
    }
    return result;
  } // end

  public static Ntuple scale(double aWeight, Ntuple a)
  {

    Ntuple result = new Ntuple(a.n);
    for(int index = 0; index < a.n; index++)
    {
      result.value[index] = aWeight * a.value[index];
    }
    return result;
  } // end

  public static Ntuple unit(Ntuple a)
  {
    // A zero vector divides by zero, so every component becomes NaN.
    return scale(1.0 / Math.sqrt(dot(a, a)), a);
  }

  /**
   * Component-wise maximum. For example, {1,5} and {3,2} give {3,5}. arg must hold at least one
   * element, and all elements are assumed to be as long as arg[0].
   */
  public static Ntuple max(Ntuple[] arg)
  {
    Ntuple result = set(arg[0]);
    for(int index = 1; index < arg.length; index++)
    {
      for(int rowIndex = 0; rowIndex < result.value.length; rowIndex++)
      {
        double r = result.value[rowIndex];
        double a = arg[index].value[rowIndex];
        result.value[rowIndex] = r > a ? r : a;
      }
    }
    return result;
  } // end

  /**
   * Component-wise minimum, with the same preconditions as max.
   */
  public static Ntuple min(Ntuple[] arg)
  {
    Ntuple result = set(arg[0]);
    for(int index = 1; index < arg.length; index++)
    {
      for(int rowIndex = 0; rowIndex < result.value.length; rowIndex++)
      {
        double r = result.value[rowIndex];
        double a = arg[index].value[rowIndex];
        result.value[rowIndex] = r < a ? r : a;
      }
    }
    return result;
  } // end

  /**
   * Midpoint of the bounding box. For example, max {4,6} and min {0,2} give {2,4}.
   */
  public static Ntuple median(Ntuple max, Ntuple min)
  {

    return scale(0.5, sum(max, min));
  } // end

  /**
   * Moves every point so that originArg becomes the origin. Dimension mismatches leave null
   * entries.
   */
  public static Ntuple[] centered(Ntuple[] arg, Ntuple originArg)
  {
    Ntuple[] result = new Ntuple[arg.length];
    for(int index = 0; index < arg.length; index++)
    {
      result[index] = difference(arg[index], originArg);
    }
    return result;
  } // end

  public static void init(Ntuple[] arg, int n)
  {
    for(int index = 0; index < arg.length; index++)
    {
      arg[index] = new Ntuple(n);
    }
  }

  /**
   * Writes only component axisArg of each result. Every resultArg entry must already exist, for
   * example through init, or it throws.
   */
  public static boolean projection(Ntuple[] arg, int axisArg, Ntuple line,
      Ntuple[] resultArg)
  {
    if(arg == null || resultArg == null || line == null
        || arg.length != resultArg.length || axisArg < 0
        || axisArg >= resultArg[0].n || line.n != arg[0].n)
      return false;
    Ntuple unitLine = unit(line);
    for(int index = 0; index < arg.length; index++)
    {
      resultArg[index].value[axisArg] = dot(unitLine, arg[index]);
    }
    return true;
  } // end projection

  public static boolean orthoprojection(Ntuple[] arg, Ntuple p, Ntuple q,
      Ntuple[] resultArg)
  {
    // arg[0] is read before the null check, so a null or empty arg throws instead of returning
    // false.
    int n = arg[0].n;
    int size = arg.length;
    if(arg == null || resultArg == null || resultArg.length != size
        || p.n != n || q.n != n)
    {
      return false;
    }
    projection(arg, X_AXIS, p, resultArg);
    Ntuple pShort = unit(p);
    // Gram-Schmidt step. Subtracting q's component along p makes the y axis perpendicular to x.
    // For example, p {1,0} and q {1,1} give the y axis {0,1}.
    Ntuple yAxis = sum(q, scale(-dot(q, pShort), pShort)); // drop parallel component from q
    projection(arg, Y_AXIS, yAxis, resultArg);
    for(int index = 0; index < 10 && index < resultArg.length; index++)
    {
      System.out.println("N 281.  [x,y]" + index + " = " + resultArg[index]);
    }
    return true;
  } // end orthoprojection

  /**
   * Projects arg onto p for the x axis. For the y axis, each point's component
   * orthogonal to p is tried; every time one is longer than all before it, it is
   * inserted at the front of a list of choices that starts with arg[0]. The choice at
   * choiceIndex (or the first one if choiceIndex is out of range) is used for the y
   * projection. Returns false if the arguments do not match.
   */
  public static boolean bestOrthoprojection(Ntuple[] arg, Ntuple p, int choiceIndex,
      Ntuple[] resultArg)
  {
    // As in orthoprojection, a null or empty arg throws here before the null check.
    int n = arg[0].n;
    int size = arg.length;
    Ntuple yAxis = null;
    Ntuple myChoice;
    double d2 = 0;
    double maxD2 = 0;
    Vector<Ntuple> choice = new Vector<Ntuple>();

    if(arg == null || resultArg == null || resultArg.length != size
        || p.n != n)
    {
      return false;
    }
    projection(arg, X_AXIS, p, resultArg);
    // arg[0] stays as a fallback at the end of the list. It is the only choice if no point has a
    // nonzero perpendicular part.
    choice.add(arg[0]);
    Ntuple pShort = unit(p);
    for(int index = 0; index < arg.length; index++)
    {
      Ntuple q = arg[index];
      yAxis = sum(q, scale(-dot(q, pShort), pShort)); // drop parallel component from q
      d2 = dot(yAxis, yAxis);
      // Strictly longer only, so ties keep the earlier point. Index 0 always holds the longest
      // perpendicular found.
      if(d2 > maxD2)
      {
        choice.add(0, yAxis);
        maxD2 = d2;
      }
    }
    if(choiceIndex >= 0 && choiceIndex < choice.size())
    {
      myChoice = choice.get(choiceIndex);
    }
    else
    {
      myChoice = choice.get(0);
    }
    // Choosing arg[0] itself as the fallback is not orthogonalised, so the y values can then
    // correlate with x.
    projection(arg, Y_AXIS, myChoice, resultArg);

    return true;
  } // end bestOrthoprojection

  // ======================================================
  // ================= UTILITIES
  // ======================================================

  public static boolean show(Ntuple[] arg, int count)
  {
    if(arg == null || count < 0)
      return false;
    // Read but unused. arg[0] must still exist or this throws.
    int n = arg[0].n;

    System.out.println("Array of Ntuples");
    for(int index = 0; index < count && index < arg.length; index++)
    {
      System.out.println("" + index + " " + arg[index].toString());
    }

    return true;
  }

  // ===== Constructors =====
  // ------------------------------------------------------
  /**
   * Lets us accept a Ntuple as an int array. If the array is zero length, n and value
   * are intialized to dimension 1. So if this is used with an array that has not
   * actually be filled with values, it defaults to dimension 1. "The number of ints
   * we read to get this Ntuple is called this Ntuple's n." This uses value.length to
   * set n, also!
   */
  public Ntuple(int[] valueArg)
  {
    // An empty array gives a one-dimensional zero vector, never an empty one, so value[0] always
    // exists.
    if(valueArg.length < 1) // Default is scalar value 0.0
    {
      value = new double[1];
      n = 1;
    }
    else
    {
      n = valueArg.length;
      value = new double[n];
      for(int index = 0; index < n; index++)
      {
        value[index] = valueArg[index];
      }
    }
  } // end constructor with int array

  public Ntuple(double[] valueArg)
  {
    if(valueArg.length < 1) // Default is scalar 0.0
    {
      value = new double[1];
      n = 1;
    }
    else
    {
      // Keeps the caller's array without copying, so later changes to that array change this
      // Ntuple too.
      value = valueArg;
      n = valueArg.length;
    }
  } // end constructor with double array

  public Ntuple(int nArg)
  {
    // Dimensions below 1 are raised to 1.
    this.n = nArg < 1 ? 1 : nArg;
    value = new double[n];
  } // end constructor with explicit dimension. Note: Min dimension is 1.

  public Ntuple()
  {
    value = new double[n];
  } // end default constructor; note n=2 by default

  public String toString()
  {
    // Uses value.length, not n. The two agree for every constructor shown here.
    String out = "{n = " + value.length + " [" + value[0];
    for(int index = 1; index < value.length; index++)
    {
      out += ", " + value[index];
    }
    out += "]}";
    return out;
  }
}
// end Ntuple
