// Holds one string of data per map location, for locations LOC_MIN..LOC_MAX.
public class RodaMap
{
  // Class constants
  public static final int LOC_MIN = 1;
  /**
   * Locations are numbered from 1. Index location - 1 gives 530 slots for locations 1 to 530.
   */
  public static final int LOC_MAX = 530;
  public static final int LOC_SIZE = LOC_MAX;
  // Instance variables
  private String id = "<new>";
  private String idOther = "";
  public String[] locationData = new String[LOC_SIZE];

  // Constructors
  public RodaMap()
  {

  } // end void ctor()

  public RodaMap(String idParameter)
  {
    // An empty name keeps the default "<new>". A null name throws.
    if(!"".equals(idParameter))
      id = idParameter;
  } // end String ctor()

  // Methods
  public void initRodaMap()
  { // Mimics constructor; reset to default values

    id = "<new>";
    idOther = "";
    for(int i = 0; i < LOC_SIZE; i++)
    {
      locationData[i] = null;
    }
  } // end initRodaMap()

  String getLocationData(int location)
  {
    // Out-of-range locations read as "". Unset locations inside the range read as null, so callers
    // see two different empty values.
    if(location < LOC_MIN || location > LOC_MAX)
    {
      return "";
    }
    return locationData[location - 1];
  } // end getLocationData(int)

  void setLocationData(int location, String data)
  {
    // Out-of-range writes are silently ignored.
    if(location < LOC_MIN || location > LOC_MAX)
    {
      return;
    }
    locationData[location - 1] = data;
  } // end setLocationData(int, String)

  String getMapId()
  {
    return id;
  } // end getMapId()

  void setMapId(String idParameter)
  {
    id = idParameter;
  } // end setMapId(String)

  String getMapIdOther()
  {
    return idOther;
  } // end getMapIdOther()

  void setMapIdOther(String idParameter)
  {
    idOther = idParameter;
  } // end setMapIdOther(String)

} // Class end
