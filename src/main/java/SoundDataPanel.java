import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The column right of a map: at first only the text box where a click on a location reports;
 * IMapPanel adds its menus, its add or delete mode and its legend.
 */
public class SoundDataPanel extends JPanel {

	JTextArea text = new JTextArea(4, 20);

	public SoundDataPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		text.setEditable(false);
		text.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(text);
	}

} // end class SoundDataPanel
