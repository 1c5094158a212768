import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the maps rest on: reading finmap.dat, fitting it to the panel, and reading normal data
 * files into the top row of the map.
 */
public class MapDataRulesTest {

	static File utf16(String name, String text) throws Exception {
		File file = new File(Files.createTempDirectory("data").toFile(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_16));
		return file;
	}

	@Test
	public void loadFromFileSkipsShortLinesAndKeepsGoingPastBadOnes() throws Exception {
		DMap map = new DMap();
		map.spots.clear();
		map.keepGroupID.clear();
		map.loadFromFile(utf16("map.dat", "1 1.00 2.00 1 West Location one\n"
				+ "2 3.00 4.00\n"
				+ "3 x 5.00 1 West Bad\n"
				+ "4 2.00 1.00 90 Far Out of range\n"
				+ "5 5.00 6.00 2 East Last one\n"));
		Vector<Integer> ids = new Vector<Integer>();
		for (FSpot spot : map.spots) {
			ids.add(spot.id);
		}
		assertFalse(ids.contains(2));
		// A line with a bad number places nothing, not a spot with the values of the line before.
		assertFalse(ids.contains(3));
		assertNull(map.keepGroupID.get("3"));
		assertFalse(ids.contains(4));
		assertTrue(ids.contains(1) && ids.contains(5));
		assertEquals("Location one", map.spots.get(0).location.name);
		assertEquals("West", map.groups[1].name);
		assertEquals(map.colours[2], map.groups[2].colour);
		// A group id out of range places no spot but is still kept for maps built by replace.
		assertEquals(Integer.valueOf(90), map.keepGroupID.get("4"));
		assertNull(map.keepGroupID.get("2"));
	}

	@Test
	public void setUpFitsEveryAxisOntoThePanelAndGroupsFollow() throws Exception {
		DMap map = new DMap();
		map.setUp(700, 600);
		int[] x = {Integer.MAX_VALUE, Integer.MIN_VALUE};
		int[] y = {Integer.MAX_VALUE, Integer.MIN_VALUE};
		for (FSpot spot : map.spots) {
			x[0] = Math.min(x[0], spot.base.getIntX());
			x[1] = Math.max(x[1], spot.base.getIntX());
			y[0] = Math.min(y[0], spot.base.getIntY());
			y[1] = Math.max(y[1], spot.base.getIntY());
		}
		assertEquals(Arrays.asList(map.margin, 700 - map.margin, map.margin, 600 - map.margin),
				Arrays.asList(x[0], x[1], y[0], y[1]));
		// A group's centre is drawn at the mean of its spots.
		double sum = 0;
		int count = 0;
		for (FSpot spot : map.spots) {
			if (spot.location.group == map.groups[1]) {
				sum += spot.base.x;
				count++;
			}
		}
		assertEquals(sum / count, map.groups[1].base.x, 0.001);

		// A line of points with one side of length 0 still fits: that side counts as 1.
		FRectangle flat = new FRectangle(new FPoint(100, 50), new FPoint(300, 50));
		FPoint end = flat.centered(700, 600, 10).applyTo(new FPoint(300, 50));
		assertEquals(690, end.getIntX());
		assertEquals(10, end.getIntY());

		// A map made from no matrix stays empty through set up, zoom and reset.
		DMap none = DMap.replace(map, null);
		none.setUp(700, 600);
		none.scale(flat);
		none.reset();
		assertTrue(none.spots.isEmpty());
	}

	@Test
	public void normalDataHeaderGivesMapIdAndLocationRange() {
		RodaNormalMapView view = new RodaNormalMapView();
		view.parseHeader("Normalized Map M7 north Locations 1 to 530");
		assertEquals(Arrays.asList("M7", "north", 1, 530, 531), Arrays.asList(view.mapID, view.otherID,
				view.LOC_MIN, view.LOC_MAX, view.value.length));

		view.parseHeader("Normalized Map M9 Locations 101 to 200 All Fields 0, 1 are reversed.");
		assertEquals(Arrays.asList("M9", "", 101, 200, 101), Arrays.asList(view.mapID, view.otherID,
				view.LOC_MIN, view.LOC_MAX, view.value.length));
		assertTrue(view.flipAllStatus);

		view.parseHeader("Normalized Map M8 Locations  to ");
		assertEquals(Arrays.asList(1, 530), Arrays.asList(view.LOC_MIN, view.LOC_MAX));
	}

	@Test
	public void normalDataRecordsReachTheTopRowWithTheirSeparators() throws Exception {
		File file = utf16("m7.dat", "Normalized Map M7 north Locations 1 to 530\n"
				+ "1 0 0 0 ka\n1 0 0 1 ta\n1 0 1 0 pa\n1 1 0 0 sa\n"
				+ "2 0 0 0 XX Flags: a1 b2\n"
				+ "3 0 0 0\n");
		RodaNormalMapView view = new RodaNormalMapView();
		view.openRodaNormalFileToView(file);
		assertEquals("X a b", TestBench.text(view.value[1][0][0][0].get()));
		assertEquals(" ", TestBench.text(view.value[2][0][0][0].get()));

		RodaToolBench bench = TestBench.get();
		InterpretAMapPanel map = bench.thisInterpretAMapPanel;
		FSpot spot = null;
		for (FSpot each : map.left.myMap.spots) {
			spot = (each.id == 1) ? each : spot;
		}
		FSpot one = spot;
		TestBench.onEdt(() -> {
			map.resetFileList(new File[] {file});
			map.fileList.setSelectedIndex(1);
			map.setTop(1);
		});
		try {
			assertEquals("M7 north", map.chosenItemName);
			assertEquals("k,t;p-s", TestBench.text(map.top.longField.content));
			TestBench.click(map.left, one.current.getIntX(), one.current.getIntY(), MouseEvent.BUTTON1);
			assertTrue(map.right.text.getText().endsWith("on Map M7 north"));
		} finally {
			TestBench.onEdt(() -> map.resetFileList(null));
		}
		// With no map chosen, every location has an empty grid.
		assertNull(map.getDataValue(1)[1][1][2]);
	}

} // end class MapDataRulesTest
