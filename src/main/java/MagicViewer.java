import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Draws word-forms one character to a box. The real glyph font is art this repository does not
 * hold: a standard serif font stands in for it.
 */
public class MagicViewer {

	Font theFont = new Font(Font.SERIF, Font.PLAIN, 20);

	/**
	 * Each character in a box w wide and h high, left to right from (x, y).
	 */
	public void drawMe(Vector<RCharacter> content, Graphics g, Component place, int x, int y, int w, int h) {
		drawMeOnImage(content, g, x, y, w, h, Integer.MAX_VALUE);
	}

	/**
	 * As drawMe, but a box that would reach past wTotal starts a new line.
	 */
	public void drawMeOnImage(Vector<RCharacter> content, Graphics g, int x, int y, int w, int h, int wTotal) {
		g.setColor(Color.BLACK);
		g.setFont(theFont.deriveFont(h * 0.7f));
		int boxX = x;
		int boxY = y;
		for (RCharacter each : content) {
			if (boxX + w > wTotal && boxX > x) {
				boxX = x;
				boxY = boxY + h;
			}
			g.drawString(each.toString(), boxX, boxY + h * 3 / 4);
			boxX = boxX + w;
		}
	}

} // end class MagicViewer
