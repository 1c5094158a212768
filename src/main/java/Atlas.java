import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * What the panels of the tool bench share: the console, the wait cursor, the chosen data files,
 * the search counts and the viewer that draws word-forms.
 */
public class Atlas {

	String version = " 1.0";
	WConsole console = new WConsole();
	Cursor WaitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	File[] batchFileList;
	/**
	 * Counts of searches A and B by location id; null until a count exists.
	 */
	Hashtable<String, Integer> counter;
	Hashtable<String, Integer> counter2;
	MagicViewer aViewer = new MagicViewer();

	/**
	 * Letters for dialect forms that a plain keyboard lacks.
	 */
	String[] keyboardLetters = {"\u00e4", "\u00f6", "\u00e5", "\u0161", "\u017e", "\u014b", "\u0259", "\u0283", "\u0292"};
	JTextComponent lastField;

	/**
	 * One character for each character of the text; null counts as empty.
	 */
	public static Vector<RCharacter> convertAsciiAndRoda(String arg) {
		Vector<RCharacter> result = RCharacter.empty();
		String text = (arg == null) ? "" : arg;
		for (int index = 0; index < text.length(); index++) {
			result.add(new RCharacter(new RPair(text.substring(index, index + 1) + " "), null));
		}
		return result;
	}

	public static int measureAsciiAndRoda(String arg) {
		return convertAsciiAndRoda(arg).size();
	}

	/**
	 * Gives each panel a row of letter buttons. A button types its letter into the text field
	 * that last had the focus; the buttons take no focus themselves.
	 */
	public void addKeyboard(CountPanel countPanel, LegendEntryPanel legendPanel) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(
				"permanentFocusOwner", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getNewValue() instanceof JTextComponent) {
					lastField = (JTextComponent) e.getNewValue();
				}
			}
		});
		countPanel.add(keyboardRow());
		legendPanel.add(keyboardRow());
	}

	JPanel keyboardRow() {
		JPanel row = new JPanel();
		for (final String letter : keyboardLetters) {
			JButton key = new JButton(letter);
			key.setFocusable(false);
			key.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (lastField != null) {
						lastField.replaceSelection(letter);
					}
				}
			});
			row.add(key);
		}
		return row;
	}

} // end class Atlas
