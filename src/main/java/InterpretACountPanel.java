/**
 * Built but not shown in this edition: an interpretive map panel drawing the counts of searches A
 * and B.
 */
public class InterpretACountPanel extends InterpretAMapPanel {

	public InterpretACountPanel(RodaToolBench parentArg) {
		super(parentArg);
		left.drawCount = true;
	}

} // end class InterpretACountPanel
