import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel offering multidimensional scaling (MDS). The buttons here forward
 * their clicks to the MDS view panel, which does the work.
 */
public class MdsAnalysisPanel extends JPanel {

  RodaToolBench parent;
  MdsViewPanel theMdsViewPanel;
  SelectFileListPanel theSelectFilePanel;

  JButton mdsCompare = new JButton("MDS Compare All");
  JButton mdsCompare2 = new JButton("MDS Distance Matrix");
  JButton mdsCompare3 = new JButton("MDS on Interpretive Maps");
  JPanel tray = new JPanel();
  Color trayColour = new Color(200, 200, 180);
  Box tray1 = new Box(BoxLayout.Y_AXIS);
  Color tray1Colour = new Color(180, 200, 180);
  JLabel tray1Label = new JLabel("MDS on Normal Data");
  Box tray2 = new Box(BoxLayout.Y_AXIS);
  Color tray2Colour = new Color(180, 180, 200);
  JLabel tray2Label = new JLabel("MDS on Interpretations");
  Box tray3 = new Box(BoxLayout.Y_AXIS);
  Color tray3Colour = new Color(180, 180, 180);
  JLabel tray3Label = new JLabel("MDS");

  JButton helpOn;
  Box helpBox;


  /*
   * This constructor is about putting buttons in the right places - all the
   * real work happens elsewhere.
   */
  public MdsAnalysisPanel(RodaToolBench parentArg, MdsViewPanel viewPanel,
      SelectFileListPanel selectPanel) {
    // Only tray2, holding the interpretive-data button, is placed in the panel; mdsCompare,
    // mdsCompare2, tray1 and tray3 are built and wired but not shown.
    parent = parentArg;
    theMdsViewPanel = viewPanel;
    theSelectFilePanel = selectPanel;
    tray.setBackground(trayColour);

    // Organize tray
    tray.setLayout(new GridLayout(0, 1));
    tray1.setBackground(tray1Colour);
    tray2.setBackground(tray2Colour);
    tray3.setBackground(tray3Colour);

    tray2.add(tray2Label);
    tray3.add(tray3Label);

    // Add buttons for InterpretiveData MDS
    tray2.add(mdsCompare3);

    setLayout(new BorderLayout());
    tray.add(tray2);
    add(tray, BorderLayout.CENTER);

    // Each button triggers the matching button on the view panel with doClick, which runs its
    // listeners synchronously on this thread.
    mdsCompare.addActionListener(new ActionListener() {
      // go and ask theMdsViewPanel to perform this (as if it were a button
      // click)
      public void actionPerformed(ActionEvent event) {
        // The wait cursor is set and cleared within one event-thread call, so it may not repaint
        // before the work finishes.
        MdsAnalysisPanel.this
            .setCursor(MdsAnalysisPanel.this.parent.thisAtlas.WaitCursor);
        MdsAnalysisPanel.this.theMdsViewPanel.mdsCompare.doClick();
        // A null cursor makes this panel inherit its parent's cursor again.
        MdsAnalysisPanel.this.setCursor(null);
      }
    });

    mdsCompare2.addActionListener(new ActionListener() {
      // go and ask theMdsViewPanel to perform this (as if it were a button
      // click)
      public void actionPerformed(ActionEvent event) {
        MdsAnalysisPanel.this
            .setCursor(MdsAnalysisPanel.this.parent.thisAtlas.WaitCursor);
        MdsAnalysisPanel.this.theMdsViewPanel.mdsCompare2.doClick();
        MdsAnalysisPanel.this.setCursor(null);
      }
    });

    mdsCompare3.addActionListener(new ActionListener() {
      // go and ask theMdsViewPanel to perform this (as if it were a button
      // click)
      public void actionPerformed(ActionEvent event) {
        MdsAnalysisPanel.this
            .setCursor(MdsAnalysisPanel.this.parent.thisAtlas.WaitCursor);
        MdsAnalysisPanel.this.theMdsViewPanel.mdsCompare3.doClick();
        MdsAnalysisPanel.this.setCursor(null);
      }
    });

    helpOn = new JButton("?");
    helpOn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JOptionPane
            .showMessageDialog(
                null,
                "Multidimensional Scaling (MDS) can be applied to Interpretive Data to produce \n a map showing linguistic (not geographic) distances.\n\n For interpretive data in the InterpetiveData directory, select files on the <Select interpretations> tab. \n Then, use the button on this panel to apply the MDS process.  \n View the results on the <View MDS> tab. ",
                "To apply MDS to the selected data files",
                JOptionPane.QUESTION_MESSAGE);
      } // actionPerformed
    });
    // The help button sits at the bottom, apart from the action buttons in the centre.
    helpBox = new Box(BoxLayout.X_AXIS);
    helpBox.add(helpOn);
    add(helpBox, BorderLayout.SOUTH);
  } // constructor

} // class MdsAnalysisPanel
