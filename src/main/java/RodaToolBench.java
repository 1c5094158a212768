/*
 * Opens the main window with a cover tab and a progress bar. The constructor then starts a setup
 * thread that builds the Atlas and the working panels. When they exist, one task on the event
 * dispatch thread adds them as tabs of nested tabbed panes under the base pane. Panels get this
 * frame and read its fields while they are built, so the order of construction in run matters.
 * refreshFileList passes the Atlas batch file list on to three of the panels.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class RodaToolBench extends JFrame implements Runnable {
	private String copyright = "(c) Copyright 2004, 2006, 2007 " + 
"Jordan Q. Sample.  All rights reserved.";

    /**
     * The thread is created with the frame but started only at the end of the constructor, after
     * initComponents has made the progress bar that run updates.
     */
    Thread t = new Thread( this, "RODA ToolBench Set up thread" ) ;

	int WIDTH  = 900;
	int HEIGHT = 700;

	Atlas thisAtlas;

	JPanel messages ;
	ImagePanel theCover;
	SelectFileListPanel thisSelectFileListPanel;
	SelectFileListPanel thisSelectFileListPanel2;
	CountPanel thisCountPanel;
	ManageSearchPanel thisManageSearchPanel;
	InterpretACountPanel thisInterpretACountPanel;
	LegendEntryPanel thisLegendEntryPanel;
	ViewListPanel thisViewListPanel;
	ViewBigListPanel thisViewBigListPanel;
	ViewBigListAnyMapPanel thisViewBigListAnyMapPanel;
	MdsViewPanel thisMdsViewPanel;
	MdsAnalysisPanel thisMdsAnalysisPanel ;
	InterpretAMapPanel thisInterpretAMapPanel;
	SelectInterpretationList3 thisSelectInterpretationList;
	ViewACountPanel thisViewACountPanel;
	HelpPanel thisHelpPanel;

	JTabbedPane base ;
	JTabbedPane search   ;
	JTabbedPane analyze  ;
	JTabbedPane interp   ;
	JTabbedPane tools  ;
	
	JProgressBar progress;

	public RodaToolBench() {
		initComponents();
		t.start();
	}

	/*
	 * shows the cover with a progress bar while the parts are set up
	 */
	private void initComponents() {
		
		base = new JTabbedPane();
		theCover = new ImagePanel("cover.jpg","",990,790);
		
		progress = new JProgressBar( 0,0,100 ) ;
		progress.setValue(0);
		progress.setStringPainted(true);
		theCover.add( progress, BorderLayout.NORTH ) ;
		base.addTab("FODA",theCover);

		getContentPane().add( base );

        setFont(new Font("Arial", Font.PLAIN, 12)); 
        setBounds(2,2,WIDTH,HEIGHT);
        // Closing the window exits the whole JVM, which also ends the setup thread if it is still
        // building panels.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                System.exit(0) ;
            }
        });
        setVisible(true);
        // pack runs after setBounds, so the final size comes from the preferred sizes of the
        // contents rather than from WIDTH and HEIGHT.
        pack() ;
	}

	/*
	 * Thread to get parts together
	 * started from the constructor
	 */
	public void run() {
		// This runs on the setup thread, not the event dispatch thread. The panels below are built
		// here before they are shown; the progress bar and the tabs of the shown window are changed
		// on the event dispatch thread, which paints them.
		showProgress(10);
		// The Atlas must exist before any panel is built, because panels reach it through this
		// frame; SelectInterpretationList3, for one, reads thisAtlas in its constructor.
		thisAtlas = new Atlas() ;
		
		setTitle("FODA" + thisAtlas.version );
		showProgress(15);
		messages  = new JPanel() ;
		messages.setMaximumSize(new Dimension (WIDTH,HEIGHT) );

		showProgress(20);
		thisCountPanel = new CountPanel(this) ;

		showProgress(30);
		thisManageSearchPanel = new ManageSearchPanel(750,600,this);

		showProgress(40);
		thisInterpretACountPanel = new InterpretACountPanel(this);

		showProgress(42);
		thisViewACountPanel = new ViewACountPanel(this);

		showProgress(44);
		thisMdsViewPanel = new MdsViewPanel(this);
		thisSelectFileListPanel2 = new SelectFileListPanel(thisAtlas, this, "InterpretiveData" ) ;
		// The analysis panel is given the view panel and the second file list, so both are built
		// just before it.
		thisMdsAnalysisPanel = new MdsAnalysisPanel(this , thisMdsViewPanel, thisSelectFileListPanel2);

		showProgress(50);
		// The map panel must come first, because the legend panel takes its legend and the legend
		// is then told of the legend panel, which links the two both ways. The Atlas keyboard
		// needs both the count panel and the legend panel.
		thisInterpretAMapPanel = new InterpretAMapPanel(this);
		thisLegendEntryPanel = new LegendEntryPanel(this, thisInterpretAMapPanel.left.theLegend);
		thisInterpretAMapPanel.left.theLegend.hasALegendEntryPanel( thisLegendEntryPanel) ;
		thisAtlas.addKeyboard(thisCountPanel,thisLegendEntryPanel);

		showProgress(60);
		thisViewListPanel = new ViewListPanel(this);
		thisViewBigListPanel = new ViewBigListPanel(this);
		thisViewBigListAnyMapPanel = new ViewBigListAnyMapPanel(this);
		thisHelpPanel = new HelpPanel(this);

		messages.add( new JScrollPane (
				thisAtlas.console)  );

		showProgress(80);
		search   = new JTabbedPane();
		analyze  = new JTabbedPane();
		interp   = new JTabbedPane();
		tools  = new JTabbedPane();

		thisSelectFileListPanel = new SelectFileListPanel(thisAtlas,this,null);

		showProgress(84);
		// Built after interp and thisInterpretAMapPanel exist, because its constructor reads both
		// from this frame.
		thisSelectInterpretationList = new SelectInterpretationList3(this);

		// Tabs are added to the shown window inside one task on the event dispatch thread. The
		// values 86 and 90 are set in that same task, so the bar shows 100 when it next paints.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				interp.addTab("Select Interpretive Map"    ,  thisSelectInterpretationList);	
				interp.addTab("Show Interpretive Map"      ,  thisInterpretAMapPanel);
				interp.addTab("Create Title or Legend"     ,  thisLegendEntryPanel );


				base.addTab("Interpret Data",interp);

				search.addTab("Show Map of Searches",thisInterpretACountPanel);
				search.addTab("View Search Results"            ,thisViewACountPanel);

				analyze.addTab("MDS Analysis",thisMdsAnalysisPanel);
				analyze.addTab("View MDS",thisMdsViewPanel);
				analyze.addTab("Select interpretations",thisSelectFileListPanel2);
				base.addTab("Analyze Data",analyze);

				progress.setValue(86);

				progress.setValue(90);
				base.addTab("Help",thisHelpPanel);
				tools.addTab("Console",messages);

				progress.setValue(100);
			}
		});
	}

	/**
	 * Moves the progress bar on the event dispatch thread, which paints it.
	 */
	void showProgress(final int value) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setValue(value);
			}
		});
	}

	/**
	 * Call this only after run has built the three panels, since it uses their fields directly.
	 * Each panel gets the same batchFileList from the Atlas.
	 */
	public void refreshFileList() {
	    thisInterpretAMapPanel.resetFileList(thisAtlas.batchFileList);
		thisInterpretACountPanel.resetFileList(thisAtlas.batchFileList);
		thisViewBigListAnyMapPanel.resetFileList(thisAtlas.batchFileList);
}
	
	public static void main(String [] args) {
		//Use the event dispatch thread to build the UI
		//for thread safety.

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               try {
					// An exception thrown while building the frame is shown in a dialog. Errors
					// raised later on the setup thread happen outside this try.
					new RodaToolBench().setVisible(true) ;
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "We are sorry." +
							"\t\n"+
							"There has been a problem running this program.\n" +
							" You should close the program and try again.\n\n" +
							" The problem is: \n" + e );
                }
            }
        });
	}
}
