import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

/**
 * The base geographic map beside the MDS map, drawn with the MDS view's StarMode and Labels
 * choices.
 */
public class IMapSimplePanel extends JPanel {

	DMap myMap = new DMap();
	MdsViewPanel parent;
	FRectangle show;

	public IMapSimplePanel(int widthArg, int heightArg, MdsViewPanel parentArg) {
		parent = parentArg;
		myMap.setUp(widthArg, heightArg);
		show = new FRectangle(new FPoint(0, 0), new FPoint(widthArg, heightArg));
		setPreferredSize(new Dimension(widthArg + 10, heightArg + 10));
		ItemListener redraw = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				repaint();
			}
		};
		parent.left.starModeOn.addItemListener(redraw);
		parent.left.labelsOn.addItemListener(redraw);
	}

	public void paintComponent(Graphics page) {
		super.paintComponent(page);
		myMap.drawMDS(page, show, parent.left.starModeOn.isSelected(), parent.left.labelsOn.isSelected());
	}

} // end class IMapSimplePanel
