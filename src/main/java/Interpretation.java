import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * An interpretive map: a legend and, for each of the 530 locations, the legend values set there.
 * Saved as UTF-16 text like the other data files:
 * a first line "Interpretation", the title, the source line, the icon folder, the number of
 * legend items, one line per item (value, icon file or "-", description, tab separated), then one
 * line per location that has values (id, then its values, tab separated).
 */
public class Interpretation {

	static final String FIRST_LINE = "Interpretation";

	LegendPanel legend;
	/**
	 * Location id - 1 gives the entry of that location.
	 */
	Values[] bag = new Values[RodaMap.LOC_SIZE];

	public Interpretation() {
		reset();
	}

	public Interpretation(LegendPanel legendArg) {
		legend = legendArg;
		reset();
	}

	public void setLegend(LegendPanel legendArg) {
		legend = legendArg;
	}

	public void set(int location, int value) {
		if (!bag[location - 1].value.contains(value)) {
			bag[location - 1].value.add(value);
		}
	}

	public void unset(int location, int value) {
		bag[location - 1].value.remove(Integer.valueOf(value));
	}

	public void unset(int value) {
		for (int location = RodaMap.LOC_MIN; location <= RodaMap.LOC_MAX; location++) {
			unset(location, value);
		}
	}

	public void reset() {
		for (int index = 0; index < RodaMap.LOC_SIZE; index++) {
			bag[index] = new Values();
		}
	}

	/**
	 * A new legend item named after the search, set at every location the search found.
	 */
	public void addSearchCount(SearchCount search) {
		int value = legend.addLegendItem(search.name);
		for (String id : search.log.keySet()) {
			set(Integer.parseInt(id), value);
		}
	}

	/**
	 * Adds one to count[row][col] for each pair of locations whose sets of values differ.
	 */
	public void addCompareCount(int[][] count) {
		Vector<HashSet<Integer>> sets = new Vector<HashSet<Integer>>();
		for (int index = 0; index < RodaMap.LOC_SIZE; index++) {
			sets.add(new HashSet<Integer>(bag[index].value));
		}
		for (int row = 0; row < RodaMap.LOC_SIZE; row++) {
			for (int col = 0; col < RodaMap.LOC_SIZE; col++) {
				if (!sets.get(row).equals(sets.get(col))) {
					count[row][col]++;
				}
			}
		}
	}

	public void writeToFile(File fileArg) throws IOException {
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileArg), "UTF-16"));
		out.println(FIRST_LINE);
		out.println(legend.description);
		out.println(legend.description2);
		out.println(legend.iconDirectory);
		out.println(legend.itemCount);
		for (int index = 0; index < legend.itemCount; index++) {
			ImageIcon icon = legend.legendItem[index].legendItemIcon;
			String iconName = (icon == null) ? "-" : new File(icon.getDescription()).getName();
			out.println(legend.valueOfItem[index] + "\t" + iconName + "\t" + legend.legendItem[index].getText());
		}
		for (int index = 0; index < RodaMap.LOC_SIZE; index++) {
			if (bag[index].value.size() > 0) {
				String line = "" + (index + 1);
				for (Integer value : bag[index].value) {
					line = line + "\t" + value;
				}
				out.println(line);
			}
		}
		out.close();
		if (out.checkError()) {
			throw new IOException("Error writing to " + fileArg);
		}
	}

	/**
	 * Replaces the legend and all values with those of the file.
	 */
	public void readFromFile(File fileArg) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileArg), "UTF-16"))) {
			if (!FIRST_LINE.equals(in.readLine())) {
				throw new IOException(fileArg + " is no interpretation");
			}
			String title = in.readLine();
			String source = in.readLine();
			legend = new LegendPanel(in.readLine());
			legend.removeAllLegendItems();
			legend.setDescription(title);
			legend.setDescription2(source);
			int items = Integer.parseInt(in.readLine().trim());
			for (int index = 0; index < items; index++) {
				String[] part = in.readLine().split("\t", 3);
				ImageIcon icon = part[1].equals("-") ? null : legend.iconFromFolder(part[1]);
				legend.addLegendItem(Integer.parseInt(part[0]), icon, part[2]);
			}
			reset();
			String line = in.readLine();
			while (line != null) {
				String[] part = line.trim().split("\t");
				for (int index = 1; index < part.length; index++) {
					set(Integer.parseInt(part[0]), Integer.parseInt(part[index]));
				}
				line = in.readLine();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The title alone; null for a file that is no interpretation.
	 */
	public static String readTitleFromFile(File fileArg) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileArg), "UTF-16"))) {
			return FIRST_LINE.equals(in.readLine()) ? in.readLine() : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The legend values set at one location.
	 */
	static class Values {
		Vector<Integer> value = new Vector<Integer>();
	}

} // end class Interpretation
