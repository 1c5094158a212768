import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Compares the normal data files of the atlas location by location, for MDS on normal data.
 */
public class CountPanel extends JPanel {

	RodaToolBench parent;
	final int size = RodaMap.LOC_SIZE;
	/**
	 * compCount[row][col] counts the files in which locations row+1 and col+1 differ.
	 */
	int[][] compCount;

	public CountPanel(RodaToolBench parentArg) {
		parent = parentArg;
	}

	/**
	 * As MdsViewPanel.mdsCompareInterpretation, over the atlas's normal data files: the counts
	 * become the MDS map of the MDS view.
	 */
	public void mdsCompare() {
		File[] batchFileList = parent.thisAtlas.batchFileList;
		if (batchFileList == null || batchFileList.length == 0) {
			JOptionPane.showMessageDialog(this, "Select normal data files first", "File Selection",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		compCount = new int[size][size];
		for (File file : batchFileList) {
			RodaNormalMapView map = new RodaNormalMapView();
			map.openRodaNormalFileToView(file);
			String[] data = new String[size];
			for (int id = 1; id <= size; id++) {
				data[id - 1] = dataOf(map, id);
			}
			for (int row = 0; row < size; row++) {
				for (int col = 0; col < size; col++) {
					if (!data[row].equals(data[col])) {
						compCount[row][col]++;
					}
				}
			}
		}
		MdsDistanceMatrix hold = new MdsDistanceMatrix(compCount);
		MdsViewPanel view = parent.thisMdsViewPanel;
		view.thisMdsDistanceMatrix = hold;
		view.left.myMap = DMap.replace(view.left.myMap, hold);
		view.left.myMap.setUp(700, 600);
		parent.repaint();
	}

	/**
	 * The forms of one location as text; empty for a location the file does not hold.
	 */
	String dataOf(RodaNormalMapView map, int id) {
		int row = id - map.LOC_MIN;
		if (row < 0 || row >= map.value.length) {
			return "";
		}
		String result = "";
		for (RodaNormalMapView.RCharacterVector[][] entry : map.value[row]) {
			for (RodaNormalMapView.RCharacterVector[] field : entry) {
				for (RodaNormalMapView.RCharacterVector form : field) {
					result = result + "|" + ((form == null) ? "" : form.toString());
				}
			}
		}
		return result;
	}

	/**
	 * Writes the last comparison, a row of the matrix a line.
	 */
	public void writeCompCountToFile(File fileArg) {
		if (compCount == null) {
			return;
		}
		try {
			PrintWriter out = new PrintWriter(fileArg);
			for (int[] row : compCount) {
				String line = "";
				for (int value : row) {
					line = line + value + " ";
				}
				out.println(line.trim());
			}
			out.close();
		} catch (FileNotFoundException e) {
			parent.thisAtlas.console.appendToTop("Exception: " + e.toString());
		}
	}

	/**
	 * One search hit.
	 */
	static class LogEntry {
	}

} // end class CountPanel
