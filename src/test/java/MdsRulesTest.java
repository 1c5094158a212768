/*
 * Checks the multidimensional scaling classes on small matrices whose answers can be worked out by
 * hand. MdsDistanceMatrix builds distances either from single values or from a given matrix,
 * double-centres them into entry and lays the locations out on map2D. Ntuple supplies the vector
 * arithmetic and the projections onto two axes that the map rests on.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules of multidimensional scaling: distances, double centring and the projection to a map.
 */
public class MdsRulesTest {

	/**
	 * Tolerance for every floating-point comparison here; the worked values are exact, so only
	 * rounding error is allowed.
	 */
	static final double EPS = 1e-9;

	@Test
	public void distancesAreSymmetricAndCentredIncludingTheDiagonal() {
		// From single values, each distance is the absolute difference: |3 - 10| = 7, |3 - 4| = 1
		// and |10 - 4| = 6.
		MdsDistanceMatrix fromValues = new MdsDistanceMatrix(new int[] {3, 10, 4}, new String[] {"a", "b", "c"});
		assertArrayEquals(new double[] {0, 7, 1}, fromValues.preEntry[0].value, EPS);
		assertArrayEquals(new double[] {7, 0, 6}, fromValues.preEntry[1].value, EPS);
		assertEquals("b", fromValues.label[1]);

		// For n = 2 with distance 4: off the diagonal 0.5 * (8 + 8 - 8 - 16), on it 0.5 * (8 + 8 - 8).
		MdsDistanceMatrix two = new MdsDistanceMatrix(new int[][] {{0, 4}, {4, 0}});
		assertArrayEquals(new double[] {4, -4}, two.entry[0].value, EPS);
		assertArrayEquals(new double[] {-4, 4}, two.entry[1].value, EPS);
		// Without labels, locations are named by their 1-based number as text.
		assertEquals("2", two.label[1]);

		// A null matrix still gives one location, labelled nil, rather than an empty matrix.
		MdsDistanceMatrix none = new MdsDistanceMatrix((int[][]) null);
		assertEquals(1, none.n);
		assertEquals("nil", none.label[0]);
	}

	@Test
	public void theMapKeepsEqualLocationsTogetherAndALineInOrder() {
		// Three points in a row at distances 1, 1 and 2 must stay in a line on the map, with the
		// middle point halfway between the ends.
		MdsDistanceMatrix line = new MdsDistanceMatrix(new int[][] {{0, 1, 2}, {1, 0, 1}, {2, 1, 0}});
		Ntuple[] map = line.map2D;
		double ends = Math.hypot(map[0].value[0] - map[2].value[0], map[0].value[1] - map[2].value[1]);
		double half = Math.hypot(map[0].value[0] - map[1].value[0], map[0].value[1] - map[1].value[1]);
		assertEquals(2 * half, ends, EPS);

		// Rows 0 and 3 are identical with distance 0 between them, so they share a map point,
		// while location 1 lies apart from them on the second axis.
		MdsDistanceMatrix twins = new MdsDistanceMatrix(new int[][] {{0, 1, 1, 0}, {1, 0, 1, 1}, {1, 1, 0, 1},
				{0, 1, 1, 0}});
		assertArrayEquals(twins.map2D[0].value, twins.map2D[3].value, EPS);
		assertFalse(Math.abs(twins.map2D[0].value[1] - twins.map2D[1].value[1]) < EPS);
	}

	@Test
	public void ntupleArithmeticRefusesMismatchedDimensions() {
		// Mismatched dimensions give NaN for dot and null for sum and difference. With a = {1,5}
		// and b = {3,2}, dot is 1*3 + 5*2 = 13, max and min work per coordinate, median is the
		// midpoint, and centered subtracts b from a, giving {-2,3}.
		Ntuple a = new Ntuple(new double[] {1, 5});
		Ntuple b = new Ntuple(new double[] {3, 2});
		Ntuple three = new Ntuple(3);
		assertTrue(Double.isNaN(Ntuple.dot(a, three)));
		assertNull(Ntuple.sum(a, three));
		assertNull(Ntuple.difference(a, three));
		assertEquals(13, Ntuple.dot(a, b), EPS);
		assertArrayEquals(new double[] {3, 5}, Ntuple.max(new Ntuple[] {a, b}).value, EPS);
		assertArrayEquals(new double[] {1, 2}, Ntuple.min(new Ntuple[] {a, b}).value, EPS);
		assertArrayEquals(new double[] {2, 3.5}, Ntuple.median(a, b).value, EPS);
		assertArrayEquals(new double[] {-2, 3}, Ntuple.centered(new Ntuple[] {a}, b)[0].value, EPS);
		// An empty int array still gives a tuple of one dimension.
		assertEquals(1, new Ntuple(new int[0]).n);
	}

	@Test
	public void projectionsTakeTheAxisAndItsPerpendicular() {
		Ntuple[] points = {new Ntuple(new double[] {2, 3}), new Ntuple(new double[] {-1, 4})};
		Ntuple[] result = new Ntuple[2];
		Ntuple.init(result, 2);
		// Gram-Schmidt: p {1,0} and q {1,1} give the y axis {0,1}.
		assertTrue(Ntuple.orthoprojection(points, new Ntuple(new double[] {1, 0}), new Ntuple(new double[] {1, 1}),
				result));
		assertArrayEquals(new double[] {2, 3}, result[0].value, EPS);
		assertArrayEquals(new double[] {-1, 4}, result[1].value, EPS);
		assertFalse(Ntuple.projection(points, 2, new Ntuple(new double[] {1, 0}), result));

		// The longest part perpendicular to p becomes the y axis: {-1,4} beats {2,3}.
		Ntuple[] best = new Ntuple[2];
		Ntuple.init(best, 2);
		assertTrue(Ntuple.bestOrthoprojection(points, new Ntuple(new double[] {2, 0}), 0, best));
		assertArrayEquals(new double[] {2, 3}, best[0].value, EPS);
		assertArrayEquals(new double[] {-1, 4}, best[1].value, EPS);
		// A p of three dimensions against two-dimensional points is refused with false.
		assertFalse(Ntuple.bestOrthoprojection(points, new Ntuple(3), 0, best));
	}

} // end class MdsRulesTest
