// The source of a map's points; MdsDistanceMatrix implements it, and nothing calls a member on it.
public interface DMapSource {} // end interface DMapSource
