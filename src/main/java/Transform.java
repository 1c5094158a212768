/**
 * Moves a point so that from becomes to, scaling each axis by its own factor on the way.
 */
public class Transform {

	double fromX;
	double fromY;
	double factorX;
	double factorY;
	double toX;
	double toY;

	public Transform(double fromX, double fromY, double factorX, double factorY, double toX, double toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.factorX = factorX;
		this.factorY = factorY;
		this.toX = toX;
		this.toY = toY;
	}

	/**
	 * Returns a new point; the argument is left unchanged, since spots share their points.
	 */
	public FPoint applyTo(FPoint point) {
		return new FPoint(toX + (point.x - fromX) * factorX, toY + (point.y - fromY) * factorY);
	}

} // end class Transform
