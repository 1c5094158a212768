/*
 * Shows one numbered entry as a single horizontal row, with an index label and a mark button on
 * the left and a wide ItemView panel on the right that draws a Vector of RCharacter. setContent
 * flattens the character vectors in slots [0..1][0..1][0..2] of the data source's array into that
 * vector, inserting separator characters between filled slots. setContentDirectly replaces the
 * vector outright. The mark button flags the current location in the interpret-map panel's marking
 * array, and ItemView paints through the MagicViewer when one is set, otherwise falling back to a
 * plain text dump.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * <p>Class for showing an entire word-form on one line</p>
 */
public class MagicBigView extends Box {

	RodaToolBench grandParent;
	MagicViewer viewer;

	Box outer = new Box(BoxLayout.X_AXIS);
	Box frontTray = new Box(BoxLayout.Y_AXIS);
	Dimension longFieldDimension = new Dimension(1200, 50);
	JLabel myIndex = new JLabel("item");
	/**
	 * The mark button treats this as a 1-based location, so location 1 sets marking[0]. setContent
	 * and setContentOld update it, but setContentDirectly does not.
	 */
	int locationNum = 1;
	JButton markButton = new JButton("*");
	ItemView longField = new ItemView(longFieldDimension, Color.WHITE);

	/**
	 * These static separators are shared by every instance. setContent and setContentOld insert
	 * them between groups of content.
	 */
	public final static RCharacter comma = new RCharacter(new RPair("X2"),
			null);
	public final static RCharacter semicolon = new RCharacter(new RPair("X3"),
			null);
	public final static RCharacter dash = new RCharacter(new RPair("X4"), null);

	int WIDTH; // overall width
	int HEIGHT; // height of each word box
	int MIN_WIDTH = 10;
	int MIN_HEIGHT = 20;
	int DEFAULT_WIDTH = 800;
	int DEFAULT_HEIGHT = 50;


