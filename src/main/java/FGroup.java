import java.awt.Color;

/**
 * A named, coloured group of locations. The center is the mean of every point added, and base
 * and current are where that center is drawn before and after zooming.
 */
public class FGroup {

	String name;
	Color colour;
	FPoint center;
	FPoint base;
	FPoint current;

	double sumX = 0;
	double sumY = 0;
	int count = 0;

	public FGroup() {
		this("empty", Color.BLACK);
	}

	public FGroup(String name, Color colour) {
		this.name = name;
		this.colour = colour;
		center = new FPoint();
		base = center;
		current = center;
	}

	/**
	 * A point added twice is counted twice. The center is replaced, not moved, so base and
	 * current keep their own points.
	 */
	public void addToCenter(FPoint point) {
		sumX = sumX + point.x;
		sumY = sumY + point.y;
		count++;
		center = new FPoint(sumX / count, sumY / count);
	}

} // end class FGroup
