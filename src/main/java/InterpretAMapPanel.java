import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Tab "Show Interpretive Map": the map of an interpretation (left), the location row on top, and
 * on the right the list of normal data maps and the data column with menus and legend.
 */
public class InterpretAMapPanel extends JPanel implements RodaDataSource {

	RodaToolBench parent;
	int WIDTH = 700;
	int HEIGHT = 600;

	Interpretation theInterpretation;
	SoundDataPanel right;
	IMapPanel left;
	MagicBigView top;
	JComboBox fileList = new JComboBox();
	File[] files;
	RodaNormalMapView chosenMap;
	String chosenItemName = "";
	boolean[] marking = new boolean[RodaMap.LOC_SIZE];
	Box rightBox = new Box(BoxLayout.Y_AXIS);

	public InterpretAMapPanel(RodaToolBench parentArg) {
		parent = parentArg;
		// Both must exist before the map panel, which reads them in its constructor.
		theInterpretation = new Interpretation();
		right = new SoundDataPanel();
		left = new IMapPanel(WIDTH, HEIGHT, this);
		left.initializeDeleteMode();
		top = new MagicBigView(parent.thisAtlas.aViewer, parent);

		resetFileList(null);
		fileList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseMap(fileList.getSelectedIndex());
			}
		});
		fileList.setMaximumSize(fileList.getPreferredSize());
		rightBox.add(fileList);
		rightBox.add(right);

		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(left), BorderLayout.CENTER);
		add(rightBox, BorderLayout.EAST);
	}

	/**
	 * Item 0 says that no map is chosen; the others name the files given, in order.
	 */
	public void resetFileList(File[] list) {
		files = list;
		fileList.removeAllItems();
		fileList.addItem("No map chosen");
		if (list != null) {
			for (File each : list) {
				fileList.addItem(each.getName());
			}
		}
	}

	void chooseMap(int index) {
		if (index < 1 || files == null) {
			chosenMap = null;
			chosenItemName = "";
			return;
		}
		chosenMap = new RodaNormalMapView();
		chosenItemName = chosenMap.openRodaNormalFileForHeader(files[index - 1]);
		chosenMap.openRodaNormalFileToView(files[index - 1]);
	}

	/**
	 * The forms of location id on the chosen map; an empty grid when no map is chosen or the id
	 * lies outside the map.
	 */
	public RodaNormalMapView.RCharacterVector[][][] getDataValue(int id) {
		if (chosenMap == null || id < chosenMap.LOC_MIN || id - chosenMap.LOC_MIN >= chosenMap.value.length) {
			return new RodaNormalMapView.RCharacterVector[2][2][3];
		}
		return chosenMap.value[id - chosenMap.LOC_MIN];
	}

	public void setTop(int id) {
		top.setContent(id, this);
		top.repaint();
	}

	public void setTopWithLegendItem(String id, Vector<RCharacter> content) {
		top.setContentDirectly(id, content);
		top.repaint();
	}

	public void resetMarking() {
		Arrays.fill(marking, false);
	}

} // end class InterpretAMapPanel
