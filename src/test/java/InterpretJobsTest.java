/*
 * Drives the "Interpret Data" and Help jobs through the shared tool bench and reads results from
 * the interpretation's per-location bag of values. setUp gives each test a fresh legend with add
 * mode on and no markings, because earlier tests leave the same panels changed. addAndSelect makes
 * a legend item and selects it, so right clicks and fills use its value. valuesAt reads back what
 * a location holds. The tests click and drag on the map, fill ranges, save and load maps and
 * interpretations, move titles between panels, type with the on-screen keyboard and open each help
 * text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the "Interpret Data" tab and the Help tab, driven through the tool bench as the
 * program starts it.
 */
public class InterpretJobsTest {

	RodaToolBench bench;
	InterpretAMapPanel map;
	IMapPanel left;

	@Before
	public void setUp() throws Exception {
		bench = TestBench.get();
		map = bench.thisInterpretAMapPanel;
		left = map.left;
		TestBench.onEdt(() -> {
			// newLegend also clears the values, so the legend starts with its single default item.
			left.newLegend();
			left.addModeButton.setSelected(true);
			map.resetMarking();
		});
	}

	/**
	 * The value travels out of the lambda through a one-element array, because a lambda cannot
	 * assign a local. Successive calls give consecutive values, as a later test checks.
	 */
	int addAndSelect(String description) throws Exception {
		int[] value = new int[1];
		TestBench.onEdt(() -> {
			value[0] = left.theLegend.addLegendItem(description);
			left.theLegend.activeItem.get(value[0]).setSelected(true);
		});
		return value[0];
	}

	/**
	 * The bag is indexed from 0 and ids from 1, so id 7 reads bag[6].
	 */
	Vector<Integer> valuesAt(int id) {
		return map.theInterpretation.bag[id - 1].value;
	}

	@Test
	public void startShowsCoverThenTheTabs() throws Exception {
		// After start-up the title is "FODA" plus the atlas version and the progress bar stands at
		// 100.
		assertEquals("FODA" + bench.thisAtlas.version, bench.getTitle());
		assertEquals(100, bench.progress.getValue());
		assertSame(bench.theCover, bench.base.getComponentAt(0));
		String[] tabs = new String[bench.base.getTabCount()];
		for (int index = 0; index < tabs.length; index++) {
			tabs[index] = bench.base.getTitleAt(index);
		}
		assertEquals(Arrays.asList("FODA", "Interpret Data", "Analyze Data", "Help"), Arrays.asList(tabs));
		assertEquals(3, bench.interp.getTabCount());
		assertEquals(3, bench.analyze.getTabCount());
		// The shown window changes on the event thread alone, which paints it.
		assertFalse(TestBench.shownOnEventThread.isEmpty());
		assertFalse(TestBench.shownOnEventThread.contains(false));
	}

