import java.util.Hashtable;
import java.util.Vector;

/**
 * A named search and its hits, by location id.
 */
public class SearchCount {

	String name;
	Hashtable<String, Vector<CountPanel.LogEntry>> log = new Hashtable<String, Vector<CountPanel.LogEntry>>();

	public void removeFromSearchCount(String id, int index) {
		Vector<CountPanel.LogEntry> entries = log.get(id);
		if (entries != null && index >= 0 && index < entries.size()) {
			entries.remove(index);
		}
	}

	public String toString() {
		return name;
	}

} // end class SearchCount
