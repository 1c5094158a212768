import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The tool bench as RodaToolBench.main starts it, built once for all tests, and what the tests
 * need to drive it as a user would: clicks, chosen files and answers to its option panes.
 */
class TestBench {

	static RodaToolBench bench;
	/**
	 * For each change of the start's tabs and progress bar: whether the event thread made it.
	 */
	static List<Boolean> shownOnEventThread = new java.util.Vector<Boolean>();

	static synchronized RodaToolBench get() throws Exception {
		if (bench == null) {
			AtomicReference<RodaToolBench> made = new AtomicReference<RodaToolBench>();
			SwingUtilities.invokeAndWait(() -> {
				made.set(new RodaToolBench());
				made.get().base.addContainerListener(new ContainerAdapter() {
					public void componentAdded(ContainerEvent e) {
						shownOnEventThread.add(SwingUtilities.isEventDispatchThread());
					}
				});
				made.get().progress.addChangeListener(e -> shownOnEventThread.add(SwingUtilities.isEventDispatchThread()));
			});
			made.get().t.join();
			onEdt(() -> {});
			bench = made.get();
		}
		return bench;
	}

	static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	static void mouse(Component target, int id, int x, int y, int button) throws Exception {
		onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, x, y, 1,
				false, button)));
	}

	static void click(Component target, int x, int y, int button) throws Exception {
		mouse(target, MouseEvent.MOUSE_CLICKED, x, y, button);
	}

	static void drag(Component target, int fromX, int fromY, int toX, int toY) throws Exception {
		mouse(target, MouseEvent.MOUSE_PRESSED, fromX, fromY, MouseEvent.BUTTON1);
		mouse(target, MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.BUTTON1);
		mouse(target, MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1);
	}

	/**
	 * A file chooser that answers every dialog by choosing the file, as a user would.
	 */
	static JFileChooser choosing(File file) {
		return new JFileChooser() {
			public int showSaveDialog(Component parent) {
				return APPROVE_OPTION;
			}

			public int showOpenDialog(Component parent) {
				return APPROVE_OPTION;
			}

			public File getSelectedFile() {
				return file;
			}
		};
	}

	/**
	 * Runs the job on the event thread and answers each option pane it opens: a message pane with
	 * OK, an input pane with the next answer (null cancels). Returns the messages shown.
	 */
	static List<String> answering(Runnable job, String... answers) throws Exception {
		List<String> seen = new ArrayList<String>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		AtomicReference<Boolean> done = new AtomicReference<Boolean>(false);
		SwingUtilities.invokeLater(() -> {
			try {
				job.run();
			} catch (Throwable e) {
				failure.set(e);
			}
			done.set(true);
		});
		int next = 0;
		long end = System.currentTimeMillis() + 30000;
		while (!done.get() && System.currentTimeMillis() < end) {
			JOptionPane pane = showingPane();
			if (pane != null) {
				seen.add(String.valueOf(pane.getMessage()));
				String answer = pane.getWantsInput() && next < answers.length ? answers[next] : null;
				if (pane.getWantsInput()) {
					next++;
				}
				onEdt(() -> {
					if (answer != null) {
						pane.setInputValue(answer);
					}
					pane.setValue(answer != null || !pane.getWantsInput() ? JOptionPane.OK_OPTION
							: JOptionPane.CANCEL_OPTION);
				});
			}
			Thread.sleep(20);
		}
		assertTrue("the job ended", done.get());
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		return seen;
	}

	static JOptionPane showingPane() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
				return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
			}
		}
		return null;
	}

	static BufferedImage picture(JComponent component) throws Exception {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		onEdt(() -> component.paint(image.getGraphics()));
		return image;
	}

	static boolean samePicture(BufferedImage a, BufferedImage b) {
		for (int x = 0; x < a.getWidth(); x++) {
			for (int y = 0; y < a.getHeight(); y++) {
				if (a.getRGB(x, y) != b.getRGB(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A spot no other spot stands within 10 pixels of, so a click there picks it alone.
	 */
	static FSpot isolatedSpot(DMap map) {
		for (FSpot spot : map.spots) {
			boolean alone = true;
			for (FSpot other : map.spots) {
				alone = alone && (other == spot || !other.current.isNear(spot.current, 12));
			}
			if (alone) {
				return spot;
			}
		}
		throw new AssertionError("no spot stands alone");
	}

	/**
	 * The text of a row of characters, as MagicViewer draws it.
	 */
	static String text(List<RCharacter> content) {
		StringBuilder result = new StringBuilder();
		for (RCharacter each : content) {
			result.append(each);
		}
		return result.toString();
	}

} // end class TestBench
