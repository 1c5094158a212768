/*
 * Shows a fixed help text on the tool bench's tabs in a read-only text area that scrolls within
 * the panel.
 */
import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Tab "Help": a few lines on what each tab does.
 */
public class HelpPanel extends JPanel {

	RodaToolBench parent;
	/**
	 * Each line starts with a space and ends with its own newline, so the area breaks lines only
	 * where the text does; angle brackets enclose the names of tabs and buttons.
	 */
	JTextArea text = new JTextArea(
			" This program draws interpretive maps of 530 locations, with their legends, \n"
			+ " and compares interpretations by multidimensional scaling (MDS).\n\n"
			+ " <Interpret Data>\n"
			+ "   <Select Interpretive Map>: place the mouse over a file name to see its title; \n"
			+ "   click on the check box beside it to load it.\n"
			+ "   <Show Interpretive Map>: click on a location to see it on the top row. \n"
			+ "   A right click sets (+) or removes (-) the selected legend item there. \n"
			+ "   Drag from upper left to lower right to zoom in, and back to zoom out. \n"
			+ "   Use the Save, Edit and Map menus to save the map or the interpretation, \n"
			+ "   to set the title, and to change the legend. \n"
			+ "   <Create Title or Legend>: type a title or a legend item, with the letters \n"
			+ "   of the keyboard row, and set it on the map.\n\n"
			+ " <Analyze Data>\n"
			+ "   <Select interpretations>: check the files to compare and press <Use selected files>.\n"
			+ "   <MDS Analysis>: apply MDS to the selected interpretations.\n"
			+ "   <View MDS>: see the resulting map, with the groups of locations in colour.\n\n"
			+ " Each panel's <?> button tells more about it.");

	public HelpPanel(RodaToolBench parentArg) {
		parent = parentArg;
		// Read-only so the help cannot be typed over, though it can still be selected and copied.
		text.setEditable(false);
		setLayout(new BorderLayout());
		// In the center of a border layout the scroll pane takes all the room, and scrolls when
		// the text is larger.
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

} // end class HelpPanel
