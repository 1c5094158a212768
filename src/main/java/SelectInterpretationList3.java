/*
 * Lists each file in an interpretation directory as a check box row, below a preview area.
 * Hovering over a row passes its stored index to updateThisLineItem, which draws that file's title
 * into an image and puts it in the preview. Clicking a row loads the file into the map panel's
 * left side and switches the interpretation tabs to that panel. refreshFileList rebuilds the rows,
 * their listeners and lineItemHolder together, so the listener indexes match the array. The frame
 * passed in must already hold its Atlas, interp tabs and map panel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class SelectInterpretationList3 extends JPanel {

    JPanel display ;
	JPanel displayList ;
    RodaToolBench parent;
	Atlas theAtlas ;
	MagicViewer theViewer ;
    JTabbedPane thePlace;
   InterpretAMapPanel theComponent ;
    WConsole console;
	SelectionListener theListener;
    
    /**
     * This directory is used when the constructor gets a null or empty name, and sharedList
     * records that case.
     */
    String dataDirectory = "InterpretiveData" ;
	boolean sharedList = false;
	File [] filesFound;
	String chosenFile;
	LineItem[] lineItemHolder;
	LineItemShow show;
	Image showImage;
	JScrollPane listPane;
	File   dataDirectoryFile ;
    String tempName;
	String tempTitle;
    LineItem tempLineItem;
	JButton refresh ;
   
	int WIDTH;
	int HEIGHT;
	int MIN_WIDTH  = 10 ;
	int MIN_HEIGHT = 10 ;
	int DEFAULT_WIDTH  = 900 ;
	int DEFAULT_HEIGHT = 700 ;

	int lineHeight = 20;
    BufferedImage outImage;
    int outImageW;
	int qtyTitleLines;
	int outImageH;
	int lineHeightBig;

	JButton helpOn ;
	Box helpBox ;
    
    public SelectInterpretationList3() {
        this(900,700,null,null);
    }

    public SelectInterpretationList3(RodaToolBench parentArg) {
        this(900,700,parentArg,null);
    }

    /**
     * parentArg must be non-null, because its Atlas, interp tabs and map panel are read here at
     * once.
     */
    public SelectInterpretationList3( int widthArg, int heightArg,RodaToolBench parentArg,String dataDirectoryArg){
		setLayout(new BorderLayout());
		display      = new JPanel();
		displayList  = new JPanel();
		listPane     = new JScrollPane(displayList) ;
        parent       = parentArg ;
        theAtlas     = parent.thisAtlas ;
				if (dataDirectoryArg != null && dataDirectoryArg.length() > 0 ) {
	        dataDirectory = dataDirectoryArg ;
				} else {
					sharedList = true ;
				}
        console      = theAtlas.console ;
		lineHeight = 18 ;
		lineHeightBig = lineHeight * 2 - 4;

     	dataDirectoryFile =
			new File(dataDirectory);

			// A missing directory gives null from listFiles, and then no files are listed.
			filesFound = dataDirectoryFile.listFiles() ;
			if (filesFound == null) { filesFound = new File[0]; }

	    WIDTH  = (widthArg  < MIN_WIDTH) ? MIN_WIDTH   : widthArg ;
	    HEIGHT = (heightArg < MIN_HEIGHT) ? MIN_HEIGHT : heightArg ;
		// The height grows by 24 pixels per file: 40 files give max(700, 960) = 960, and the
		// panels then ask for 1010.
		HEIGHT = Math.max(HEIGHT, 24 * filesFound.length) ;
	
		display.setPreferredSize(new Dimension(WIDTH+50,
					HEIGHT+50));

		// display has one column with two cells: the preview at index 0 and the scroll pane at
		// index 1. updateThisLineItem and refreshFileList rely on those positions.
		display.setLayout(new GridLayout(0,1)) ;

	    displayList.setPreferredSize(new Dimension(WIDTH+50,
					HEIGHT+50));
				
		displayList.setLayout(new BoxLayout(displayList,
					BoxLayout.Y_AXIS)) ;			

		lineItemHolder = new LineItem[filesFound.length];

        thePlace = parent.interp ;
		theComponent = parent.thisInterpretAMapPanel ;

		// The preview stays blank until a row is hovered over.
		showImage = new BufferedImage(WIDTH,400,BufferedImage.TYPE_INT_RGB) ;
		show = new LineItemShow(showImage) ;
		display.add(show,0);
		
		for ( int index = 0 ; index < filesFound.length ; index++) {
             tempName = filesFound [index].getName() ;
			tempTitle = Interpretation.readTitleFromFile(filesFound[index]);
             
			if (tempName != null && tempName.length() > 0 ) {
                tempLineItem = new LineItem(tempName, tempTitle,
					filesFound[index]);
				// Each row gets its own listener holding its index, so hovering can find the row
				// in lineItemHolder. A row with an empty name is skipped, and its slot stays null.
				theListener = new SelectionListener(index,thePlace,theComponent);
				tempLineItem.addActionListener(theListener);
				tempLineItem.addMouseListener(theListener);
				
				lineItemHolder[index] = tempLineItem ;
				displayList.add(tempLineItem);
			}
		}
		// The scroll pane is made again here after the rows are added, replacing the one created
		// at the top.
		listPane = new JScrollPane(displayList) ;
		display.add(listPane,1);
		add(display,BorderLayout.CENTER) ;
		refresh = new JButton("Refresh");
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshFileList() ;
			}
		} );

		helpOn = new JButton("?") ;
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
					"On this panel, you select an interpretation file to load and use. \n " +
					"To see the title of an interpretation, place the  mouse over the file name. \n " +
					"To load an interpretation, click on the check box beside the file name.\n \n " + 
					"Before the font is loaded, you will see the title in plain text.\n " +
					"After the font has loaded, you will see the title in the RODA font.\n\n " +
					"If you have added new interpretations, you can refresh the list of files\n " + 
					"by clicking on the <Refresh> button at the bottom of the display, and then\n " +
					"clicking anywhere on the list of files.",
					"To select interpretations",JOptionPane.QUESTION_MESSAGE);
			}
		});
	
		helpBox = new Box(BoxLayout.X_AXIS) ;
		helpBox.add(helpOn) ;
		helpBox.add(refresh) ;
		add(helpBox,BorderLayout.SOUTH);
    }

	/**
	 * Rebuilds the rows from the directory in the same way as the constructor. The height only
	 * ever grows, so removing files leaves the panel at its earlier size. The old scroll pane is
	 * swapped for a new one at index 1.
	 */
	public void refreshFileList() {
		dataDirectoryFile =
			new File(dataDirectory) ;
		filesFound = dataDirectoryFile.listFiles();
		if (filesFound == null) { filesFound = new File[0]; }
		HEIGHT = Math.max(HEIGHT, 24 * filesFound.length) ;
		display.setPreferredSize(new Dimension(WIDTH + 50, HEIGHT + 50));

		displayList.setPreferredSize( new Dimension(WIDTH + 50, HEIGHT + 50) );

		lineItemHolder = new LineItem [filesFound.length];

		displayList.removeAll() ;

		for ( int index = 0 ; index < filesFound.length ; index++) {
             tempName = filesFound [index].getName() ;
			tempTitle = Interpretation.readTitleFromFile(filesFound[index]);
             
			if (tempName != null && tempName.length() > 0 ) {
                tempLineItem = new LineItem(tempName, tempTitle,
					filesFound[index]);
				theListener = new SelectionListener(index,thePlace,theComponent);
				tempLineItem.addActionListener(theListener);
				tempLineItem.addMouseListener(theListener);
				
				lineItemHolder[index] = tempLineItem ;
				displayList.add(tempLineItem);
			}
		}
		display.remove(listPane);
		listPane = new JScrollPane(displayList) ;
		display.add(listPane,1);
	}

	public void paintComponent( Graphics page ) {
        super.paintComponent(page) ;
     }

	/**
	 * Estimates the number of wrapped lines by comparing the measured text width with lineWidth
	 * less 10. For example, 50 units of width 16 on an 810 line give 1 + 800 / 800 = 2. lineWidth
	 * must be above 10.
	 */
	public int countLines(String text, int charWidth, int lineWidth) {
            int shorterLineWidth = lineWidth - 10 ; 
            int out = 1 + Atlas.measureAsciiAndRoda(text)*charWidth/shorterLineWidth ;
            return out ;
	}

	/**
	 * An index outside lineItemHolder falls back to 0, so index 7 with five rows shows the first
	 * row. The preview is removed and added back at index 0 so that it keeps its cell.
	 */
	public void updateThisLineItem(int indexArg) {
		int theIndex = (indexArg < 0) ? 0 :
			(indexArg < lineItemHolder.length) ? indexArg : 0 ;
		Image tempImage = lineItemHolder[theIndex].writeToImageWithRodaFont(800);
		display.remove(show);
		show.updateLineItemShow(tempImage);
		display.add(show,0);
	}

    class SelectionListener implements ActionListener , MouseListener {
		int index ;
    	JTabbedPane nextPlace;
		InterpretAMapPanel nextComponent ;

    	public SelectionListener ( int indexArg, JTabbedPane interpArg
			, InterpretAMapPanel IAMPArg ) {
		// The field is still its default 0 at this point, so it always takes indexArg.
		index = (index < 0) ? 0 : indexArg ;
    	 	nextPlace = interpArg;
			nextComponent = IAMPArg ;
    	}

    	public void actionPerformed(ActionEvent e) {
			LineItem pick = (LineItem) e.getSource();
			// The box is unticked at once, so a row acts like a button and can be picked again.
			pick.setSelected(false);

			nextComponent.left.loadThisInterp(pick.theFile);
			nextPlace.setSelectedComponent(nextComponent);
    	}

		public void mouseClicked(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		/**
		 * Entering a row shows its title in the preview, and repaint then redraws this whole
		 * panel.
		 */
		public void mouseEntered(MouseEvent e) {
			updateThisLineItem(index);
			repaint();
		}

		public void mouseExited(MouseEvent e) {
		}
    }

	class LineItem extends JCheckBox {
		String fileName = "" ;
		String description = "" ;
		File   theFile ;

		public LineItem (String fileNameArg, String descriptionArg,
			File theFileArg) {
			super ("",false);
				fileName = (fileNameArg == null) ? "" : fileNameArg ;
			setText(fileName);
			// A missing title is shown as the literal "no way".
			description = (descriptionArg == null) ? "no way" : descriptionArg ;
			theFile = theFileArg;
		}

		public void paintComponent( Graphics g ) {
			super.paintComponent(g);
		}

		/**
		 * Sizes the image from the title length. With lineHeight 18, margin is 9, and each glyph
		 * is 16 wide plus 3 spacing. A title of width 60 at WidthArg 800 then needs 1 + 1140 / 800
		 * = 2 lines, for a height of 50 + 9 + 41 * 2 = 141. The image is stored in the outer
		 * outImage fields, and each later call overwrites them.
		 */
		public BufferedImage writeToImageWithRodaFont(int WidthArg) {

			int margin = (int)(lineHeight * .5) ;
			int line = margin;
			int innerLineH = 12;
			int indent =  10 ;
			int space = 3;

			int rHeight ;
			int rWidth  ;

			rHeight = lineHeightBig ;
			rWidth  = rHeight / 2 ;

			int descriptionSize = Atlas.measureAsciiAndRoda(description);
			int qtyTitleLines = 1 + descriptionSize * (rWidth + space) / WidthArg ;

			outImageW = WidthArg ;
			line = lineHeightBig;
			outImageH = 50 + margin + (lineHeightBig + margin) * qtyTitleLines ;
			outImage = new BufferedImage(outImageW, outImageH, BufferedImage.TYPE_INT_RGB);
			Graphics page = outImage.getGraphics();
			page.setColor(Color.WHITE);
			page.fillRect(0,0,outImageW,outImageH);

			// The text may wrap within the width less both margins, which is 782 for WidthArg 800.
			drawRodaString(page, description, indent,  line,rWidth, rHeight,outImageW-(margin*2));
			line += lineHeightBig * qtyTitleLines;
					
			page.setColor(Color.RED);
			page.drawRect(3,4, outImageW - 6, outImageH - 8);
			return outImage;
		}

		public void drawRodaString(Graphics g, String text,
			int xArg, int yArg, int wArg, int hArg, int wTotal) {

			// falls back to plain text until the RODA font is loaded
			theViewer = theAtlas.aViewer ;
			// The viewer is read from the Atlas on every call, so rows drawn after the font loads
			// use it without the list being rebuilt.
			if (theViewer == null || theViewer.theFont == null) {
				g.setColor(Color.RED);
				g.drawString(text, xArg,
						 yArg );
			} else {
				// The viewer gets y less lineHeightBig, which is 0 for the title line, while the
				// plain drawString above uses yArg as its baseline.
				theViewer.drawMeOnImage(Atlas.convertAsciiAndRoda(text), g,
					xArg, yArg - lineHeightBig, wArg, hArg, wTotal ) ;
			}
		}
	}

	class LineItemShow extends JPanel {
		Image showImage ;
	
		public LineItemShow (Image showImageArg) {
			setLayout(new FlowLayout()) ;
			showImage = showImageArg ;
		}

		/**
		 * This only swaps the image; the caller must repaint for the new image to show.
		 */
		public void updateLineItemShow (Image showImageArg) {
			showImage = showImageArg ;
		}

		/**
		 * The background is cleared first, so no part of a taller earlier image stays.
		 */
		public void paintComponent(Graphics h) {
			super.paintComponent(h);
			h.drawImage(showImage, 0, 0, null) ;
		}
	}
}
