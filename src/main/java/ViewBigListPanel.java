import javax.swing.JPanel;

/**
 * Built but not shown in this edition; nothing is called on it.
 */
public class ViewBigListPanel extends JPanel {

	RodaToolBench parent;

	public ViewBigListPanel(RodaToolBench parentArg) {
		parent = parentArg;
	}

} // end class ViewBigListPanel
