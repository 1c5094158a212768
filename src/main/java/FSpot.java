import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * One location as drawn on a map: base is its place after setUp, current its place after zooming.
 * The dot, cross and star line take the group colour; currentColor only outlines the dot.
 */
public class FSpot {

	FLocation location;
	int id;
	FPoint base;
	FPoint current;
	Color currentColor = Color.BLACK;

	public FSpot(FLocation location, int id, FPoint base, FPoint current) {
		this.location = location;
		this.id = id;
		this.base = base;
		this.current = current;
	}

	public void draw(Graphics page, int size, boolean starMode, String label) {
		draw(page, size, starMode, label, true);
	}

	/**
	 * A dot of diameter size centred on the spot, with the label to its right when labelsOn.
	 */
	public void draw(Graphics page, int size, boolean starMode, String label, boolean labelsOn) {
		int x = current.getIntX();
		int y = current.getIntY();
		star(page, starMode);
		page.setColor(location.group.colour);
		page.fillOval(x - size/2, y - size/2, size, size);
		page.setColor(currentColor);
		page.drawOval(x - size/2, y - size/2, size, size);
		if (labelsOn) {
			page.setColor(Color.BLACK);
			page.drawString(label, x + size/2 + 2, y + size/2);
		}
	}

	/**
	 * The starburst: a line from the group's current center to the spot.
	 */
	void star(Graphics page, boolean starMode) {
		if (starMode) {
			page.setColor(location.group.colour);
			page.drawLine(location.group.current.getIntX(), location.group.current.getIntY(),
					current.getIntX(), current.getIntY());
		}
	}

	public void cross(Graphics page, int q1, int q2, boolean starMode, String label) {
		cross(page, q1, q2, starMode, label, true);
	}

	/**
	 * q1 is the whole length of the horizontal bar and q2 of the vertical one, both centred on the
	 * spot; a bar of length 0 or less is left out.
	 */
	public void cross(Graphics page, int q1, int q2, boolean starMode, String label, boolean labelsOn) {
		int x = current.getIntX();
		int y = current.getIntY();
		star(page, starMode);
		page.setColor(location.group.colour);
		if (q1 > 0) {
			page.drawLine(x - q1/2, y, x - q1/2 + q1, y);
		}
		if (q2 > 0) {
			page.drawLine(x, y - q2/2, x, y - q2/2 + q2);
		}
		if (labelsOn) {
			page.setColor(Color.BLACK);
			page.drawString(label, x + Math.max(q1, 0)/2 + 3, y - 2);
		}
	}

	/**
	 * Paints the icons in a row centred on the spot, or a small dot in currentColor when there are
	 * none. A marked spot gets a red ring a little wider than the row.
	 */
	public void iconVector(Graphics page, Vector<ImageIcon> icons, String label, boolean labelsOn, boolean marked) {
		int x = current.getIntX();
		int y = current.getIntY();
		int rowWidth = 0;
		int rowHeight = 0;
		for (ImageIcon icon : icons) {
			if (icon != null) {
				rowWidth = rowWidth + Math.max(icon.getIconWidth(), 0);
				rowHeight = Math.max(rowHeight, icon.getIconHeight());
			}
		}
		if (rowWidth == 0) {
			// Nothing to paint, so mark the place with a dot of diameter 4.
			rowWidth = 4;
			rowHeight = 4;
			page.setColor(currentColor);
			page.fillOval(x - 2, y - 2, 4, 4);
		} else {
			int left = x - rowWidth/2;
			for (ImageIcon icon : icons) {
				if (icon != null) {
					icon.paintIcon(null, page, left, y - icon.getIconHeight()/2);
					left = left + Math.max(icon.getIconWidth(), 0);
				}
			}
		}
		if (labelsOn) {
			page.setColor(Color.BLACK);
			page.drawString(label, x + rowWidth/2 + 2, y + rowHeight/2);
		}
		if (marked) {
			int ring = Math.max(rowWidth, rowHeight) + 8;
			page.setColor(Color.RED);
			page.drawOval(x - ring/2, y - ring/2, ring, ring);
		}
	}

} // end class FSpot
