/**
 * A rectangle given by its top-left start and bottom-right end.
 */
public class FRectangle {

	public FPoint start;
	public FPoint end;

	public FRectangle() {
		this(new FPoint(), new FPoint());
	}

	public FRectangle(FPoint start, FPoint end) {
		this.start = start;
		this.end = end;
	}

	public int width() {
		return end.getIntX() - start.getIntX();
	}

	public int height() {
		return end.getIntY() - start.getIntY();
	}

	/**
	 * Points on the edge count as inside.
	 */
	public boolean contains(FPoint point) {
		return point.x >= start.x && point.x <= end.x
				&& point.y >= start.y && point.y <= end.y;
	}

	/**
	 * Maps this rectangle onto margin..width-margin by margin..height-margin. Each axis gets its
	 * own factor, so the shape is stretched rather than kept; a side of length 0 counts as 1.
	 */
	public Transform centered(int width, int height, int margin) {
		double sideX = end.x - start.x;
		double sideY = end.y - start.y;
		if (sideX == 0) {
			sideX = 1;
		}
		if (sideY == 0) {
			sideY = 1;
		}
		double factorX = (width - 2*margin) / sideX;
		double factorY = (height - 2*margin) / sideY;
		return new Transform(start.x, start.y, factorX, factorY, margin, margin);
	}

} // end class FRectangle
