import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Tab "Create Title or Legend": type a title or a legend item's text, with the letters of the
 * keyboard row that Atlas adds, and hand it to the map.
 */
public class LegendEntryPanel extends JPanel {

	RodaToolBench parent;
	LegendPanel theLegend;
	JTextField text = new JTextField(40);
	JButton setTitle = new JButton("Set Title");
	JButton setLegendItem = new JButton("Set Legend Item");

	public LegendEntryPanel(RodaToolBench parentArg, LegendPanel legendArg) {
		parent = parentArg;
		theLegend = legendArg;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(new JLabel("Title or text of the selected legend item:"));
		text.setMaximumSize(new Dimension(Integer.MAX_VALUE, text.getPreferredSize().height));
		add(text);
		JPanel buttons = new JPanel();
		buttons.add(setTitle);
		buttons.add(setLegendItem);
		add(buttons);

		// The title goes to the map of this legend, and that map's tab is shown again, in
		// whichever tab pane holds it.
		setTitle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				theLegend.parent.setTitle(text.getText());
				JTabbedPane place = (JTabbedPane) theLegend.parent.parent.getParent();
				place.setSelectedComponent(theLegend.parent.parent);
				parent.base.setSelectedComponent(place);
			}
		});
		setLegendItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				theLegend.legendItem[theLegend.getSelectedItem()].setText(text.getText());
				theLegend.changed();
			}
		});
	}

	/**
	 * Shows the title to edit, with the tab pane that holds this panel in front.
	 */
	public void editTitle(String title, JTabbedPane place) {
		text.setText(title);
		parent.base.setSelectedComponent(place);
	}

} // end class LegendEntryPanel