	/**
	 * @param viewerArg Magic Viewer
	 */
	public MagicBigView(MagicViewer viewerArg, RodaToolBench grandParentArg) {
		super(BoxLayout.Y_AXIS);
		viewer = viewerArg;
		grandParent = grandParentArg;
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
		setBorder(new EtchedBorder(Color.BLACK, Color.RED));
		
		markButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Locations outside RodaMap.LOC_MIN..LOC_MAX mark nothing, but the panel still
				// repaints. For example, locationNum 5 sets marking[4].
				if((RodaMap.LOC_MIN <= locationNum) && (locationNum <= RodaMap.LOC_MAX))
					grandParent.thisInterpretAMapPanel.marking[locationNum - 1] = true;
				grandParent.thisInterpretAMapPanel.repaint();
			}
		});
		
		frontTray.add(myIndex);
		frontTray.add(markButton);
		outer.add(frontTray);
		outer.add(longField);
		add(outer);
	} // MagicBigView constructor

	public void drawMe() {
		longField.drawMe();
	}

	/**
	 * <p>Draws the field in the given graphics context.</p>
	 *
	 * @param g graphics object for display here
	 */
	public void drawMe(Graphics g) {
		longField.drawMe(g);
	}

	/**
	 * Set the content (the word before the fancy processing)
	 *
	 * @param id is the ID of the word (should be at least 1)
	 * @param sister is DataSource giving the data itself
	 */
	public void setContent(int id, RodaDataSource sister) {
		locationNum = id;
		myIndex.setText("" + id);
		RodaNormalMapView.RCharacterVector[][][] tem = sister.getDataValue(id);
		// The vector is reset before appending, so calling setContent again replaces the previous
		// entry instead of extending it.
		longField.initialize();
		
		// Within each [i][j] group, slot 0 is appended with no leading separator, while slots 1
		// and 2 each get a comma first. If slot 0 is null but slot 1 is filled, the group
		// therefore starts with a comma.
		if (tem[0][0][0] != null)
			longField.content.addAll(tem[0][0][0].get());
		
		if (tem[0][0][1] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[0][0][1].get());
		}
		if (tem[0][0][2] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[0][0][2].get());
		}
		
		// A semicolon introduces the [0][1] group only when at least one of its three slots is
		// filled. For example, if only tem[0][0][0]=A and tem[0][1][2]=C are set, the result is A,
		// semicolon, comma, C.
		if((tem[0][1][0] != null) || (tem[0][1][1] != null) || (tem[0][1][2] != null)){
			longField.content.add(semicolon);
		}
		if (tem[0][1][0] != null)
			longField.content.addAll(tem[0][1][0].get());
		
		if (tem[0][1][1] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[0][1][1].get());
		}
		if (tem[0][1][2] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[0][1][2].get());
		}
		
		// A dash separates the [0] half from the [1] half and is added when any of the six [1]
		// slots is filled.
		if((tem[1][0][0] != null) || (tem[1][0][1] != null) || (tem[1][0][2] != null) ||
		   (tem[1][1][0] != null) || (tem[1][1][1] != null) || (tem[1][1][2] != null)){
			longField.content.add(dash);
		}
		
		if (tem[1][0][0] != null)
			longField.content.addAll(tem[1][0][0].get());
		
		if (tem[1][0][1] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[1][0][1].get());
		}
		if (tem[1][0][2] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[1][0][2].get());
		}
		
		// The [1][1] group follows the same semicolon rule, so a dash is followed directly by a
		// semicolon when the [1][0] group is empty.
		if((tem[1][1][0] != null) || (tem[1][1][1] != null) || (tem[1][1][2] != null)){
			longField.content.add(semicolon);
		}
		if (tem[1][1][0] != null)
			longField.content.addAll(tem[1][1][0].get());
		
		if (tem[1][1][1] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[1][1][1].get());
		}
		if (tem[1][1][2] != null){
			longField.content.add(comma);
			longField.content.addAll(tem[1][1][2].get());
		}
	} // setContent(int, RodaDataSource)

	/**
	 * When content is non-null, the field holds the caller's vector itself, not a copy. When
	 * content is null, the field is left with the empty vector from initialize.
	 */
	public void setContentDirectly(String id, Vector<RCharacter> content) {
		myIndex.setText("" + id);
		longField.initialize();
		if (content != null)
			longField.content = content;
	} // setContentDirectly(String, Vector<RCharacter>)

	/**
	 * Eight slots are appended in the order [0][0][0], [0][1][0], [0][0][1], [0][1][1], then the
	 * same for [1], with seven commas between them. Null slots contribute RCharacter.empty(), and
	 * slot 2 is never read. The content is not reset first.
	 */
	public void setContentOld(int id, InterpretAMapPanel sis) {
		locationNum = id;
		myIndex.setText("" + id);
		RodaNormalMapView.RCharacterVector[][][] tem = sis.getDataValue(id);
		longField.content
				.addAll(tem[0][0][0] == null ? RCharacter.empty() : tem[0][0][0]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[0][1][0] == null ? RCharacter.empty() : tem[0][1][0]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[0][0][1] == null ? RCharacter.empty() : tem[0][0][1]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[0][1][1] == null ? RCharacter.empty() : tem[0][1][1]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[1][0][0] == null ? RCharacter.empty() : tem[1][0][0]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[1][1][0] == null ? RCharacter.empty() : tem[1][1][0]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[1][0][1] == null ? RCharacter.empty() : tem[1][0][1]
						.get());
		longField.content.add(comma);
		longField.content
				.addAll(tem[1][1][1] == null ? RCharacter.empty() : tem[1][1][1]
						.get());
	} // setContentOld(int, InterpretAMapPanel)

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	} // paintComponent(Graphics)

	/**
	 * <p>Inner class for showing the complex form (before or after
	 * complex data interpretation)</p>
	 */
	class ItemView extends JPanel {

		Vector<RCharacter> content = RCharacter.empty();


		public ItemView(Dimension d, Color colourArg) {
			setMinimumSize(d);
			setBorder(new LineBorder(colourArg));
			setBackground(Color.YELLOW);
		} // ItemView constructor

		public void initialize() {
			content = RCharacter.empty();
		}

		public void drawMe() {
			// getGraphics returns null while the panel is not displayable. A context obtained here
			// is disposed after drawing, whereas the overload taking g leaves disposal to its
			// caller.
			Graphics g = getGraphics();
			if (g != null) {
				drawMe(g);
				g.dispose();
			}
		}

		public void drawMe(Graphics g) {
			// Without a viewer, the panel fills a fixed rectangle sized from longFieldDimension
			// and writes the vector's toString at (5,10). Otherwise drawing is delegated to the
			// viewer with the given offsets.
			if (viewer == null) {
				g.setColor(new Color(180, 180, 220));
				g.fillRect(0, 0, (int)longFieldDimension.getWidth(),
						(int)longFieldDimension.getHeight());
				g.setColor(Color.BLACK);
				g.drawString(content.toString(), 5, 10);
			}else {
				viewer.drawMe(content, g, this, 0, 0, 18, 30);
			}
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// On every Swing repaint, super clears the background first and the content is then
			// redrawn over it.
			drawMe(g);
		}

	} // inner class ItemView

} // class MagicBigView