	@Test
	public void selectInterpretiveMapListsShowsTitleLoadsAndRefreshes() throws Exception {
		SelectInterpretationList3 list = bench.thisSelectInterpretationList;
		// The line item for example.dat carries the description read from that file.
		int index = Arrays.asList(list.filesFound).indexOf(new File("InterpretiveData", "example.dat"));
		SelectInterpretationList3.LineItem item = list.lineItemHolder[index];
		assertEquals("Example interpretation", item.description);

		// Hovering draws the title on a white picture above the list.
		TestBench.onEdt(() -> ((SelectInterpretationList3.SelectionListener) item.getMouseListeners()[item
				.getMouseListeners().length - 1]).mouseEntered(null));
		BufferedImage shown = (BufferedImage) list.show.showImage;
		// A pixel 10 rows above the bottom, in the middle, must be white.
		assertEquals(Color.WHITE.getRGB(), shown.getRGB(shown.getWidth() / 2, shown.getHeight() - 10));

		// Clicking the item loads the file and switches to the map panel; location 3 then holds
		// value 1.
		TestBench.onEdt(() -> item.doClick());
		assertSame(map, bench.interp.getSelectedComponent());
		assertEquals("Example interpretation", left.titleLabel.getText());
		assertTrue(valuesAt(3).contains(1));

		// Forty copies make the list longer than its view. In finally they are deleted and the
		// list refreshed, so the shared panel does not keep them.
		File[] added = new File[40];
		for (int each = 0; each < added.length; each++) {
			added[each] = new File("InterpretiveData", "zz-added" + each + ".dat");
			Files.copy(new File("InterpretiveData", "example.dat").toPath(), added[each].toPath());
		}
		try {
			TestBench.onEdt(() -> list.refresh.doClick());
			assertTrue(Arrays.asList(list.filesFound).containsAll(Arrays.asList(added)));
			assertEquals(list.filesFound.length, list.displayList.getComponentCount());
			// The list is tall enough for every item, so scrolling reaches the last.
			int needed = 0;
			for (java.awt.Component each : list.displayList.getComponents()) {
				needed += each.getPreferredSize().height;
			}
			assertTrue(list.displayList.getPreferredSize().height >= needed);
		} finally {
			for (File each : added) {
				each.delete();
			}
			TestBench.onEdt(() -> list.refreshFileList());
		}

		// A folder that is not there lists nothing, also on Refresh.
		TestBench.onEdt(() -> {
			// A panel on a folder that does not exist shows no items, both when built and after
			// refresh.
			SelectInterpretationList3 none = new SelectInterpretationList3(900, 700, bench, "NoSuchFolder");
			none.refreshFileList();
			assertEquals(0, none.displayList.getComponentCount());
		});
	}

	@Test
	public void showInterpretiveMapClicksSetsAndZooms() throws Exception {
		assertEquals(530, left.myMap.spots.size());
		int value = addAndSelect("Form A");
		FSpot spot = TestBench.isolatedSpot(left.myMap);
		int x = spot.current.getIntX();
		int y = spot.current.getIntY();

		// A left click 3 pixels off the spot still picks it. The right panel reports the point and
		// location name, the top row gets the id, and no value changes.
		TestBench.click(left, x + 3, y - 3, MouseEvent.BUTTON1);
		assertTrue(map.right.text.getText().contains("Point  " + spot.id + "\n " + spot.location.name));
		assertEquals("" + spot.id, map.top.myIndex.getText());
		assertTrue(valuesAt(spot.id).isEmpty());

		// A right click adds the selected value in add mode and removes it in delete mode.
		TestBench.click(left, x, y, MouseEvent.BUTTON3);
		assertEquals(Arrays.asList(value), valuesAt(spot.id));
		TestBench.onEdt(() -> left.deleteModeButton.setSelected(true));
		TestBench.click(left, x, y, MouseEvent.BUTTON3);
		assertTrue(valuesAt(spot.id).isEmpty());

		// A drag down-right zooms the dragged square onto the whole map; up-left goes back.
		TestBench.drag(left, x - 20, y - 20, x + 20, y + 20);
		// The dragged square was centred on the rounded spot, so the spot lands within half a
		// zoomed pixel (17 / 2) of the middle.
		assertEquals(left.WIDTH / 2, spot.current.getIntX(), 9);
		assertEquals(left.HEIGHT / 2, spot.current.getIntY(), 9);
		TestBench.drag(left, x + 20, y + 20, x - 20, y - 20);
		// Zooming back makes current the very same object as base.
		assertSame(spot.base, spot.current);

		BufferedImage plain = TestBench.picture(left);
		TestBench.onEdt(() -> left.labelsOn.setSelected(true));
		try {
			assertFalse(TestBench.samePicture(plain, TestBench.picture(left)));
		} finally {
			TestBench.onEdt(() -> left.labelsOn.setSelected(false));
		}
	}

