/*
 * Paints one image file stretched over the whole panel, with an optional caption in black near the
 * lower left.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A picture filling the panel, with its caption, if any, at the foot.
 */
public class ImagePanel extends JPanel {

	Image image;
	String caption;

	public ImagePanel(String imageFile, String caption, int widthArg, int heightArg) {
		image = new ImageIcon(imageFile).getImage();
		this.caption = caption;
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(widthArg, heightArg));
	}

	public void paintComponent(Graphics page) {
		super.paintComponent(page);
		// Scaled to the panel's current size at each paint, so the picture's proportions are not
		// kept.
		page.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		if (caption != null && caption.length() > 0) {
			page.setColor(Color.BLACK);
			// The baseline sits 10 pixels above the bottom edge.
			page.drawString(caption, 10, getHeight() - 10);
		}
	}

} // end class ImagePanel
