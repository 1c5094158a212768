/*
 * Shows a map of numbered locations in a Swing panel and lets the user zoom it, pick spots and
 * assign legend values to them. The constructor places this panel's legend scroll pane, a
 * Save/Edit/Map menu bar and a title box into the owner's data panel, and attaches the mouse
 * listeners to this panel. Every edit goes through parent.theInterpretation, which is kept bound
 * to whichever LegendPanel is current, and through parent.marking, which is indexed by location id
 * minus one. initializeDeleteMode must run before any fill or right-click, because those read the
 * add/delete radio button it creates. paintComponent and paintOnImage make the same drawing choice
 * (counts, MDS or legend icons), so a saved .jpg matches the screen except for the zoom overlay.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * Map geometry lives in myMap and drawing state lives in this panel; the owner parent supplies the
 * interpretation, the marking array and the side panel that this panel fills with its controls.
 */
public class IMapPanel extends JPanel
{
    DMap myMap=new DMap();
    SoundDataPanel myDataPanel;
    InterpretAMapPanel parent;
    
    /**
     * Group name that mouseClicked leaves black when it recolours spots; every spot whose group
     * has any other name gets groupColor.
     */
    static final String noSelectMe="1";
    /**
     * Group name that initializeMapGroup paints in groupColor; all other spots there go back to
     * black, the reverse of the click rule.
     */
    String soundGroupName="Data Display";

    /**
     * Map size in pixels, clamped by the constructor to at least MIN_WIDTH by MIN_HEIGHT, so a
     * requested width of 4 becomes 10.
     */
    int WIDTH;
    int HEIGHT;
    
    int MIN_WIDTH=10;
    int MIN_HEIGHT=10;
    int DEFAULT_WIDTH=900;
    int DEFAULT_HEIGHT=700;
    
    FRectangle zoom; // for drawing
    /**
     * Rectangle last zoomed to; it starts as the same object as baseShow and is set back to it on
     * zoom out.
     */
    FRectangle show;
    /**
     * The full, unzoomed view; every draw call passes this, because zooming is applied inside
     * myMap by scale and undone by reset.
     */
    FRectangle baseShow;
    /**
     * scaleMode is true only between a drag and its release; the two zoom flags then pick which
     * overlay paintComponent draws.
     */
    boolean zoomOutFlag=false;
    boolean zoomInFlag=false;
    boolean scaleMode=false;
    Color selectedColor=new Color(200,150,50);
    Color groupColor=Color.RED;
    Color unSelectedColor=Color.BLACK;
    
    // Below -- for information display panels
    JButton titleSpot;
    LegendPanel theLegend;
    JScrollPane theLegendScrollPane;
    Box titleBox=new Box(BoxLayout.Y_AXIS);
    Box titleBoxInner=new Box(BoxLayout.X_AXIS);
    JLabel titleLabel=new JLabel();
    JLabel sourceLabel=new JLabel();
    
    // Below -- for output of maps, interpretations, etc.
    JMenuBar actionBar;
    JMenu saveMenu;
    JMenuItem saveMapItem;
    JMenuItem saveInterpItem;
    JMenuItem loadInterpItem;
    
    // Below -- for editing maps, interpretations, etc.
    JMenu editMenu;
    JMenuItem setTitleItem;
    JMenuItem editTitleItem;
    JMenuItem newLegendItem;
    JMenuItem newInterpretationOldLegendItem;
    JMenuItem editLegendItem;
    JMenuItem addLegendItem;
    JMenuItem removeLegendItem;
    JMenuItem fillLegendItem;
    JMenuItem partFillLegendItem;
    JMenuItem addSearchLegendItem;
    JMenuItem clearMarkingItem;
    // Below -- for handling "Map" display when saving, etc.
    JMenu mapMenu;
    JCheckBoxMenuItem labelsOn;
    JCheckBoxMenuItem starModeOn;
    JCheckBoxMenuItem saveWithTitleOn;
    JCheckBoxMenuItem saveWithLegendOn;
    
    // Below for holding and displaying "Process" map buttons
    JPanel processButtons;
    Dimension processButtonsDimension;
    /**
     * Image written by saveCurrentMap; outImageW and outImageH are the map size plus myMap's extra
     * margins, and outImageHWithLegend adds the legend strip below.
     */
    BufferedImage outImage;
    BufferedImage outImageLegend;
    int outImageW;
    int outImageH;
    int outImageHWithLegend;
    
    /**
     * Extensions appended to chosen file names; the first is also the format name passed to
     * ImageIO.
     */
    String outFileType="jpg";
    String outFileType2="dat";
    MediaTracker tracker;
    File outFile;
    JFileChooser outFileChooser;
    JFileChooser outFileChooser2;

    
    WConsole console;
    /**
     * Choose what the map shows: drawCount wins over drawMDS, and with both false the
     * interpretation's legend icons are drawn.
     */
    boolean drawCount=false;
    boolean drawMDS=false;
    boolean starMode=true;
    
