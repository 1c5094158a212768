/*
 * Drives the "Analyze Data" jobs through the one shared tool bench from TestBench.get, so every
 * test works on the same live windows and state. setUp takes the bench, its MDS view panel and the
 * second file-select panel. The tests choose files with useFiles, run MDS through the panel
 * buttons, and then check the map spots, the legend, the saved picture and the distance matrix
 * file. Swing work goes through TestBench.onEdt. Dialogs are answered, and their messages
 * collected, by TestBench.answering. State that other tests rely on, such as search lists and the
 * atlas batch list, is restored in finally blocks.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the "Analyze Data" tab, driven through the tool bench as the program starts it.
 */
public class AnalyzeJobsTest {

	RodaToolBench bench;
	MdsViewPanel view;
	SelectFileListPanel select;

	@Before
	public void setUp() throws Exception {
		bench = TestBench.get();
		view = bench.thisMdsViewPanel;
		select = bench.thisSelectFileListPanel2;
	}

	/**
	 * Checks exactly the boxes whose label is among names and unchecks every other box, then
	 * clicks "Use selected files". Called with no names, it clears all boxes, so useSelectedFiles
	 * hands the panel null rather than an empty array.
	 */
	void useFiles(String... names) throws Exception {
		TestBench.onEdt(() -> {
			for (JCheckBox box : select.fileBox) {
				box.setSelected(java.util.Arrays.asList(names).contains(box.getText()));
			}
			select.useSelected.doClick();
		});
	}

	/**
	 * Linear search of the left map's spots by id. It throws AssertionError, so an absent id fails
	 * the test instead of yielding null.
	 */
	FSpot spotOf(int id) {
		for (FSpot spot : view.left.myMap.spots) {
			if (spot.id == id) {
				return spot;
			}
		}
		throw new AssertionError("no spot " + id);
	}

	@Test
	public void selectInterpretationsChoosesTheFilesOfMds() throws Exception {
		useFiles("example.dat");
		// This panel was built with its own directory, so sharedList is false and choosing files
		// must leave the atlas batch list null.
		assertArrayEquals(new File[] {new File("InterpretiveData", "example.dat")}, select.theShow.batchFileList);
		assertTrue(select.theShow.getText().endsWith("\nexample.dat"));
		assertNull(bench.thisAtlas.batchFileList);
		useFiles();
		assertNull(select.theShow.batchFileList);
	}

	@Test
	public void mdsOnInterpretiveMapsWarnsOrDrawsTheGroups() throws Exception {
		useFiles();
		// With no files chosen, the first message shown is the request to select files.
		List<String> said = TestBench.answering(() -> bench.thisMdsAnalysisPanel.mdsCompare3.doClick());
		assertEquals("Select files on the Select Files tab", said.get(0));

		useFiles("example.dat");
		said = TestBench.answering(() -> bench.thisMdsAnalysisPanel.mdsCompare3.doClick());
		assertTrue(said.get(0).startsWith("MDS Analysis on the selected maps is complete."));
		// The MDS map holds one spot for each of the 530 locations.
		assertEquals(530, view.left.myMap.spots.size());
		// In example.dat locations 3 and 6 hold item 1 alone, 5 holds item 2 alone.
		assertEquals(spotOf(3).current.toString(), spotOf(6).current.toString());
		assertNotEquals(spotOf(3).current.toString(), spotOf(5).current.toString());
		LegendPanel legend = view.theInterpretation.legend;
		assertEquals(6, legend.itemCount);
		// Legend item 0 shows group 1's name and the first colour icon, so legend items run one
		// behind group indexes.
		assertEquals(view.left.myMap.groups[1].name, legend.legendItem[0].getText());
		assertTrue(legend.legendItem[0].legendItemIcon.getDescription().endsWith("colour01.png"));
		assertTrue(view.left.starModeOn.isSelected());
	}

