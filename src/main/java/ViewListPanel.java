import javax.swing.JPanel;

/**
 * Built but not shown in this edition; nothing is called on it.
 */
public class ViewListPanel extends JPanel {

	RodaToolBench parent;

	public ViewListPanel(RodaToolBench parentArg) {
		parent = parentArg;
	}

} // end class ViewListPanel
