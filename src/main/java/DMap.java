/*
 * Holds labelled points (spots) sorted into groups and paints them onto a Graphics page. Points
 * come either from a whitespace-separated UTF-16 text file or from the 2-D coordinates and labels
 * of an MdsDistanceMatrix joined with id-keyed group and name tables, and both loaders widen one
 * shared bounding box of raw coordinates. setUp must run after loading: it maps that box into the
 * drawing area and stores each spot's and group's base position, which reset restores and scale
 * transforms further. The draw methods share a frame layout and render only spots whose current
 * position lies inside the given show area.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.ImageIcon;

public class DMap {

	String defaultInFile = "finmap.dat";

	Vector<FSpot> spots = new Vector<FSpot>();
	/**
	 * The group table is indexed directly by group id, so ids must lie in 0..maxGroups-1; the
	 * loaders reject any other id with a console message.
	 */
	int maxGroups = 80;
	FGroup[] groups = new FGroup[maxGroups];

	/**
	 * A group's colour is picked by its id modulo the 23 entries here, e.g. group 25 gets index 2
	 * (blue), the same as group 2.
	 */
	Color [] colours = {new Color(0xff,0x00,0x00), new Color(0x00,0xdc,0x00), new Color(0x00,0x00,0xff),
			new Color(0x00,0xc8,0xc8), new Color(0xc8,0x00,0xc8), new Color(0xc8,0xc8,0x00),
			new Color(0x7f,0x00,0x00), new Color(0x00,0x7f,0x00), new Color(0x00,0x00,0x7f),
			new Color(0x00,0x7f,0x7f), new Color(0x7f,0x00,0x7f), new Color(0x7f,0x7f,0x00),
			new Color(0x7f,0x7f,0x7f), new Color(0x5a,0x5a,0x5a), new Color(0x5a,0x00,0x00),
			new Color(0x00,0x5a,0x00), new Color(0x00,0x00,0x5a), new Color(0x00,0x5a,0x5a),
			new Color(0x5a,0x00,0x5a), new Color(0x5a,0x5a,0x00), new Color(0x7f,0x5a,0x5a),
			new Color(0x5a,0x7f,0x5a), new Color(0x5a,0x5a,0x7f)};

	FLocation currentLocation;
	FSpot currentSpot;
	/**
	 * Keyed by spot id as a decimal string; only draw reads these, to choose the two cross sizes
	 * per spot.
	 */
	Hashtable<String, Integer> counter;
	Hashtable<String, Integer> counter2;

	/**
	 * Keyed by spot id as a decimal string; loadFromFile fills them and loadFromSource reads them
	 * to recover group and location for each MDS label.
	 */
	Hashtable<String, Integer> keepGroupID = new Hashtable<String, Integer>();
	Hashtable<String, String> keepGroupName = new Hashtable<String, String>();
	Hashtable<String, String> keepLocationName = new Hashtable<String, String>();

	/**
	 * Sentinel bounds, so the first loaded point sets both min and max; the loaders only widen
	 * them and nothing here narrows them again.
	 */
	int minX   = 999999999;
	int minY   = 999999999;
	int maxX   = -999999999;
	int maxY   = -999999999;

	int width  = 100;
	int height = 100;

	/**
	 * Enlarge the area that draw and drawIcon clear and frame in red beyond width by height.
	 */
	public int extraW = 30;
	public int extraH = 10;
	
	public int edge = 3;

	double scaleWidthFactor = 1.0;
	double scaleHeightFactor = 1.0;

	/**
	 * File coordinates are multiplied by mod and truncated, e.g. 1.234 becomes 123; MDS
	 * coordinates use modx and mody instead, so 0.5 becomes x 100 but y 5.
	 */
	int mod = 100;
	double modx = 200.0;
	double mody = 10.0;

	int margin = 10;
	int pointSize = 8;

	/**
	 * A missing default file is swallowed inside loadFromFile, leaving a map with no spots.
	 */
	public DMap() {
		loadFromFile(new File(defaultInFile));
	}

	/**
	 * The tables are assigned before loading because loadFromSource looks up every label in them.
	 */
	public DMap(MdsDistanceMatrix arg, 
			Hashtable<String, String> keepGroupNameArg, 
			Hashtable<String, Integer> keepGroupIDArg, 
			Hashtable<String, String> keepLocationNameArg) {
		keepGroupID = keepGroupIDArg;
		keepLocationName = keepLocationNameArg;
		keepGroupName = keepGroupNameArg;
		loadFromSource(arg);
	}

	/**
	 * The constructor assigns the old map's table objects rather than copying them, so both maps
	 * then share the same three tables.
	 */
	public static DMap replace(DMap old, MdsDistanceMatrix arg) {
		return new DMap(arg, old.keepGroupName,old.keepGroupID,old.keepLocationName);
	}

	public void loadFromFile(File arg) {

		// Only the group table is replaced; spots and bounds from earlier loads are kept.
		groups = new FGroup[maxGroups];
		// The file is decoded as UTF-16, and a FileNotFoundException is caught and ignored below.
		try (Scanner scan = new Scanner(arg, "UTF-16")) {
			String fileLine  = "";
			int dataID = 0;
			int dataX = 0;
			int dataY = 0;
			int dataGroupID = 0;
			String dataGroupName = "";
			String dataLocationName = "";

			while(scan.hasNextLine()) {
				fileLine = scan.nextLine();
				// The limit of 6 keeps any spaces inside the last field, e.g. "3 0.5 -1.2 4 North
				// Lake Side" gives id 3, x 50, y -120, group 4, group name "North", location "Lake
				// Side"; lines with fewer than six fields are ignored without a message.
				String [] stringResult = fileLine.split("\\s", 6);
				if (stringResult.length > 5) {
					try {
			
						dataID = Integer.parseInt(stringResult[0].trim());
						dataX = (int) (mod * Double.parseDouble(stringResult[1].trim()));
						dataY = (int) (mod * Double.parseDouble(stringResult[2].trim()));
						dataGroupID   = Integer.parseInt(stringResult[3].trim());
						dataGroupName = stringResult[4].trim();
						dataLocationName = stringResult[5].trim();
					} catch (Exception e) {
						System.out.println("Error in format of finmap.dat " + dataID + "[" + dataX + ", " + dataY +
								"]" + dataGroupID + "\n " + e);
						// The line is skipped, so no values left from the line before are stored.
						continue;
					}
					// The tables and bounds are updated before the group range check, so a line
					// with an out-of-range group still counts toward the bounding box.
					keepGroupID.put(""+dataID, dataGroupID);
					keepGroupName.put(""+dataID, dataGroupName);
					keepLocationName.put(""+dataID, dataLocationName);
					minX = minX < dataX ? minX : dataX;
					maxX = maxX > dataX ? maxX : dataX;
					minY = minY < dataY ? minY : dataY;
					maxY = maxY > dataY ? maxY : dataY;
					FGroup currentGroup = new FGroup();
					if (dataGroupID >= 0 & dataGroupID < maxGroups) {
						if (groups[dataGroupID] == null) {
							// Only the first line seen for a group id sets its name; later lines
							// with the same id reuse that group and their group names are dropped.
							currentGroup = new FGroup(dataGroupName, colours[dataGroupID%colours.length]);
							groups[dataGroupID] = currentGroup;
						//If group depicted before, than the location is "added" to the appropriate group.
						//We assume that all group id's are positive numbers smaller then maxGroups
						} else {
							currentGroup = groups[dataGroupID];
						}
						currentLocation = new FLocation(new FPoint(dataX, dataY), dataLocationName, currentGroup);
						FPoint temp = currentLocation.source;
						// Base and current both start at the raw source point and stay there until
						// setUp maps them.
						currentSpot = new FSpot(currentLocation, dataID, temp, temp);
						boolean success = spots.add(currentSpot);
						if (!success) {
							System.out.println("Error adding spot " + dataID + "[" + dataX + ", " + dataY + "]");
						}
						// Adds the point to the group's centre, which setUp later maps to the
						// group's drawn position.
						currentGroup.addToCenter(temp);
					} else {
						System.out.println("Error adding group: " + dataGroupName + "[" + dataGroupID + "]");
					}
				}
			}
		} catch(FileNotFoundException exp){}

	}
	
	public void loadFromSource(MdsDistanceMatrix arg) {
		if (arg == null) {
			return;
		}

		groups = new FGroup[maxGroups];
		String [] label = arg.label;
		Ntuple [] map2D = arg.map2D;
		int n = map2D.length;

		for (int index = 0; index < n; index++) {
			// Each label must parse as an integer and be a key in keepGroupID, since a missing key
			// makes the unboxing to int throw NullPointerException.
			int dataID = Integer.parseInt(label[index].trim());
			int dataX = (int) (modx * map2D[index].value[0]);
			int dataY = (int) (mody * map2D[index].value[1]);
			int dataGroupID   = keepGroupID.get(""+dataID);
			String dataGroupName = keepGroupName.get(""+dataID);
			String dataLocationName = keepLocationName.get(""+dataID);
			minX = minX < dataX ? minX : dataX;
			maxX = maxX > dataX ? maxX : dataX;
			minY = minY < dataY ? minY : dataY;
			maxY = maxY > dataY ? maxY : dataY;
			FGroup currentGroup = new FGroup();
			// Same range rule as the file loader; both branches below build the spot identically
			// and differ only in whether the group is created or reused.
			if (dataGroupID >= 0 & dataGroupID < maxGroups) {
				if (groups[dataGroupID] == null) {
					currentGroup = new FGroup(dataGroupName, colours[dataGroupID%colours.length]);
					groups[dataGroupID] = currentGroup;
					currentLocation = new FLocation(new FPoint(dataX, dataY), dataLocationName, currentGroup);
					FPoint temp = currentLocation.source;
					currentSpot = new FSpot(currentLocation, dataID, temp, temp);
					boolean success = spots.add(currentSpot);
					if (!success) {
						System.out.println("Error adding spot " + dataID + "[" + dataX + ", " + dataY + "]");
					}
					currentGroup.addToCenter(temp);
				} else {
					currentGroup = groups[dataGroupID];
					currentLocation = new FLocation(new FPoint(dataX, dataY), dataLocationName, currentGroup);
					FPoint temp = currentLocation.source;
					currentSpot = new FSpot(currentLocation, dataID, temp, temp);
					boolean success = spots.add(currentSpot);
					if (!success) {
						System.out.println("Error adding spot " + dataID + "[" + dataX + ", " + dataY + "]");
					}
					currentGroup.addToCenter(temp);
				}
			} else {
				System.out.println("Error adding group: " + dataGroupName + "[" + dataGroupID + "]");
			}
		}
	}

	/**
	 * Builds one transform that fits the whole bounding box, inside the margin, into the new
	 * drawing size and applies it to every spot source and group centre, so calling it again
	 * discards any earlier scale.
	 */
	public void setUp(int widthArg, int heightArg) {
		width = widthArg;
		height = heightArg;
		FRectangle original = new FRectangle(new FPoint(minX, minY), new FPoint(maxX, maxY));
		Transform initialSetUp = original.centered(width, height, margin);

		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			temp.base = initialSetUp.applyTo(temp.location.source);
			temp.current = temp.base;
		}
		for (int index = 0; index < maxGroups; index++) {
			FGroup aGroup = groups[index];
			if (aGroup != null) {
				aGroup.base = initialSetUp.applyTo(aGroup.center);
				aGroup.current = aGroup.base;
			}
		}
	} 

	/**
	 * Undoes every scale since the last setUp by copying base back into current.
	 */
	public void reset() {
		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			temp.current = temp.base;
		}
		for (int index = 0; index < groups.length; index++) {
			FGroup tempGroup = groups[index];
			if (tempGroup != null) {
				tempGroup.current = tempGroup.base;
			}
		}
	}

	/**
	 * The transform maps showArg onto the drawing area and is applied to current rather than base,
	 * so successive calls stack until reset.
	 */
	public void scale(FRectangle showArg) {
		Transform rescale = showArg.centered(width, height, margin);
		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			temp.current = rescale.applyTo(temp.current);
		}
		for (int index = 0; index < groups.length; index++) {
			FGroup tempGroup = groups[index];
			if (tempGroup != null) {
				tempGroup.current = rescale.applyTo(tempGroup.current);
			}
		}
	}

	public void draw(Graphics page, FRectangle showArea, boolean starMode) {
		int midX = width/2;
		int midY = height/2;
		int qSize1 = pointSize;
		int qSize2 = pointSize;

		// The layout is a white background over the enlarged area, a light-grey frame offset by
		// twice edge, a red border inset by edge, and green axes through the centre.
		page.setColor(Color.WHITE);
		page.fillRect(0, 0, width+extraW, height+extraH);

		page.setColor(Color.LIGHT_GRAY);
		page.drawRect(edge*2, edge*2, width, height);
		
		page.setColor(Color.RED);
		page.drawRect(edge, edge, width+extraW-2*edge, height+extraH-2*edge);

		page.setColor(Color.GREEN);
		page.drawLine(midX, 0, midX, height);
		page.drawLine(0, midY, width, midY);

		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			String label = "" + temp.id;
			// Spots outside the show area are skipped entirely, with no label drawn.
			if (showArea.contains(temp.current)) {
				// Four cases: both tables give a cross with both sizes, only counter gives second
				// size 0, only counter2 gives first size 0, and neither gives a plain point of
				// pointSize.
				if (counter != null && counter.get(""+temp.id) != null) {
					qSize1 = counter.get(""+temp.id).intValue();
					if (counter2 != null && counter2.get(""+temp.id) != null) {
						qSize2 = counter2.get(""+temp.id).intValue();
						temp.cross(page, qSize1, qSize2, starMode, label);
					} else {
						temp.cross(page, qSize1, 0, starMode, label);        
					}
				} else {
					if (counter2 != null && counter2.get(""+temp.id) != null) {
						qSize2 = counter2.get(""+temp.id).intValue();
						temp.cross(page, 0, qSize2, starMode, label);
					} else {
						temp.draw(page, pointSize, starMode, label);
					}
				}
			}
		}
	}

	/**
	 * Spot ids are treated as 1-based here, since both the interpretation bag and marking are
	 * indexed with id minus 1.
	 */
	public void drawIcon(Graphics page, FRectangle showArea, Interpretation theInterpretation, boolean areLabelsOn, boolean[] marking) {
		int midX = width/2;
		int midY = height/2;

		page.setColor(Color.WHITE);
		page.fillRect(0, 0, width+extraW, height+extraH);

		page.setColor(Color.LIGHT_GRAY);
		page.drawRect(edge*2, edge*2, width, height-2*edge);

		page.setColor(Color.RED);
		page.drawRect(edge, edge, width+extraW-2*edge, height+extraH-2*edge);
	
		page.setColor(Color.GREEN);
		page.drawLine(midX, 0, midX, height);
		page.drawLine(0, midY, width, midY);
		
		boolean tempMark = false;
	
		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			String label = "" + temp.id;
			Vector<ImageIcon> iconV = new Vector<ImageIcon>();
			// Icons are gathered for every spot, including ones outside the show area that are not
			// drawn.
			Vector<Integer> tempIV = theInterpretation.bag[temp.id -1].value;
			for (int j=0; j<tempIV.size(); j++) {
				int tempIndex=tempIV.get(j);
				// Values of zero or less, and indices with no active legend item, add no icon.
				if (tempIndex > 0) {
					LegendItem legendItemTemp = theInterpretation.legend.activeItem.get(tempIndex);
					if (legendItemTemp != null) {
						iconV.add(legendItemTemp.legendItemIcon);
					}    
				}
			}
	
			if (showArea.contains(temp.current)) {
				tempMark = marking[temp.id -1];
				temp.iconVector(page, iconV, label, areLabelsOn, tempMark);
			}
		}
	}

	/**
	 * This canvas is only width by height, with the red border on its outer edge and no light-grey
	 * frame or extra area.
	 */
	public void drawMDS(Graphics page, FRectangle showArea, boolean starMode, boolean areLabelsOn ) {
		int midX = width/2;
		int midY = height/2;

		page.setColor(Color.WHITE);
		page.fillRect(0, 0, width, height);

		page.setColor(Color.RED);
		page.drawRect(0, 0, width, height);

		page.setColor(Color.GREEN);
		page.drawLine(midX, 0, midX, height);
		page.drawLine(0, midY, width, midY);

		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			String label = "" + temp.id;
			if (showArea.contains(temp.current)) {
				temp.draw(page, pointSize, starMode, label, areLabelsOn);        
			}
		}
	}

	public void drawMDS(Graphics page, FRectangle showArea, boolean starMode, boolean areLabelsOn, DMap base) {
		int midX = width/2;
		int midY = height/2;

		page.setColor(Color.WHITE);
		page.fillRect(0, 0, width, height);

		page.setColor(Color.RED);
		page.drawRect(0, 0, width, height);

		page.setColor(Color.GREEN);
		page.drawLine(midX, 0, midX, height);
		page.drawLine(0, midY, width, midY);

		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			String label = "" + temp.id;
			if (showArea.contains(temp.current)) {
				temp.draw(page, pointSize, starMode, label, areLabelsOn);        
			}
		}
	}

	/**
	 * The counter parameters shadow the fields of the same names, and the lookups use the spot's
	 * label string as the key.
	 */
	public void drawCount(Graphics page, FRectangle showArea, boolean starMode, Hashtable<String, Integer> counter, Hashtable<String, Integer> counter2, boolean areLabelsOn) {
		int midX = width/2;
		int midY = height/2;
		int qSize1 = pointSize;
		int qSize2 = pointSize;

		page.setColor(Color.WHITE);
		page.fillRect(0, 0, width, height);

		page.setColor(Color.RED);
		page.drawRect(0, 0, width, height);

		page.setColor(Color.GREEN);
		page.drawLine(midX, 0, midX, height);
		page.drawLine(0, midY, width, midY);

		Iterator<FSpot> e = spots.iterator();
		while(e.hasNext()) {
			FSpot temp = e.next();
			String label = "" + temp.id;
			if (showArea.contains(temp.current)) {
				if (counter != null && counter.get(label) != null) {
					qSize1 = counter.get(label).intValue();
					if (counter2 != null && counter2.get(label) != null) {
						qSize2 = counter2.get(label).intValue();
						temp.cross(page, qSize1, qSize2, starMode, label, areLabelsOn);
					} else {
						temp.cross(page, qSize1, 0, starMode, label, areLabelsOn);        
					}
				} else {
					if (counter2 != null && counter2.get(label) != null) {
						qSize2 = counter2.get(label).intValue();
						temp.cross(page, 0, qSize2, starMode, label, areLabelsOn);
					} else {
						temp.draw(page, pointSize, starMode, label, areLabelsOn);
					}
				}
			}
		}
	}

	/**
	 * Keeps the characters at even positions only and turns %, # or + into a space, e.g. "A1#2B3"
	 * gives "A B"; an empty string gives "".
	 */
	public String simplifyTwoToOne(String arg) {
		String result = "";
		String special = "%#+";
		String add = "";
		for (int index = 0; index < arg.length(); index=index+2) {
			add = arg.substring(index, index+1);
			if (special.indexOf(add) >= 0) {
				add = " ";
			}
			result = result + add;
		}
		return result;
	}

} // end class DMap
