import javax.swing.JPanel;

/**
 * Built but not shown in this edition; nothing is called on it.
 */
public class ViewACountPanel extends JPanel {

	RodaToolBench parent;

	public ViewACountPanel(RodaToolBench parentArg) {
		parent = parentArg;
	}

} // end class ViewACountPanel
