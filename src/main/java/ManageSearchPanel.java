import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Built but not shown in this edition: lists 1 and 2 hold searches A and B, and stay empty.
 */
public class ManageSearchPanel extends JPanel {

	RodaToolBench parent;
	JComboBox[] theList = new JComboBox[3];

	public ManageSearchPanel(int widthArg, int heightArg, RodaToolBench parentArg) {
		parent = parentArg;
		setPreferredSize(new Dimension(widthArg, heightArg));
		for (int index = 0; index < theList.length; index++) {
			theList[index] = new JComboBox();
			add(theList[index]);
		}
	}

} // end class ManageSearchPanel
