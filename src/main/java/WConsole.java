import javax.swing.JTextArea;

/**
 * The shared message console; the newest line stands on top.
 */
public class WConsole extends JTextArea {

	public void appendToTop(String arg) {
		setText(arg + "\n" + getText());
	}

} // end class WConsole