	@Test
	public void saveMapAsJpgWithTitleAndLegendOrTitleAloneOrNeither() throws Exception {
		// The chosen name has no extension, and the saved file gets ".jpg" appended.
		File out = new File(Files.createTempDirectory("map").toFile(), "map");
		left.outFileChooser = TestBench.choosing(out);
		addAndSelect("Form A");
		TestBench.onEdt(() -> {
			left.setTitle("Words for rain");
			left.saveWithTitleOn.setSelected(true);
			left.saveWithLegendOn.setSelected(true);
			left.saveCurrentMap();
		});
		BufferedImage full = ImageIO.read(new File(out.getPath() + ".jpg"));
		assertEquals(left.outImageW, full.getWidth());
		// With title and legend, the picture is more than 72 pixels taller than the map.
		assertTrue(full.getHeight() > left.outImageH + 3 * 24);

		TestBench.onEdt(() -> {
			left.saveWithLegendOn.setSelected(false);
			left.saveCurrentMap();
		});
		BufferedImage titled = ImageIO.read(new File(out.getPath() + ".jpg"));
		assertTrue(titled.getHeight() < full.getHeight());
		assertTrue(titled.getHeight() > left.outImageH);
		// The title row below the map holds dark glyphs.
		boolean dark = false;
		for (int x = 0; x < titled.getWidth(); x++) {
			// The low byte is the blue channel; below 100 counts as dark in the row 25 pixels
			// under the map.
			dark = dark || (titled.getRGB(x, left.outImageH + 25) & 0xff) < 100;
		}
		assertTrue(dark);

		TestBench.onEdt(() -> {
			left.saveWithTitleOn.setSelected(false);
			left.saveCurrentMap();
		});
		BufferedImage alone = ImageIO.read(new File(out.getPath() + ".jpg"));
		assertEquals(left.outImageH, alone.getHeight());
		// Both save options are switched back on, because later tests share this panel.
		TestBench.onEdt(() -> {
			left.saveWithTitleOn.setSelected(true);
			left.saveWithLegendOn.setSelected(true);
		});
	}

	@Test
	public void saveAndLoadInterpretationGivesBackTitleLegendAndValues() throws Exception {
		File out = new File(Files.createTempDirectory("interp").toFile(), "rain");
		left.outFileChooser2 = TestBench.choosing(out);
		// After saving, newLegend empties the values; the load must then bring back the title,
		// both legend items with icons and location 12's value alone.
		int value = addAndSelect("sade");
		TestBench.onEdt(() -> {
			left.setTitle("Words for rain");
			map.theInterpretation.set(12, value);
			left.saveCurrentInterp();
			left.newLegend();
		});
		assertTrue(valuesAt(12).isEmpty());
		left.outFileChooser2 = TestBench.choosing(new File(out.getPath() + ".dat"));
		TestBench.onEdt(() -> left.loadCurrentInterp());

		assertEquals("Words for rain", left.titleLabel.getText());
		assertEquals(2, left.theLegend.itemCount);
		assertEquals("sade", left.theLegend.activeItem.get(value).getText());
		assertNotNull(left.theLegend.activeItem.get(value).legendItemIcon);
		assertEquals(Arrays.asList(value), valuesAt(12));
		assertTrue(valuesAt(13).isEmpty());
		// The loaded legend's scroll pane must sit in the right panel and be the one the entry
		// panel edits.
		assertSame(left.theLegendScrollPane.getParent(), map.right);
		assertSame(left.theLegend, bench.thisLegendEntryPanel.theLegend);

		// A file that is not there leaves the legend loaded before, shown and in use.
		LegendPanel loaded = left.theLegend;
		// Loading a missing file leaves the earlier legend in use and the values untouched.
		left.outFileChooser2 = TestBench.choosing(new File(out.getPath() + "-missing.dat"));
		TestBench.onEdt(() -> left.loadCurrentInterp());
		assertSame(loaded, map.theInterpretation.legend);
		assertSame(left.theLegendScrollPane.getParent(), map.right);
		assertEquals(Arrays.asList(value), valuesAt(12));
	}

