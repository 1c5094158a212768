import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

/**
 * One item of a legend: its icon and description. The icon takes the place of the radio circle,
 * so a frame shows which item is selected.
 */
public class LegendItem extends JRadioButton {

	ImageIcon legendItemIcon;

	public LegendItem(String description, ImageIcon icon) {
		super(description, icon);
		legendItemIcon = icon;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (isSelected()) {
			g.setColor(Color.RED);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}

} // end class LegendItem
