/**
 * Gives the forms of one location: the grid that MagicBigView.setContent lays out on one line.
 */
public interface RodaDataSource {

	RodaNormalMapView.RCharacterVector[][][] getDataValue(int id);

} // end interface RodaDataSource
