import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A check box for each file of a data directory; "Use selected files" makes the checked files
 * the ones in use. With no directory given, it lists the shared normal data folder, and the files
 * in use also become the atlas's batch file list.
 */
public class SelectFileListPanel extends JPanel {

	Atlas theAtlas;
	RodaToolBench parent;
	String dataDirectory = "NormalData";
	boolean sharedList = false;
	File[] filesFound;
	JCheckBox[] fileBox;
	JPanel displayList = new JPanel();
	ShowPanel theShow = new ShowPanel();
	JButton useSelected = new JButton("Use selected files");
	JButton refresh = new JButton("Refresh");
	JButton helpOn = new JButton("?");

	public SelectFileListPanel(Atlas atlasArg, RodaToolBench parentArg, String dataDirectoryArg) {
		theAtlas = atlasArg;
		parent = parentArg;
		if (dataDirectoryArg != null) {
			dataDirectory = dataDirectoryArg;
		} else {
			sharedList = true;
		}
		displayList.setLayout(new BoxLayout(displayList, BoxLayout.Y_AXIS));
		refreshFileList();

		setLayout(new BorderLayout());
		JPanel lists = new JPanel(new GridLayout(1, 0));
		lists.add(new JScrollPane(displayList));
		lists.add(new JScrollPane(theShow));
		add(lists, BorderLayout.CENTER);

		useSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				useSelectedFiles();
			}
		});
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshFileList();
			}
		});
		helpOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null,
					"On this panel, you select the data files to work with. \n " +
					"Click on the check box beside each file to use, \n " +
					"then click on <Use selected files>. The files in use are listed on the right.\n\n " +
					"If you have added new files, click on <Refresh> to list them.",
					"To select data files", JOptionPane.QUESTION_MESSAGE);
			}
		});
		Box helpBox = new Box(BoxLayout.X_AXIS);
		helpBox.add(helpOn);
		helpBox.add(useSelected);
		helpBox.add(refresh);
		add(helpBox, BorderLayout.SOUTH);
	}

	/**
	 * Lists the files of the directory again; a missing directory lists nothing.
	 */
	public void refreshFileList() {
		File[] found = new File(dataDirectory).listFiles();
		filesFound = (found == null) ? new File[0] : found;
		Arrays.sort(filesFound);
		fileBox = new JCheckBox[filesFound.length];
		displayList.removeAll();
		for (int index = 0; index < filesFound.length; index++) {
			fileBox[index] = new JCheckBox(filesFound[index].getName());
			displayList.add(fileBox[index]);
		}
		displayList.revalidate();
		displayList.repaint();
	}

	/**
	 * The checked files become the files in use; none checked means none chosen (null).
	 */
	public void useSelectedFiles() {
		Vector<File> chosen = new Vector<File>();
		for (int index = 0; index < filesFound.length; index++) {
			if (fileBox[index].isSelected()) {
				chosen.add(filesFound[index]);
			}
		}
		theShow.setFiles(chosen.isEmpty() ? null : chosen.toArray(new File[0]));
		if (sharedList) {
			theAtlas.batchFileList = theShow.batchFileList;
			parent.refreshFileList();
		}
	}

	/**
	 * Lists the files in use.
	 */
	class ShowPanel extends JTextArea {
		File[] batchFileList;

		ShowPanel() {
			setEditable(false);
			setText("Files in use: none");
		}

		void setFiles(File[] files) {
			batchFileList = files;
			setText("Files in use:");
			if (files != null) {
				for (File each : files) {
					append("\n" + each.getName());
				}
			}
		}
	}

} // end class SelectFileListPanel