	@Test
	public void viewMdsStarsLabelsBaseMapTitleEditSaveAndZoom() throws Exception {
		// Star mode and labels must each change what is painted, on the MDS map and, for labels,
		// on the base map picTwo as well.
		TestBench.onEdt(() -> view.left.starModeOn.setSelected(false));
		BufferedImage plain = TestBench.picture(view.left);
		TestBench.onEdt(() -> view.left.starModeOn.setSelected(true));
		BufferedImage stars = TestBench.picture(view.left);
		assertFalse(TestBench.samePicture(plain, stars));
		BufferedImage base = TestBench.picture(view.picTwo);
		TestBench.onEdt(() -> view.left.labelsOn.setSelected(true));
		assertFalse(TestBench.samePicture(stars, TestBench.picture(view.left)));
		assertFalse(TestBench.samePicture(base, TestBench.picture(view.picTwo)));
		TestBench.onEdt(() -> view.left.labelsOn.setSelected(false));

		// The button takes picTwoPane out of twoPicture and renames itself "Show Base Map"; a
		// second click puts it back.
		TestBench.onEdt(() -> view.showSecondPicture.doClick());
		assertFalse(view.picTwoPane.getParent() == view.twoPicture);
		assertEquals("Show Base Map", view.showSecondPicture.getText());
		TestBench.onEdt(() -> view.showSecondPicture.doClick());
		assertTrue(view.picTwoPane.getParent() == view.twoPicture);

		File out = new File(Files.createTempDirectory("mds").toFile(), "mds.jpg");
		view.left.outFileChooser = TestBench.choosing(out);
		TestBench.onEdt(() -> {
			view.left.setTitle("MDS of rain");
			view.left.saveCurrentMap();
		});
		assertEquals("MDS of rain", view.left.titleLabel.getText());
		BufferedImage saved = ImageIO.read(out);
		// The saved JPEG is taller than the map alone, because the title is drawn below it.
		assertTrue(saved.getHeight() > view.left.outImageH);

		LegendEntryPanel entry = bench.thisLegendEntryPanel;
		// Kept so the test can prove that editing the MDS title leaves the interpretive map's
		// title alone.
		String interpreted = bench.thisInterpretAMapPanel.left.titleLabel.getText();
		// editTitle opens the legend entry panel inside the interpretation tab. Its setTitle
		// writes back to the MDS map and its legend, then returns to the analyze tab.
		TestBench.onEdt(() -> view.left.editTitle());
		assertEquals("MDS of rain", entry.text.getText());
		assertSame(bench.interp, bench.base.getSelectedComponent());
		assertSame(entry, bench.interp.getSelectedComponent());
		TestBench.onEdt(() -> {
			entry.text.setText("MDS of snow");
			entry.setTitle.doClick();
		});
		assertEquals("MDS of snow", view.left.titleLabel.getText());
		assertEquals("MDS of snow", view.left.theLegend.description);
		assertEquals(interpreted, bench.thisInterpretAMapPanel.left.titleLabel.getText());
		assertSame(view, bench.analyze.getSelectedComponent());
		assertSame(bench.analyze, bench.base.getSelectedComponent());

		// The horizontal and vertical counts are those of searches A and B.
		SearchCount search = new SearchCount();
		// Search A, in list 1, has one hit at location 7. setUpDataValueVector counts it for the
		// horizontal axis (true) and gives 0 for the empty search B. The list is cleared in
		// finally because the panel is shared.
		search.log.put("7", new java.util.Vector<CountPanel.LogEntry>(List.of(new CountPanel.LogEntry())));
		TestBench.onEdt(() -> bench.thisManageSearchPanel.theList[1].addItem(search));
		try {
			assertEquals(1, view.setUpDataValueVector("7", true));
			assertEquals(0, view.setUpDataValueVector("7", false));
		} finally {
			TestBench.onEdt(() -> bench.thisManageSearchPanel.theList[1].removeAllItems());
		}

		FSpot spot = view.left.myMap.spots.get(0);
		// A drag down-right zooms, so current leaves base. Dragging back up-left restores base.
		TestBench.drag(view.left, 100, 100, 300, 300);
		assertNotEquals(spot.base.toString(), spot.current.toString());
		TestBench.drag(view.left, 300, 300, 100, 100);
		assertEquals(spot.base.toString(), spot.current.toString());
	}

	@Test
	public void mdsOnNormalDataAndTheDistanceMatrixFile() throws Exception {
		File folder = Files.createTempDirectory("normal").toFile();
		// Location 1 reads ka/ka, 2 reads ka/ta and 3 reads pa/pa. Locations 4 onward have no form
		// in either file.
		File first = normalFile(folder, "one.dat", "ka", "ka", "pa");
		File second = normalFile(folder, "two.dat", "ka", "ta", "pa");
		File matrix = new File(folder, "matrix.txt");
		view.matrixFileChooser = TestBench.choosing(matrix);

		// With no batch list, mdsCompare refuses and asks for normal data files.
		bench.thisAtlas.batchFileList = null;
		List<String> said = TestBench.answering(() -> view.mdsCompare.doClick());
		assertEquals("Select normal data files first", said.get(0));

		bench.thisAtlas.batchFileList = new File[] {first, second};
		try {
			TestBench.onEdt(() -> view.mdsCompare.doClick());
			assertEquals(530, view.left.myMap.spots.size());
			assertEquals(6, view.theInterpretation.legend.itemCount);
			TestBench.onEdt(() -> view.mdsCompare2.doClick());
		} finally {
			bench.thisAtlas.batchFileList = null;
		}
		// The matrix has one row per location. Row 1, "0 1 2 2", is its distance to itself, to 2
		// (one file differs), to 3 (both differ) and to 4 (empty counts as differing in both). Row
		// 4 gives 0 against 5, so both land on the same spot.
		List<String> rows = Files.readAllLines(matrix.toPath());
		assertEquals(530, rows.size());
		// Location 1 differs from 2 in one file, from 3 and from 4 (empty) in both.
		assertTrue(rows.get(0).startsWith("0 1 2 2 "));
		assertTrue(rows.get(3).startsWith("2 2 2 0 0 "));
		assertEquals(spotOf(4).current.toString(), spotOf(5).current.toString());
	}

	/**
	 * Writes a header line, then one "id 0 0 0 form" line per form, with ids counting from 1. For
	 * example, "ka", "ta" gives "1 0 0 0 ka" and "2 0 0 0 ta". Java's UTF_16 charset writes a
	 * byte-order mark first.
	 */
	static File normalFile(File folder, String name, String... forms) throws Exception {
		String text = "Normalized Map " + name + " Locations 1 to 530\n";
		for (int index = 0; index < forms.length; index++) {
			text = text + (index + 1) + " 0 0 0 " + forms[index] + "\n";
		}
		File file = new File(folder, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_16));
		return file;
	}

} // end class AnalyzeJobsTest
