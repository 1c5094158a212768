import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Built but not shown in this edition: it keeps its list of normal data files up to date, as the
 * interpretive map panel does.
 */
public class ViewBigListAnyMapPanel extends JPanel {

	RodaToolBench parent;
	JComboBox fileList = new JComboBox();

	public ViewBigListAnyMapPanel(RodaToolBench parentArg) {
		parent = parentArg;
		add(fileList);
	}

	public void resetFileList(File[] list) {
		fileList.removeAllItems();
		fileList.addItem("No map chosen");
		if (list != null) {
			for (File each : list) {
				fileList.addItem(each.getName());
			}
		}
	}

} // end class ViewBigListAnyMapPanel