	@Test
	public void titlesGoBetweenMapTopRowAndTitlePanel() throws Exception {
		LegendEntryPanel entry = bench.thisLegendEntryPanel;
		TestBench.onEdt(() -> {
			left.setTitle("Words for rain");
			// titleSpot copies the map title into the top row's long field.
			left.titleSpot.doClick();
		});
		assertEquals("Words for rain", TestBench.text(map.top.longField.content));

		// editTitle opens the entry panel; setTitle updates the map title and legend description,
		// then returns to the map.
		TestBench.onEdt(() -> left.editTitle());
		assertEquals("Words for rain", entry.text.getText());
		assertSame(entry, bench.interp.getSelectedComponent());

		TestBench.onEdt(() -> {
			entry.text.setText("Words for snow");
			entry.setTitle.doClick();
		});
		assertEquals("Words for snow", left.titleLabel.getText());
		assertEquals("Words for snow", left.theLegend.description);
		assertSame(map, bench.interp.getSelectedComponent());
	}

	@Test
	public void legendsAreMadeEditedAndTyped() throws Exception {
		LegendEntryPanel entry = bench.thisLegendEntryPanel;
		// A fresh legend has one item, selected, with value 0.
		assertEquals(1, left.theLegend.itemCount);
		assertTrue(left.theLegend.legendItem[0].isSelected());
		assertEquals(0, left.theLegend.getValueOfSelectedItem());
		assertSame(left.theLegend, entry.theLegend);

		int first = addAndSelect("Form A");
		int second = addAndSelect("Form B");
		assertEquals(first + 1, second);
		TestBench.onEdt(() -> {
			map.theInterpretation.set(5, first);
			// The values are cleared but the legend keeps all three items.
			left.newInterpretationOldLegend();
		});
		assertTrue(valuesAt(5).isEmpty());
		assertEquals(3, left.theLegend.itemCount);

		TestBench.onEdt(() -> {
			map.theInterpretation.set(6, second);
			// Removing the selected second item also clears its values and moves the selection
			// back to item 0.
			left.removeLegendItem();
		});
		assertTrue(valuesAt(6).isEmpty());
		assertEquals(null, left.theLegend.activeItem.get(second));
		assertTrue(left.theLegend.legendItem[0].isSelected());

		TestBench.onEdt(() -> {
			left.theLegend.activeItem.get(first).setSelected(true);
			bench.base.setSelectedComponent(bench.interp);
			bench.interp.setSelectedComponent(entry);
			entry.text.setText("");
		});
		// A real click on the field gives it the focus, as a user's would.
		java.awt.Point place = entry.text.getLocationOnScreen();
		// The robot click gives the field real focus. The loop then waits up to 5 seconds for the
		// atlas to record it as lastField, which the keyboard panel, the entry's last component,
		// types into.
		java.awt.Robot robot = new java.awt.Robot();
		robot.mouseMove(place.x + 5, place.y + 5);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		long end = System.currentTimeMillis() + 5000;
		while (bench.thisAtlas.lastField != entry.text && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		JPanel keyboard = (JPanel) entry.getComponent(entry.getComponentCount() - 1);
		TestBench.onEdt(() -> {
			entry.text.setText("s");
			((JButton) keyboard.getComponent(3)).doClick();
			entry.setLegendItem.doClick();
		});
		assertEquals("s\u0161", left.theLegend.activeItem.get(first).getText());
	}

	@Test
	public void fillAllAndFillSomeRefuseNumbersOutOfRange() throws Exception {
		int value = addAndSelect("Form A");
		// In add mode a fill sets the value at all 530 locations; in delete mode it removes it
		// again.
		TestBench.onEdt(() -> left.fillLegendItem());
		for (int id = 1; id <= 530; id++) {
			assertTrue(valuesAt(id).contains(value));
		}
		TestBench.onEdt(() -> {
			left.deleteModeButton.setSelected(true);
			left.fillLegendItem();
			left.addModeButton.setSelected(true);
		});
		assertTrue(valuesAt(530).isEmpty());

		// The answers 0 and 531 are refused with the allowed range; the second refusal's range
		// starts at 5, the accepted start. "one" is refused as not a number. Eight messages
		// result, and only 5 to 7 are filled.
		List<String> said = TestBench.answering(() -> left.partFillLegendItem(), "0", "one", "5", "531", "7");
		assertEquals(8, said.size());
		assertTrue(said.get(1).startsWith("Sorry, enter a number from 1 to 530"));
		assertTrue(said.get(3).startsWith("Sorry. That is not a number."));
		assertTrue(said.get(6).startsWith("Sorry, enter a number from 5 to 530"));
		assertTrue(valuesAt(4).isEmpty());
		assertTrue(valuesAt(5).contains(value) && valuesAt(7).contains(value));
		assertTrue(valuesAt(8).isEmpty());

		// Cancelling the second prompt (null) fills nothing, not even the start.
		TestBench.answering(() -> left.partFillLegendItem(), "9", null);
		assertTrue(valuesAt(9).isEmpty());
	}

	@Test
	public void markingsRingASpotUntilSetOrCleared() throws Exception {
		FSpot spot = TestBench.isolatedSpot(left.myMap);
		int x = spot.current.getIntX();
		int y = spot.current.getIntY();
		BufferedImage unmarked = TestBench.picture(left);
		// A left click picks the spot and the mark button rings it red 6 pixels to its right. A
		// right click clears the mark, and so does the clear item after marking again.
		TestBench.click(left, x, y, MouseEvent.BUTTON1);
		TestBench.onEdt(() -> map.top.markButton.doClick());
		assertTrue(map.marking[spot.id - 1]);
		BufferedImage marked = TestBench.picture(left);
		assertEquals(Color.RED.getRGB(), marked.getRGB(x + 6, y));
		assertFalse(unmarked.getRGB(x + 6, y) == Color.RED.getRGB());

		TestBench.click(left, x, y, MouseEvent.BUTTON3);
		assertFalse(map.marking[spot.id - 1]);
		TestBench.onEdt(() -> {
			map.top.markButton.doClick();
			left.clearMarkingItem.doClick();
		});
		assertFalse(map.marking[spot.id - 1]);
	}

	@Test
	public void legendItemFromSearchAOnlyWhenASearchIsChosen() throws Exception {
		// With no search in list 1, nothing is added and the source label is left as it was.
		TestBench.onEdt(() -> left.addSearchLegendItem());
		assertEquals(1, left.theLegend.itemCount);
		assertFalse(left.sourceLabel.getText().contains("Includes Search"));

		SearchCount search = new SearchCount();
		search.name = "rain";
		search.log.put("7", new Vector<CountPanel.LogEntry>());
		TestBench.onEdt(() -> {
			// Search A adds an item named after it, puts its value at location 7 where it has a
			// hit, and notes the search in the source label. The label is reset afterwards for
			// other tests.
			bench.thisManageSearchPanel.theList[1].addItem(search);
			left.addSearchLegendItem();
			bench.thisManageSearchPanel.theList[1].removeAllItems();
		});
		assertEquals("rain", left.theLegend.legendItem[1].getText());
		assertEquals(Arrays.asList(left.theLegend.valueOfItem[1]), valuesAt(7));
		assertTrue(left.sourceLabel.getText().endsWith(" Includes Search [rain];"));
		TestBench.onEdt(() -> left.sourceLabel.setText(""));
	}

	@Test
	public void helpTabAndEachPanelsHelp() throws Exception {
		HelpPanel help = (HelpPanel) bench.base.getComponentAt(bench.base.indexOfTab("Help"));
		assertTrue(help.text.getText().contains("<Show Interpretive Map>"));
		// Each of the four help buttons shows one message; the file-select panel's message names
		// "Use selected files".
		List<String> said = TestBench.answering(() -> {
			bench.thisSelectInterpretationList.helpOn.doClick();
			bench.thisMdsAnalysisPanel.helpOn.doClick();
			bench.thisMdsViewPanel.helpOn.doClick();
			bench.thisSelectFileListPanel2.helpOn.doClick();
		});
		assertEquals(4, said.size());
		assertTrue(said.get(3).contains("Use selected files"));
	}

} // end class InterpretJobsTest
