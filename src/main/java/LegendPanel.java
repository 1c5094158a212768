import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The legend of an interpretive map: items, each a value, an icon and a description. Icons come
 * from an icon folder, taken in the order of their file names.
 */
public class LegendPanel extends JPanel {

	String description = "";
	String description2 = "";
	String iconDirectory;
	File iconFolder;
	File[] iconFiles;
	IMapPanel parent;
	LegendEntryPanel sister;

	int maxItems = 100;
	int itemCount = 0;
	LegendItem[] legendItem = new LegendItem[maxItems];
	/**
	 * The value of the item at each index; the interpretation stores values, not indexes.
	 */
	int[] valueOfItem = new int[maxItems];
	ButtonGroup legendItemGroup = new ButtonGroup();
	/**
	 * Value to item, for the items still in the legend.
	 */
	Hashtable<Integer, LegendItem> activeItem = new Hashtable<Integer, LegendItem>();

	public LegendPanel() {
		this("System\\Icons");
	}

	/**
	 * The folder may be written with either separator, as in "System\\ColourIcons".
	 */
	public LegendPanel(String iconDirectoryArg) {
		iconDirectory = iconDirectoryArg;
		iconFolder = new File(iconDirectory.replace('\\', '/'));
		File[] found = iconFolder.listFiles();
		iconFiles = (found == null) ? new File[0] : found;
		Arrays.sort(iconFiles);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		addLegendItem(0, null, "none");
	}

	public void setDescription(String arg) {
		description = (arg == null) ? "" : arg;
	}

	public void setDescription2(String arg) {
		description2 = (arg == null) ? "" : arg;
	}

	public void setParent(IMapPanel parentArg) {
		parent = parentArg;
	}

	public void hasALegendEntryPanel(LegendEntryPanel sisterArg) {
		sister = sisterArg;
	}

	/**
	 * Links this legend and the tool bench's legend entry panel both ways.
	 */
	public void setSister() {
		sister = parent.parent.parent.thisLegendEntryPanel;
		sister.theLegend = this;
	}

	/**
	 * The index of the selected item, 0 when none is selected.
	 */
	public int getSelectedItem() {
		for (int index = 0; index < itemCount; index++) {
			if (legendItem[index].isSelected()) {
				return index;
			}
		}
		return 0;
	}

	public int getValueOfSelectedItem() {
		return valueOfItem[getSelectedItem()];
	}

	public void addLegendItem() {
		String text = JOptionPane.showInputDialog("What does the new legend item stand for?");
		if (text != null && text.length() > 0) {
			addLegendItem(text);
		}
	}

	/**
	 * Adds an item with the next unused value and that value's icon; returns the value.
	 */
	public int addLegendItem(String text) {
		int value = nextValue();
		addLegendItem(value, iconNumber(value - 1), text);
		return value;
	}

	public void autoAddLegendItemWithColour(String name, Color colour, int colourIndex) {
		addLegendItem(nextValue(), iconNumber(colourIndex), name).setForeground(colour);
	}

	LegendItem addLegendItem(int value, ImageIcon icon, String text) {
		LegendItem item = new LegendItem(text, icon);
		item.setAlignmentX(LEFT_ALIGNMENT);
		legendItem[itemCount] = item;
		valueOfItem[itemCount] = value;
		itemCount++;
		legendItemGroup.add(item);
		activeItem.put(value, item);
		if (legendItemGroup.getSelection() == null) {
			item.setSelected(true);
		}
		add(item);
		changed();
		return item;
	}

	public void editLegendItem() {
		LegendItem item = legendItem[getSelectedItem()];
		String text = JOptionPane.showInputDialog("What does this legend item stand for?", item.getText());
		if (text != null && text.length() > 0) {
			item.setText(text);
			changed();
		}
	}

	/**
	 * Removes the selected item; the first item left is selected next.
	 */
	public void removeLegendItem() {
		if (itemCount == 0) {
			return;
		}
		int index = getSelectedItem();
		remove(legendItem[index]);
		legendItemGroup.remove(legendItem[index]);
		activeItem.remove(valueOfItem[index]);
		for (int later = index + 1; later < itemCount; later++) {
			legendItem[later - 1] = legendItem[later];
			valueOfItem[later - 1] = valueOfItem[later];
		}
		itemCount--;
		if (itemCount > 0) {
			legendItem[0].setSelected(true);
		}
		changed();
	}

	public void removeAllLegendItems() {
		for (int index = 0; index < itemCount; index++) {
			remove(legendItem[index]);
			legendItemGroup.remove(legendItem[index]);
		}
		activeItem.clear();
		itemCount = 0;
		changed();
	}

	/**
	 * The title and source line when withTitle, one row per item when withLegend, drawn with the
	 * tool bench's viewer on a white picture that wide.
	 */
	public BufferedImage writeToImageWithRodaFont(int width, boolean withTitle, boolean withLegend) {
		MagicViewer viewer = parent.parent.parent.thisAtlas.aViewer;
		int margin = 10;
		int glyphW = 12;
		int glyphH = 24;
		int perLine = Math.max(1, (width - 2 * margin) / glyphW);
		int titleLines = withTitle ? linesOf(description, perLine) + linesOf(description2, perLine) : 0;
		int rows = withLegend ? itemCount : 0;
		BufferedImage image = new BufferedImage(width, 2 * margin + (titleLines + rows) * glyphH,
				BufferedImage.TYPE_INT_RGB);
		Graphics page = image.getGraphics();
		page.setColor(Color.WHITE);
		page.fillRect(0, 0, image.getWidth(), image.getHeight());
		int line = margin;
		if (withTitle) {
			viewer.drawMeOnImage(Atlas.convertAsciiAndRoda(description), page, margin, line, glyphW, glyphH, width - margin);
			line += linesOf(description, perLine) * glyphH;
			viewer.drawMeOnImage(Atlas.convertAsciiAndRoda(description2), page, margin, line, glyphW, glyphH, width - margin);
			line += linesOf(description2, perLine) * glyphH;
		}
		for (int index = 0; index < rows; index++) {
			ImageIcon icon = legendItem[index].legendItemIcon;
			if (icon != null) {
				icon.paintIcon(null, page, margin, line + (glyphH - icon.getIconHeight()) / 2);
			}
			viewer.drawMeOnImage(Atlas.convertAsciiAndRoda(legendItem[index].getText()), page,
					margin + 2 * glyphW, line, glyphW, glyphH, width);
			line += glyphH;
		}
		return image;
	}

	int linesOf(String text, int perLine) {
		return Math.max(1, (Atlas.measureAsciiAndRoda(text) + perLine - 1) / perLine);
	}

	ImageIcon iconFromFolder(String name) {
		return new ImageIcon(new File(iconFolder, name).getPath());
	}

	ImageIcon iconNumber(int number) {
		return (iconFiles.length == 0) ? null : new ImageIcon(iconFiles[number % iconFiles.length].getPath());
	}

	int nextValue() {
		int max = 0;
		for (int index = 0; index < itemCount; index++) {
			max = Math.max(max, valueOfItem[index]);
		}
		return max + 1;
	}

	void changed() {
		revalidate();
		repaint();
		if (parent != null) {
			parent.repaint();
		}
	}

} // end class LegendPanel
