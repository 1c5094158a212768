/*
 * Swing panel that shows a multidimensional-scaling (MDS) map beside a base map and offers three
 * ways to run the analysis. The constructor reuses the inherited interpretation panel but strips
 * its legend-editing and interpretation save/load items, then lays out the MDS map and the base
 * map side by side. Each MDS button runs a computation, rebuilds the legend from the map's groups
 * through addMdsLegend, and turns star mode on. setUpDataValueVector must run before
 * getDataValueFromVector or removeDataValueFromVector, because it stores the selected count and
 * its log vector in fields those two read.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MdsViewPanel extends InterpretAMapPanel
{
  /**
   * Set by mdsCompareInterpretation on the panel the parent holds, from the comparison matrix
   * summed over the selected interpretation files.
   */
  MdsDistanceMatrix thisMdsDistanceMatrix;
  JFileChooser matrixFileChooser;
  File matrixOutFile;
  SearchCount theCount;

  /**
   * Count chosen by the latest setUpDataValueVector call; removeDataValueFromVector edits this
   * one.
   */
  SearchCount theDisplayedCount;

  /**
   * Log entries for one id from theDisplayedCount, read by index in getDataValueFromVector; null
   * when that id had no log.
   */
  Vector<CountPanel.LogEntry> theDisplayedVector;

  /**
   * Index 0 of preLabel, myLabel and theList is never read here. setUpDataValueVector uses 1 for
   * horizontal and 2 for vertical, which is why each array has maxLists + 1 slots. theList is the
   * search panel's, whose lists 1 and 2 hold searches A and B.
   */
  int maxLists = 2; // normally horizontal and vertical lists
  JLabel[] preLabel = new JLabel[maxLists + 1];
  JLabel[] myLabel = new JLabel[maxLists + 1];
  JComboBox[] theList = new JComboBox[maxLists + 1];

  ImageIcon verticalIcon;

  ImageIcon horizontalIcon;

  String sourceName1 = "[none]";
  String sourceName2 = "[none]";

  JButton mdsCompare = new JButton("MDS on Normal Data");

  JButton mdsCompare2 = new JButton("MDS Distance Matrix");

  JButton mdsCompare3 = new JButton("MDS on Interpretive Maps");

  String showSecondPictureLabel = "Show Base Map";

  String hideSecondPictureLabel = "Hide Base Map";

  /**
   * True while the base map is hidden, matching the button text "Show Base Map".
   */
  boolean showPicture = false;

  JButton showSecondPicture = new JButton(hideSecondPictureLabel);

  IMapSimplePanel picTwo = new IMapSimplePanel(300, 300, this);

  JScrollPane picTwoPane = new JScrollPane(picTwo);

  JPanel buttonTray3;

  JLabel buttonTray3Label;

  Dimension buttonTray3Dimension;

  JPanel legendHV;

  Dimension legendHVDimension;

  JPanel legendV;

  Dimension legendVDimension;

  JPanel legendH;

  Dimension legendHDimension;

  JPanel twoPicture;

  Dimension twoPictureDimension;

  JButton helpOn;

  Box helpBox;

  DMap baseMap = new DMap();

  // ####################################################################################

  public MdsViewPanel(RodaToolBench parentArg)
  {
    super(parentArg);
    // The arrays created at declaration are replaced here, so selections are read from the search
    // panel's own combo boxes.
    theList = parent.thisManageSearchPanel.theList;

    left.newLegend("System\\ColourIcons");

    left.drawMDS = true;

    fileList.setVisible(false);

    // The first legend item is taken out of both its button group and the visible legend, so it
    // can neither be shown nor chosen.
    theInterpretation.legend.legendItemGroup
        .remove(theInterpretation.legend.legendItem[0]);
    theInterpretation.legend
        .remove(theInterpretation.legend.legendItem[0]);

    left.mapMenu.add(left.starModeOn);

    left.editMenu.remove(left.newLegendItem);
    left.editMenu.remove(left.fillLegendItem);
    left.editMenu.remove(left.editLegendItem);
    left.editMenu.remove(left.addLegendItem);
    left.editMenu.remove(left.removeLegendItem);
    left.editMenu.remove(left.clearMarkingItem);
    left.editMenu.remove(left.addSearchLegendItem);
    left.editMenu.remove(left.newInterpretationOldLegendItem);
    left.editMenu.remove(left.partFillLegendItem);

    left.saveMenu.remove(left.saveInterpItem);
    left.saveMenu.remove(left.loadInterpItem);

    right.remove(left.deleteModeBoxOuter);
    left.saveWithLegendOn.setSelected(false);
    left.titleBoxInner.remove(left.titleSpot);

    left.starModeOn.setSelected(false);

    // MDS map and base map side by side
    twoPicture = new JPanel();
    twoPictureDimension = new Dimension(WIDTH + 10, HEIGHT + 100);
    twoPicture.setLayout(new BoxLayout(twoPicture, BoxLayout.X_AXIS));
    twoPicture.setBackground(new Color(250, 200, 250));
    twoPicture.setMaximumSize(twoPictureDimension);
    twoPicture.add(new JScrollPane(left));
    twoPicture.add(picTwoPane);
    add(twoPicture, BorderLayout.CENTER);

    buttonTray3 = new JPanel();
    buttonTray3Dimension = new Dimension(200, 100);
    buttonTray3.setLayout(new BoxLayout(buttonTray3, BoxLayout.X_AXIS));
    buttonTray3.setBackground(new Color(240, 200, 230));
    buttonTray3.setMaximumSize(buttonTray3Dimension);
    buttonTray3Label = new JLabel("  MDS Analysis   ");

    mdsCompare.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent event)
      {
        setCursor(parent.thisAtlas.WaitCursor);
        parent.thisCountPanel.mdsCompare();
        addMdsLegend();
        left.starModeOn.setSelected(true);
        setCursor(null);
      }
    });

    // The chooser opens in a directory named "User", resolved against the working directory.
    matrixFileChooser = new JFileChooser("User");

    mdsCompare2.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent event)
      {
        setCursor(parent.thisAtlas.WaitCursor);
        // The matrix is computed before the save dialog, so cancelling it still keeps the result
        // and rebuilds the legend; only the file write is skipped.
        parent.thisCountPanel.mdsCompare();
        if(matrixFileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
        {
          matrixOutFile = matrixFileChooser.getSelectedFile();
          parent.thisCountPanel.writeCompCountToFile(matrixOutFile);
        }
        addMdsLegend();
        left.starModeOn.setSelected(true);
        setCursor(null);
      }
    });

    mdsCompare3.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent event)
      {
        setCursor(parent.thisAtlas.WaitCursor);
        mdsCompareInterpretation(parent.thisSelectFileListPanel2.theShow.batchFileList);
        addMdsLegend();
        left.starModeOn.setSelected(true);
        setCursor(null);
      }
    });

    showSecondPicture.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent event)
      {
        setCursor(parent.thisAtlas.WaitCursor);
        // Starting from false with the pane shown, the first click sets true, removes the pane and
        // offers "Show Base Map"; the second click restores both.
        showPicture = !showPicture;
        if(showPicture)
        {
          showSecondPicture.setText(showSecondPictureLabel);
          twoPicture.remove(picTwoPane);
        }
        else
        {
          showSecondPicture.setText(hideSecondPictureLabel);
          twoPicture.add(picTwoPane);
        }
        parent.repaint();
        setCursor(null);
      }
    });

    // Index 0 puts the toggle button first in rightBox.
    rightBox.add(showSecondPicture, 0);

    remove(top);
    // -------------------
    helpOn = new JButton("?");
    // Prepares box layout to mount icons in SOUTH
    helpOn.addActionListener(new ActionListener()
    {

      // Show help text for this panel
      public void actionPerformed(ActionEvent e)
      {
        // The help text builds in the two label fields, so it names the toggle button exactly as
        // it appears.
        JOptionPane.showMessageDialog(
            null,
            " Here, view the results of a multidimensional scaling (MDS) method. \n "
                + "Use the <MDS Analysis> tab to select MDS tasks.\n" + "\n "
                + "On the resulting map, the distance between two locations is \n "
                + "representative of the linguistic differences between these two locations. \n "
                + "Externally defined groups of locations are marked in the\n "
                + "same colour, and can be linked by a 'starburst'.\n" + "\n "
                + "On the menu, you can change the legend, and the title, \n "
                + "turn labels and starbursts on or off, \n "
                + "and save the map as a .jpg file for use elsewhere.\n" + "\n "
                + "Zoom interface: To zoom in on a portion of the map, drag (=press and hold left mouse button) \n "
                + "from upper left to lower right of the region to show.  \n "
                + "To return to the full map, drag from lower right to upper left of any region. \n"
                + "\n " + "The <"
                + showSecondPictureLabel
                + "> and <"
                + hideSecondPictureLabel
                + "> will show or hide the base geographic map "
                + "\n with the same star-burst groupings as the MDS map. This map is not saved as a .jpg. ",
            "To see the MDS results on a map", JOptionPane.QUESTION_MESSAGE);
      } // End this actionPerformed
    });
    helpBox = new Box(BoxLayout.X_AXIS);
    helpBox.add(helpOn);
    add(helpBox, BorderLayout.SOUTH);
    // -------------------

  } // end

  public void run()
  {
  }

  public void addMdsLegend()
  {
    // The legend is emptied first so entries from an earlier run do not pile up.
    theInterpretation.legend.removeAllLegendItems();
    FGroup temp;
    int colourIndex;
    for(int index = 0; index < left.myMap.groups.length; index++)
    {
      temp = left.myMap.groups[index];

      // The colour index follows the group's position, not a count of non-null groups: with 5
      // colours, group 7 gets colour 2 even when earlier groups are null. An empty colours array
      // would make this modulo throw.
      colourIndex = index % left.myMap.colours.length;
      if(temp != null)
        theInterpretation.legend
            .autoAddLegendItemWithColour(temp.name, temp.colour, colourIndex);
    }
  } // end addMdsLegend

  // ////////////////////////////////////////////////
  public int setUpDataValueVector(String id, boolean horizontalArg)
  {
    // Selects list 1 for horizontal and list 2 for vertical.
    int listArg = horizontalArg ? 1 : 2;
    // A return of 0 means either nothing is selected in that list or the count logged nothing for
    // id; in the second case theDisplayedCount is still updated.
    theDisplayedCount = (SearchCount) theList[listArg].getSelectedItem();
    if(theDisplayedCount == null)
    {
      return 0;
    }
    theDisplayedVector = theDisplayedCount.log.get(id);
    if(theDisplayedVector == null)
    {
      return 0;
    }
    return theDisplayedVector.size();
  } // end setUpDataValueVector

  // /////////////////////////////////////////////////
  public CountPanel.LogEntry getDataValueFromVector(int index)
  {
    CountPanel.LogEntry s = null;
    // Make sure you're not off either end of the Vector
    if(theDisplayedVector == null || index >= theDisplayedVector.size())
      return null;
    // A null element gives null just as an out-of-range index does, so callers cannot tell the two
    // apart.
    s = theDisplayedVector.get(index);
    if(s == null || index <= -1)
    {
      return null;
    }
    return s;
  } // end getDataValueFromVector

  // /////////////////////////////////////////////////
  public void removeDataValueFromVector(String id, int index)
  {
    // Removal goes through the count, by id and position, rather than through the cached vector.
    theDisplayedCount.removeFromSearchCount(id, index);
  } // end removeDataValueFromVector

  public void mdsCompareInterpretation(File[] batchFileList)
  {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // With no batch list, only a warning appears and no matrix is built.
    if (batchFileList == null) 
      JOptionPane.showMessageDialog(this,
        "Select files on the Select Files tab", "File Selection",
        JOptionPane.WARNING_MESSAGE);
    else {
    // The comparison matrix has one row and column per map location.
    final int size = RodaMap.LOC_SIZE;
     // Square matrix, one row and column per location slot, 530 by 530.
     int[][] compCount = new int[size][size];
     for(int row = 0; row < size; row++)
       for(int col = 0; col < size; col++)
         compCount[row][col] = 0;
 
     Interpretation temp = new Interpretation();
 
     // One Interpretation is reused for every file; addCompareCount adds into the same matrix, so
     // the result is summed over all files. An empty array leaves the matrix all zero and it is
     // still handed to MdsDistanceMatrix.
     temp.reset();
     for(File file : batchFileList)
     {
       temp.readFromFile(file);
       temp.addCompareCount(compCount);
     }
     MdsDistanceMatrix hold = new MdsDistanceMatrix(compCount);
 
     // Results are written into the panel the parent holds rather than through this, so that is
     // the panel whose map changes.
     parent.thisMdsViewPanel.thisMdsDistanceMatrix = hold;
     // replace is given the current map and the new matrix, and its result becomes the map; setUp
     // then sizes it to 700 by 600 before the repaint.
     parent.thisMdsViewPanel.left.myMap = DMap.replace(
         parent.thisMdsViewPanel.left.myMap, hold);
     parent.thisMdsViewPanel.left.myMap.setUp(700, 600);
 
     // The modal message blocks until dismissed, so the wait cursor stays until then.
     JOptionPane
         .showMessageDialog(
             null,
             "MDS Analysis on the selected maps is complete.  See <MDS View> for the resulting picture.");
     setCursor(null);
     parent.repaint();
   }
  }

  // //////////////////////////////////////////
  public void paintComponent(Graphics page)
  {
    super.paintComponent(page);
  } // end paintComponent

} // end class MdsViewPanel
