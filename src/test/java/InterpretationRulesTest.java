/*
 * Checks the rules of interpretations through their visible effects. Values set at 1-based
 * locations land in the bag entry one lower. Comparison counts add up the pairs of locations whose
 * value sets differ. A written file gives back the legend and the values, and legend values are
 * handed out without reuse.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The rules of interpretations and their legends: values at locations, the comparison MDS sums,
 * and the interpretation file.
 */
public class InterpretationRulesTest {

	@Test
	public void valuesAreSetOnceAndRemovedEverywhere() {
		Interpretation interpretation = new Interpretation(new LegendPanel());
		interpretation.set(1, 4);
		// Setting the same value twice keeps one copy, and values keep the order in which they
		// were first set.
		interpretation.set(1, 4);
		interpretation.set(1, 5);
		// Location 530 maps to bag[529], and unset(4) must clear the value there as well as at
		// location 1.
		interpretation.set(530, 4);
		assertEquals(Arrays.asList(4, 5), interpretation.bag[0].value);
		interpretation.unset(4);
		assertEquals(Arrays.asList(5), interpretation.bag[0].value);
		assertTrue(interpretation.bag[529].value.isEmpty());
	}

	@Test
	public void compareCountsPairsWhoseSetsDifferWhateverTheOrder() {
		Interpretation interpretation = new Interpretation(new LegendPanel());
		interpretation.set(1, 1);
		interpretation.set(1, 2);
		interpretation.set(2, 2);
		interpretation.set(2, 1);
		interpretation.set(3, 1);
		// Locations 1 and 2 hold {1,2} and {2,1}, which are equal as sets, so count[0][1] stays 0.
		// Location 3 holds {1} and location 4 holds nothing, so each differing pair gains 1 per
		// call, giving 2 after two calls in both index orders. Two empty locations, and a location
		// compared with itself, count nothing.
		int[][] count = new int[530][530];
		interpretation.addCompareCount(count);
		interpretation.addCompareCount(count);
		assertEquals(0, count[0][1]);
		assertEquals(2, count[0][2]);
		assertEquals(2, count[2][0]);
		assertEquals(2, count[2][3]);
		assertEquals(0, count[3][4]);
		assertEquals(0, count[2][2]);
	}

	@Test
	public void theFileGivesBackLegendIconsAndValuesAndRefusesOtherFiles() throws Exception {
		LegendPanel legend = new LegendPanel();
		legend.setDescription("S\u00e4\u00e4 words");
		// A null second description is written and then read back as the empty string.
		legend.setDescription2(null);
		int rain = legend.addLegendItem("sade ja muu");
		Interpretation interpretation = new Interpretation(legend);
		interpretation.set(7, rain);
		interpretation.set(7, 0);
		File file = new File(Files.createTempDirectory("interp").toFile(), "saa.dat");
		interpretation.writeToFile(file);

		assertEquals("S\u00e4\u00e4 words", Interpretation.readTitleFromFile(file));
		Interpretation back = new Interpretation();
		// This value is set before the read and must be gone afterwards, because readFromFile
		// replaces the values at every location.
		back.set(9, 1);
		back.readFromFile(file);
		assertEquals("", back.legend.description2);
		assertEquals(Arrays.asList(0, rain), Arrays.asList(back.legend.valueOfItem[0], back.legend.valueOfItem[1]));
		assertEquals("sade ja muu", back.legend.activeItem.get(rain).getText());
		assertEquals(legend.activeItem.get(rain).legendItemIcon.getDescription(),
				back.legend.activeItem.get(rain).legendItemIcon.getDescription());
		// Item 0 has no icon, while the added item keeps the same icon description after the round
		// trip.
		assertNull(back.legend.activeItem.get(0).legendItemIcon);
		assertEquals(Arrays.asList(rain, 0), back.bag[6].value);
		assertTrue(back.bag[8].value.isEmpty());

		// A file that is not an interpretation, and a directory, both give a null title rather
		// than an exception.
		assertNull(Interpretation.readTitleFromFile(new File("finmap.dat")));
		assertNull(Interpretation.readTitleFromFile(file.getParentFile()));
		try {
			back.readFromFile(new File("finmap.dat"));
			fail("finmap.dat is no interpretation");
		} catch (UncheckedIOException expected) {
			// A failed read leaves the values already held untouched.
			assertEquals(Arrays.asList(rain, 0), back.bag[6].value);
		}
	}

	@Test
	public void legendValuesStayUniqueAndTheirIconsFollowTheFolder() {
		// Icons come from the folder given to the constructor, so colour index 3 picks
		// colour03.png.
		LegendPanel colours = new LegendPanel("System\\ColourIcons");
		colours.removeAllLegendItems();
		colours.autoAddLegendItemWithColour("West", java.awt.Color.RED, 3);
		assertTrue(colours.legendItem[0].legendItemIcon.getDescription().endsWith("colour03.png"));
		assertTrue(colours.legendItem[0].isSelected());
		assertEquals(1, colours.getValueOfSelectedItem());

		LegendPanel legend = new LegendPanel();
		int a = legend.addLegendItem("a");
		int b = legend.addLegendItem("b");
		int c = legend.addLegendItem("c");
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(a, b, c));
		assertTrue(legend.activeItem.get(b).legendItemIcon.getDescription().endsWith("icon02.png"));
		legend.activeItem.get(b).setSelected(true);
		// removeLegendItem drops the selected item b, leaving values 0, 1 and 3 with the selection
		// on value 0. The next item gets 4, so the freed value 2 is not handed out again.
		legend.removeLegendItem();
		assertEquals(Arrays.asList(0, 1, 3), Arrays.asList(legend.valueOfItem[0], legend.valueOfItem[1],
				legend.valueOfItem[2]));
		assertEquals(0, legend.getValueOfSelectedItem());
		assertEquals(4, legend.addLegendItem("d"));
	}

} // end class InterpretationRulesTest