    /**
     * Id of the spot last picked by a click or stepped to, with -1 meaning none yet.
     */
    int chosenLocationID=-1;
    
    // Do locations marked on Interpretative Map get ADDED or DELETED?
    ButtonGroup deleteModeGroup;
    Box deleteModeBoxOuter;
    Box deleteModeBoxInner;
    JLabel deleteModeLabel;
    /**
     * Null until initializeDeleteMode runs; addModeButton starts selected, so fills and
     * right-clicks add values by default.
     */
    JRadioButton deleteModeButton;
    JRadioButton addModeButton;

    
    public IMapPanel()
    {
        this(900, 700, null);
    }
    public IMapPanel(int widthArg, int heightArg, 
        InterpretAMapPanel dataArg)
    {
        WIDTH= widthArg<MIN_WIDTH?MIN_WIDTH:widthArg;
        HEIGHT=heightArg<MIN_HEIGHT?MIN_HEIGHT:heightArg;
        // show and baseShow start as one object covering (0,0) to (WIDTH,HEIGHT).
        show=new FRectangle(new FPoint(0,0), new FPoint(WIDTH, HEIGHT));
        baseShow=show;
        
        // The preferred size is 50 pixels larger each way, so 900 by 700 asks for 950 by 750.
        setPreferredSize(new Dimension(WIDTH+50,HEIGHT+50));
        
        myMap.setUp(WIDTH, HEIGHT);
        parent=dataArg;
        // The data panel comes from the owner, so the owner must already hold its right panel when
        // this constructor runs.
        myDataPanel=parent.right;
        // Set up legend panel on the right
        theLegend=new LegendPanel();
        theLegendScrollPane=new JScrollPane( theLegend );
        theLegendScrollPane.setMinimumSize(new Dimension(50, 150));
        theLegend.setParent(this);
        theLegend.setAlignmentX(Box.LEFT_ALIGNMENT);
        // Index -1 appends the legend at the end of the data panel; the load and new-legend
        // methods remove this pane and append a replacement the same way.
        myDataPanel.add(theLegendScrollPane, -1);
        // Set up title panel
        titleSpot=new JButton("");
        // Clicking the title button sends the current title text to the owner's top display.
        titleSpot.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showTitle(titleLabel.getText());
                }
            }  );
        titleBoxInner.setAlignmentX(Box.LEFT_ALIGNMENT);
        titleBoxInner.add(titleSpot);
        titleBoxInner.add(new JLabel(" "));
        titleBoxInner.add(titleLabel);
        titleBox.add(titleBoxInner);
        titleBox.add(sourceLabel);

        setLayout(new BorderLayout());
        add(titleBox, BorderLayout.SOUTH);
        
        // Two separate ZoomListener objects take button and motion events; both read and write the
        // outer zoom field, and each constructor replaces it, so the rectangle made last is the
        // one both use.
        addMouseListener(new ZoomListener());
        addMouseMotionListener(new ZoomListener());
        // Set up output panel
        parent.theInterpretation.setLegend(theLegend);
        
        processButtons=new JPanel();
        processButtons.setBorder(new LineBorder(Color.RED));
        processButtonsDimension=new Dimension(400,50);
        processButtons.setLayout(new BoxLayout(processButtons, BoxLayout.X_AXIS));
        processButtons.setBackground(new Color(200,200,200));
        processButtons.setMaximumSize(processButtonsDimension);
        // The process buttons go first in the data panel; initializeDeleteMode later inserts its
        // box at index 2.
        myDataPanel.add(processButtons, 0);
        actionBar=new JMenuBar();
        processButtons.setAlignmentX(Box.LEFT_ALIGNMENT);
        processButtons.add(actionBar);
        
        // Below -- the main "Process Map" buttons (each separately below also)
        // Save menu:
        saveMenu=new JMenu("Save");
        // Edit menu:
        editMenu=new JMenu("Edit");
        actionBar.add(saveMenu);
        actionBar.add(editMenu);
        
        // Towards Save menu:
        saveMapItem=new JMenuItem("Save map as .jpg");
        saveMapItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){saveCurrentMap();}});
        saveMenu.add(saveMapItem);
        saveInterpItem=new JMenuItem("Save interpretation as .dat");
        saveInterpItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){saveCurrentInterp();}});
        saveMenu.add(saveInterpItem);
        loadInterpItem=new JMenuItem("Load interpretation from .dat");
        loadInterpItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){loadCurrentInterp();}});
        saveMenu.add(loadInterpItem);
        
        // Towards Edit menu:
        setTitleItem=new JMenuItem("Set Title");
        setTitleItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){setTitle();}});
        editMenu.add(setTitleItem);
        editTitleItem=new JMenuItem("Edit current title");
        editTitleItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){editTitle();}});
        editMenu.add(editTitleItem);
        newLegendItem=new JMenuItem("New Legend");
        newLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){newLegend();}});
        editMenu.add(newLegendItem);
        newInterpretationOldLegendItem=new JMenuItem("New Interp'n, Same Legend");
        newInterpretationOldLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){newInterpretationOldLegend();}});
        editMenu.add(newInterpretationOldLegendItem);
        editLegendItem=new JMenuItem("Edit current Legend item");
        editLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){editLegend();}});
        editMenu.add(editLegendItem);
        addLegendItem=new JMenuItem("Add new Legend item");
        addLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){addLegendItem();}});
        editMenu.add(addLegendItem);
        removeLegendItem=new JMenuItem("Remove current Legend item");
        removeLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){removeLegendItem();}});
        editMenu.add(removeLegendItem);
        fillLegendItem=new JMenuItem("Fill all locations with current Legend item");
        fillLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {fillLegendItem();repaint();}});
        editMenu.add(fillLegendItem);
        partFillLegendItem=new JMenuItem("Fill some locations with current Legend item");
        partFillLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e)
                {partFillLegendItem();repaint();}});
        editMenu.add(partFillLegendItem);
        addSearchLegendItem=new JMenuItem("Add new Legend item from Search A");
        addSearchLegendItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){addSearchLegendItem();}});
        editMenu.add(addSearchLegendItem);
        
        // Maps option menu
        mapMenu=new JMenu("Map");
        actionBar.add(mapMenu);
        labelsOn=new JCheckBoxMenuItem("Labels On", false);
        labelsOn.addItemListener(new ItemListener()
            {public void itemStateChanged(ItemEvent e){repaint();
            }});
        mapMenu.add(labelsOn);
        
        starModeOn=new JCheckBoxMenuItem("StarMode On", true);
        starModeOn.addItemListener(new ItemListener()
            {public void itemStateChanged(ItemEvent e){repaint();
            }});
        // Clear Markings is placed in the Edit menu, although it is created after the Map menu.
        clearMarkingItem=new JMenuItem("Clear Markings");
        clearMarkingItem.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e){clearMarking();}});
        editMenu.add(clearMarkingItem);
        
        saveWithTitleOn=new JCheckBoxMenuItem("Include title in .jpg", true);
        mapMenu.add(saveWithTitleOn);

        saveWithLegendOn=new JCheckBoxMenuItem("Include legend in .jpg", true);
        mapMenu.add(saveWithLegendOn);
        
        // Console shared from Atlas
        console=parent.parent.thisAtlas.console;
        // The choosers open in the relative folders User and InterpretiveData, resolved against
        // the working directory.
        outFileChooser=new JFileChooser(new File("User"));
        outFileChooser2=new JFileChooser(new File("InterpretiveData"));
        outImageW=WIDTH+myMap.extraW;
        outImageH=HEIGHT+myMap.extraH;
        tracker=new MediaTracker(this);
        console.appendToTop("Size"+outImageW+" x "+outImageH);
        // Remade in saveCurrentMap on each save: taller, with the legend strip, when a title or
        // legend is included, else the map alone.
        outImage=new BufferedImage(outImageW, outImageH, 
            BufferedImage.TYPE_INT_RGB);
    }
    /**
     * Call this after group-defining data changes, so that spot colours again follow the
     * soundGroupName rule.
     */
    public void initializeMapGroup()
    {
        // Put myself into a consistent state
        // This is marked, since group-defining data could 
        // have been added or removed.
        Iterator<FSpot> f=myMap.spots.iterator();
        FSpot pick;
        while(f.hasNext())
        {
            pick=f.next();
            pick.currentColor=unSelectedColor;
            if(pick.location.group.name.equals(soundGroupName))
            {
                pick.currentColor=groupColor;
            }
        }
    }
    /**
     * Both radio buttons share one ButtonGroup, so exactly one mode is selected at a time; the box
     * is inserted at index 2 of the data panel.
     */
    public void initializeDeleteMode()
    {
        deleteModeLabel=new JLabel("Add or Delete Mode");
        deleteModeBoxOuter=Box.createVerticalBox();
        deleteModeBoxInner=Box.createHorizontalBox();
        deleteModeGroup=new ButtonGroup();
        deleteModeButton=new JRadioButton("-");
        addModeButton=new JRadioButton("+", true);
        deleteModeGroup.add(addModeButton);
        deleteModeGroup.add(deleteModeButton);
        
        deleteModeBoxOuter.add(deleteModeLabel);
        deleteModeBoxOuter.add(deleteModeBoxInner);
        deleteModeBoxInner.add(addModeButton);
        deleteModeBoxInner.add(deleteModeButton);
        deleteModeBoxOuter.setAlignmentX(Box.LEFT_ALIGNMENT);
        
        myDataPanel.add(deleteModeBoxOuter, 2);
    }

    ///////////////////////////////////////////////////////
    // Save and read from file commands
    ///////////////////////////////////////////////////////
    public void saveCurrentMap()
    {
        console.appendToTop("File being saved as ." + outFileType);
        int status= outFileChooser.showSaveDialog(null);
        // Any result other than approve, including cancel, ends with a message and writes nothing.
        if(status!=JFileChooser.APPROVE_OPTION)
        {
            JOptionPane.showMessageDialog(this, 
                "Request cancelled.");
        }
        else
        {
            // With title or legend on, the image is rebuilt taller: map height plus legend height,
            // e.g. 700+extraH plus a 200 high legend. The legend is drawn below the map area.
            // Without either, it is remade at map size, so no strip of an earlier save stays.
            if(saveWithLegendOn.isSelected()||
                saveWithTitleOn.isSelected())
            {
                int spaceBetween=0;
                // With spaceBetween at 0, the legend strip starts on the first row below the map
                // area.
                int legendStart=outImageH+spaceBetween;
                try
                {
                    // The legend image is built at the full output width; the title and legend
                    // flags decide what it contains.
                    outImageLegend=theLegend.writeToImageWithRodaFont(
                        outImageW, saveWithTitleOn.isSelected(), 
                        saveWithLegendOn.isSelected());
                    console.appendToTop("Legend written to image "+outImageLegend.getWidth());
                    
                    // The tracker waits under id 2 for the legend image before its height is used;
                    // an interrupt is only logged, and the height is read anyway.
                    tracker.addImage(outImageLegend,2);
                    tracker.waitForID(2);
                }
                catch(java.lang.InterruptedException e)
                {
                    console.appendToTop("Exception: "+e.toString());
                }
                outImageHWithLegend=legendStart+outImageLegend.getHeight();
                outImage=new BufferedImage(outImageW, outImageHWithLegend, 
                BufferedImage.TYPE_INT_RGB);
                // The legend is drawn into the new image first; paintOnImage later whitens and
                // paints only the top outImageW by outImageH, so the strip below survives.
                outImage.getGraphics().drawImage(outImageLegend, 0, legendStart, this);
            }
            else
            {
                outImage=new BufferedImage(outImageW, outImageH, 
                BufferedImage.TYPE_INT_RGB);
            }
            try
            {
                paintOnImage(outImage);
                console.appendToTop("Image created");
                // Add the "." and "jpg", even if user has already done so
                outFile=outFileChooser.getSelectedFile();
                // The test compares the end of the name with jpg, without the dot: survey becomes
                // survey.jpg and survey.jpg is kept as it is.
                if(!(outFile.getName().endsWith(outFileType)))
                {
                    outFile=new File(outFile.getPath()
                        +"."+outFileType);
                }
                // Any failure in painting, naming or writing is caught and only reported on the
                // console.
                ImageIO.write(outImage, outFileType, outFile);
                console.appendToTop(outFile.toString());	
            }
            catch(Exception e)
            {
                console.appendToTop("Exception: "+e.toString());
            }
        }
    }
    /**
     * Writes the current interpretation to a .dat file; on cancel or error, the console text is
     * replaced with setText rather than added to the top.
     */
    public void saveCurrentInterp()
    {
        console.appendToTop("File being saved as ."+outFileType2);
        int status= outFileChooser2.showSaveDialog(null);
        if(status!=JFileChooser.APPROVE_OPTION)
        {
            console.setText("Choose a file first");
        }
        else
        {
            try
            {
                // Add the "." and file type, even if user has already done so
                outFile=outFileChooser2.getSelectedFile();
                if(!(outFile.getName().endsWith(outFileType2)))
                {
                    outFile=new File(outFile.getPath()
                        +"."+outFileType2);
                }
                // The file format is handled entirely by the interpretation's writeToFile.
                parent.theInterpretation.
                    writeToFile(outFile);
            }
            catch(Exception e)
            {
                console.setText("Exception: "+e.toString());
            }
        }
    }
    /**
     * Replaces the current interpretation with one read from a chosen file, and swaps the legend
     * shown in the data panel for the one that file holds.
     */
    public void loadCurrentInterp()
    {
        console.appendToTop("File being loaded from ."+outFileType2);
        int status= outFileChooser2.showOpenDialog(null);
        if(status!=JFileChooser.APPROVE_OPTION)
        {
            console.setText("Choose a file first");
        }
        else
        {
            try
            {
                // Add the "." and file type, even if user has already done so
                outFile=outFileChooser2.getSelectedFile();
                if(!(outFile.getName().endsWith(outFileType2)))
                {
                    outFile=new File(outFile.getPath()
                        +"."+outFileType2);
                }
                // Get the old one removed.
                myDataPanel.remove(theLegendScrollPane);
                parent.theInterpretation.
                    readFromFile(outFile);
                // The legend comes from the file's interpretation, so it is re-parented and given
                // its sister before a fresh scroll pane wraps it.
                theLegend=parent.theInterpretation.legend;
                theLegend.setParent(this);
                theLegend.setSister();
                theLegendScrollPane=new JScrollPane(theLegend);
                myDataPanel.add(theLegendScrollPane, -1);
                myDataPanel.revalidate();
                // sourceLabel must be set before setTitle, because setTitle copies sourceLabel
                // back into the legend's description2; in the other order the old source text
                // would overwrite the loaded one.
                sourceLabel.setText(parent.theInterpretation.legend.description2);
                setTitle(parent.theInterpretation.legend
                    .description);
                parent.repaint();
            }
            catch(Exception e)
            {
                console.setText("Exception: "+e.toString());
                // A file that could not be read leaves the old legend in place and shown.
                parent.theInterpretation.setLegend(theLegend);
                myDataPanel.add(theLegendScrollPane, -1);
                myDataPanel.revalidate();
            }
        }
    }
    /**
     * Performs the same legend swap as loadCurrentInterp for a file given by the caller, with no
     * dialog and no extension added; a null file does nothing.
     */
    public void loadThisInterp(File arg)
    {
        if(arg==null)
        {return;}
        console.appendToTop("File being loaded from ."+outFileType2);
    
        try
        {
            outFile=arg;
            // Get the old one removed.
            myDataPanel.remove(theLegendScrollPane);
            parent.theInterpretation.
                readFromFile(outFile);
            theLegend=parent.theInterpretation.legend;
            theLegend.setParent(this);
            theLegend.setSister();
            theLegendScrollPane=new JScrollPane(theLegend);
            myDataPanel.add(theLegendScrollPane, -1);
            myDataPanel.revalidate();
            sourceLabel.setText(parent.theInterpretation.legend.description2);
            setTitle(parent.theInterpretation.legend
                .description);
            parent.repaint();
        }
        catch(Exception e)
        {
            console.setText("Exception: "+e.toString());
            parent.theInterpretation.setLegend(theLegend);
            myDataPanel.add(theLegendScrollPane, -1);
            myDataPanel.revalidate();
        }
    
    }
    ///////////////////////////////////////////////////////
    // Change default names and labels
    ///////////////////////////////////////////////////////
    public void setTitle()
    {
        // On cancel, showInputDialog returns null and the title stays as it was.
        String title=JOptionPane.showInputDialog(
                "What is the title of this Interpretative Map?");
        if(title==null)
        {return;}
        titleLabel.setText(title);
        theLegend.setDescription(titleLabel.getText());
        theLegend.setDescription2(sourceLabel.getText());
    }
    /**
     * Sets the title without asking, then copies both labels into the legend so that its
     * description and description2 match what is shown.
     */
    public void setTitle(String arg)
    {
        titleLabel.setText(arg);
        theLegend.setDescription(titleLabel.getText());
        theLegend.setDescription2(sourceLabel.getText());
    }
    /**
     * The title text is converted by Atlas.convertAsciiAndRoda before it reaches the owner's top
     * display.
     */
    public void showTitle(String arg)
    {
        parent.setTopWithLegendItem("Title: ", Atlas.convertAsciiAndRoda(arg));
    }
    /**
     * Discards the current interpretation together with the legend: a new LegendPanel gets a new
     * Interpretation around it, and its scroll pane is swapped in as on load.
     */
    public void newLegend()
    {
        myDataPanel.remove(theLegendScrollPane);
        theLegend=new LegendPanel();
        theLegend.setParent(this);
        theLegend.setSister();
        parent.theInterpretation=new Interpretation(theLegend);
        theLegendScrollPane=new JScrollPane( theLegend );
        myDataPanel.add(theLegendScrollPane, -1);
        myDataPanel.revalidate();
        repaint();
    }
    /**
     * Works like newLegend() but builds the panel from an icon directory; unlike that method, it
     * does not call setSister.
     */
    public void newLegend(String iconDirectory)
    {
        myDataPanel.remove(theLegendScrollPane);
        theLegend=new LegendPanel(iconDirectory);
        theLegend.setParent(this);
        parent.theInterpretation=new Interpretation(theLegend);
        theLegendScrollPane=new JScrollPane( theLegend );
        myDataPanel.add(theLegendScrollPane, -1);
        myDataPanel.revalidate();
        repaint();
    }
    /**
     * Keeps the legend items but starts an empty Interpretation over them, falling back to
     * newLegend when there is no legend yet.
     */
    public void newInterpretationOldLegend()
    {
        if(theLegend==null)
        {
            newLegend();
        }
        else
        {
            parent.theInterpretation=new Interpretation(theLegend);
            repaint();
        }

    }
    public void editLegend()
    {
        theLegend.editLegendItem();
    }
    /**
     * Makes sure the legend's sister exists, hands it the title and parent.parent.interp, then
     * makes the sister the selected component there.
     */
    public void editTitle()
    {
        theLegend.setSister();
        theLegend.sister.editTitle(titleLabel.getText(),
            parent.parent.interp);
        parent.parent.interp.
            setSelectedComponent(theLegend.sister);
    }
    /**
     * The item's value is unset in the interpretation before the legend removes the item, while
     * the selected index still names it.
     */
    public void removeLegendItem()
    {
        parent.theInterpretation.unset(theLegend.valueOfItem[theLegend.getSelectedItem()]);
        theLegend.removeLegendItem();
    }
    public void addLegendItem()
    {
        theLegend.addLegendItem();
    }
    /**
     * Applies the selected legend value to every location from LOC_MIN to LOC_MAX, adding or
     * removing it by mode, and clears each marking; marking is zero-based, so location 1 is
     * marking[0].
     */
    public void fillLegendItem()
    {
        int i;
        int start=RodaMap.LOC_MIN;int end=RodaMap.LOC_MAX;
        for(i=start; i<=end; i++)
        {
            // The value is read on every pass, but nothing in the loop changes the selection, so
            // it is the same for all locations.
            int selection=theLegend.getValueOfSelectedItem();
            if(addModeButton.isSelected())
            {
                parent.theInterpretation.set(i,selection);
            }
            else
            {
                parent.theInterpretation.unset(i, selection);
            }
            parent.marking[i-1]=false;
        
        }
    }
    /**
     * Asks for the first and then the last location and applies the fill rule to that inclusive
     * range, so first 10 and last 12 touch locations 10, 11 and 12; Cancel at either prompt
     * returns with nothing changed.
     */
    public void partFillLegendItem()
    {
        int i;
        int start=RodaMap.LOC_MIN;int end=RodaMap.LOC_MAX;
        boolean doneTalking=false;
        String inValue;
        while(!doneTalking)
        {
            inValue=JOptionPane.showInputDialog(
                "What is the first location to fill?",
                start);
            if(inValue==null)
            {return;}
            try
            {
                start=Integer.parseInt(inValue);
                // An out-of-range start resets the dialog default to LOC_MIN and asks again.
                if(start<RodaMap.LOC_MIN||start>RodaMap.LOC_MAX)
                {
                    JOptionPane.showMessageDialog(this, 
                    "Sorry, enter a number from 1 to 530, or press Cancel");
                    start=RodaMap.LOC_MIN;
                }
                else
                {
                    doneTalking=true;
                }
            }
            catch(NumberFormatException nfe)
            {
                JOptionPane.showMessageDialog(this, 
                "Sorry. That is not a number. Enter a number from 1 to 530, or press Cancel");
                start=RodaMap.LOC_MIN;
            }
        }
        doneTalking=false;
        // The last location defaults to the first, so accepting the default fills a single
        // location.
        end=start;
        while(!doneTalking)
        {
            inValue=JOptionPane.showInputDialog(
                "What is the last location to fill?",
                end);
            if(inValue==null)
            {return;}
            try
            {
                end=Integer.parseInt(inValue);
                // The last location must lie between start and LOC_MAX; a bad value resets the
                // default to start.
                if(end<start||end>RodaMap.LOC_MAX)
                {
                    JOptionPane.showMessageDialog(this, 
                        "Sorry, enter a number from "+
                        start+" to "+RodaMap.LOC_MAX+", or press Cancel");
                    end=start;
                }
                else
                {
                    doneTalking=true;
                }
            }
            catch(NumberFormatException nfe)
            {
                JOptionPane.showMessageDialog(this, 
                "Sorry. That is not a number. Enter a number from 1 to 530, or press Cancel");
            }
        }
        for(i=start; i<=end; i++)
        {
            int selection=theLegend.getValueOfSelectedItem();
            if(addModeButton.isSelected())
            {
                parent.theInterpretation.set(i,selection);
            }
            else
            {
                parent.theInterpretation.unset(i, selection);
            }
            
            parent.marking[i-1]=false;
        }
    }
    /**
     * Adds the search selected in theList[1] to the interpretation and records its name in the
     * source label; with nothing selected it does nothing.
     */
    public void addSearchLegendItem()
    {
        // Default is the other search panel.
        SearchCount search=(SearchCount)
            parent.parent.thisManageSearchPanel.
                theList[1].getSelectedItem();
        if(search!=null)
        {
            parent.theInterpretation.addSearchCount(search);
            // The text accumulates, so two searches leave two "Includes Search [...]" parts;
            // setTitle later copies this label into the legend's description2.
            sourceLabel.setText(sourceLabel.getText()+
                " Includes Search ["+search.name+"];");
            repaint();
        }
        
    }
    /**
     * Markings are reset by the owner; the repaint makes them disappear from the map.
     */
    public void clearMarking()
    {
        parent.resetMarking();
        repaint();
    }
    
    ///////////////////////////////////////////////////////
    // Commands for manipulating interpretive map display
    ///////////////////////////////////////////////////////
    public void nextChosenLocationID()
    {
        if(chosenLocationID==-1)
        {
            chosenLocationID=RodaMap.LOC_MIN;
        }
        else
        {
            chosenLocationID++;
            chosenLocationID=chosenLocationID>RodaMap.LOC_MAX?RodaMap.LOC_MIN:chosenLocationID;
        }	
    }
    /**
     * Steps back and wraps LOC_MIN to LOC_MAX; from none (-1) it also starts at LOC_MIN, not
     * LOC_MAX.
     */
    public void prevChosenLocationID()
    {
        if(chosenLocationID==-1)
        {
            chosenLocationID=RodaMap.LOC_MIN;
        }
        else
        {
            chosenLocationID--;
            chosenLocationID=chosenLocationID<RodaMap.LOC_MIN?RodaMap.LOC_MAX:chosenLocationID;
        }	
    }
    public void paintComponent(Graphics page)
    {
        super.paintComponent(page);
        if(scaleMode)
        {
            // While the drag points toward zoom out, only the text is drawn at the drag point, and
            // the map itself is not.
            if(zoomOutFlag)
            {
                page.setColor(Color.RED);
                page.drawString("ZOOM OUT", zoom.end.getIntX(), zoom.end.getIntY());
            }
            else if(zoomInFlag)
            {
                if(drawCount)
                {
                    // During a drag, the count view is drawn with its star flag false, while the
                    // normal view passes starMode.
                    myMap.drawCount(page, baseShow, 
                        false, parent.parent.thisAtlas.counter, 
                        parent.parent.thisAtlas.counter2, labelsOn.isSelected());
                }
                else if(drawMDS)
                {
                    myMap.drawMDS(page, baseShow, 
                        starModeOn.isSelected(), labelsOn.isSelected());
                }
                else
                {
                    myMap.drawIcon(page, baseShow, 
                        parent.theInterpretation, labelsOn.isSelected(),
                            parent.marking);
                }
                // A red box marks a drag large enough to zoom in on release.
                page.setColor(Color.RED);
                page.drawRect( zoom.start.getIntX(), zoom.start.getIntY(),
                    zoom.width(), zoom.height());
            }
            else
            {
                if(drawCount)
                {
                    myMap.drawCount(page, baseShow, 
                        false, parent.parent.thisAtlas.counter,
                        parent.parent.thisAtlas.counter2, labelsOn.isSelected());
                }
                else if(drawMDS)
                {
                    myMap.drawMDS(page, baseShow, 
                        starModeOn.isSelected(), labelsOn.isSelected());
                }
                else
                {
                    myMap.drawIcon(page, baseShow, 
                        parent.theInterpretation, labelsOn.isSelected(), 
                            parent.marking);
                }
                // A blue box marks a drag that, on release, would neither zoom in nor zoom out.
                page.setColor(Color.BLUE);
                page.drawRect( zoom.start.getIntX(), zoom.start.getIntY(),
                    zoom.width(), zoom.height());
            }
        }
        else 
        if(drawCount)
        {
            myMap.drawCount(page, baseShow, 
                starMode, parent.parent.thisAtlas.counter, 
                parent.parent.thisAtlas.counter2, labelsOn.isSelected());
        }
        else if(drawMDS)
        {
            myMap.drawMDS(page, baseShow, 
                starModeOn.isSelected(), labelsOn.isSelected());
        }
        else
        {
            myMap.drawIcon(page, baseShow, 
                parent.theInterpretation, labelsOn.isSelected(), 
                    parent.marking);
        }
    }
    /**
     * Fills only the map-sized area at the top left, so a legend strip drawn below it is kept; the
     * drawing choice matches the screen without any zoom overlay.
     */
    public void paintOnImage(Image imgArg)
    {
        Graphics page=imgArg.getGraphics();
        page.setColor(Color.WHITE);
        page.fillRect( 0,0, outImageW, outImageH);
        page.setColor(Color.BLACK);
        if(drawCount)
        {
            myMap.drawCount(page, baseShow, 
                starMode, parent.parent.thisAtlas.counter, 
                parent.parent.thisAtlas.counter2, labelsOn.isSelected());
        }
        else if(drawMDS)
        {
            myMap.drawMDS(page, baseShow, 
                starModeOn.isSelected(), labelsOn.isSelected());
        }
        else
        {
            myMap.drawIcon(page, baseShow, parent.theInterpretation, 
                labelsOn.isSelected(), parent.marking);
        }
    }
    /**
     * Handles mouse input: a press records one corner, a drag updates the other and sets
     * scaleMode, a release zooms in, zooms out or does neither, and a click picks a spot.
     */
    public class ZoomListener extends MouseAdapter
    implements MouseMotionListener
    {
        FSpot select;
        /**
         * Pick radius in pixels, passed to isNear.
         */
        int size=10;
        int mouseX;
        int mouseY;
        
        public ZoomListener()
        {
            zoom=new FRectangle();
        }
    
        /**
         * Picks the first spot in myMap.spots within size of the click, in list order; later spots
         * also in range are ignored.
         */
        public void mouseClicked(MouseEvent event)
        {
        
            FPoint mouse=new FPoint(event.getX(), event.getY());
            // Assume off until it is on 
            zoomInFlag=false;
            zoomOutFlag=false;
            String theText="Empty\n "+mouse.toString();
        
            Iterator<FSpot> e=myMap.spots.iterator();
            boolean done=false;
        
            while(e.hasNext()&&!done)
            {
                select=e.next();
                if(select.current.isNear(mouse, size))
                {
                    done=true;
                    chosenLocationID=select.id;
                }
            }
            if(done)
            {
                // Reset colours; the chosen spot gets the selected colour.
                Iterator<FSpot> f=myMap.spots.iterator();
                while(f.hasNext())
                {
                    FSpot pick=f.next();
                    pick.currentColor=unSelectedColor;
                    // After a pick, spots in the group named noSelectMe stay black, all others
                    // become groupColor, and the picked one becomes selectedColor.
                    if(!pick.location.group.name.equals(noSelectMe))
                    {
                        pick.currentColor=groupColor;
                    }
                }
                select.currentColor=selectedColor;
                // Only the right button (BUTTON3) edits the interpretation; other buttons just
                // select.
                if(event.getButton()==MouseEvent.BUTTON3)
                {
                    int selection=theLegend.getValueOfSelectedItem();
                    if(addModeButton.isSelected())
                    {
                        parent.theInterpretation.set(select.id,selection);
                    }
                    else
                    {
                        parent.theInterpretation.unset(select.id, selection);
                    }
                    
                    // Clears this location's marking; id 1 maps to index 0.
                    parent.marking[select.id-1]=false;
                }
                parent.setTop(select.id);
                theText=" Point  "+select.id+"\n "
                    +select.location.name;
                // Index 0 in the owner's file list counts as no map, so only higher indices show
                // the chosen map name.
                if(parent.fileList.getSelectedIndex()>0)
                {
                    theText=theText+"\non Map "+
                        parent.chosenItemName;
                }
                else
                {
                    theText=theText+"\nNo map selected. ";
                }
            }
            // When no spot was near, the text still shows "Empty" and the click point.
            if(myDataPanel!=null)
            {
                myDataPanel.text.setText(theText);
                myDataPanel.repaint();
            }
            repaint();
    }
    
    /**
     * The flags are cleared here so that an earlier overlay does not linger into the next drag.
     */
    public void mousePressed(MouseEvent event)
    {
        zoom.start=new FPoint(event.getX(), event.getY());
        // Assume off until it is on 
        zoomInFlag=false;
        zoomOutFlag=false;
    }
    /**
     * Zoom in when the end is much greater than the start by the isMuchGreaterThan test with
     * margin 10, zoom out when the start is much greater than the end, otherwise neither.
     */
    public void mouseDragged(MouseEvent event)
    {
        scaleMode=true;
        // Assume off until it is on 
        zoomInFlag=false;
        zoomOutFlag=false;
        zoom.end=new FPoint(event.getX(), event.getY());
        
        if(zoom.end.isMuchGreaterThan(zoom.start, 10))
        {
            zoomInFlag=true;
            // inefficient - use graphics page for temporary.
            repaint();
        }
        else
        {
            if(zoom.start.isMuchGreaterThan(zoom.end, 10))
            {
                zoomOutFlag=true;
            }
            repaint();
        }
        
    }
    /**
     * Acts only after a drag; a plain click leaves scaleMode false, so its release changes
     * nothing. The same test as in the drag decides the outcome.
     */
    public void mouseReleased(MouseEvent event)
    {
        if(scaleMode)
        {
            // Assume off until it is on 
            zoomInFlag=false;
            zoomOutFlag=false;
            zoom.end=new FPoint(event.getX(), event.getY());
            // Do the scaling only if the area is big enough
            if(zoom.end.isMuchGreaterThan(zoom.start, 10))
            {
                // show now holds the zoom rectangle and myMap.scale does the rescaling, while
                // drawing keeps passing baseShow.
                show=zoom;
                myMap.scale(show);
            }
            else if(zoom.start.isMuchGreaterThan(zoom.end, 10))
            {
                // Zooming out returns to the full view in one step, not level by level.
                show=baseShow;
                myMap.reset();
            }
            repaint();
            // repaint only queues a paint, which runs after this handler returns and so already
            // sees scaleMode false and draws the plain map.
            scaleMode=false;
        }
    }
    /**
     * Left empty, but required by MouseMotionListener.
     */
    public void mouseMoved(MouseEvent event)
    {
    }
    }
}
