/**
 * A point on the map. Coordinates are kept as doubles so repeated zooms do not drift; the int
 * getters round for drawing.
 */
public class FPoint {

	double x;
	double y;

	public FPoint() {
		this(0, 0);
	}

	public FPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public int getIntX() {
		return (int) Math.round(x);
	}

	public int getIntY() {
		return (int) Math.round(y);
	}

	/**
	 * True when both axes are within size pixels of the other point, edges included.
	 */
	public boolean isNear(FPoint other, int size) {
		return Math.abs(x - other.x) <= size && Math.abs(y - other.y) <= size;
	}

	/**
	 * True only when x and y are both more than by past the other point's, so a drag down and to
	 * the right by more than by on each axis.
	 */
	public boolean isMuchGreaterThan(FPoint other, int by) {
		return x > other.x + by && y > other.y + by;
	}

	public String toString() {
		return "[" + getIntX() + ", " + getIntY() + "]";
	}

} // end class FPoint
