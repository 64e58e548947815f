/*
 * Sorts files newest first by last-modified time. It compares o2 against o1 to reverse the order,
 * so times 100 and 200 put 200 first. Both arguments must be File, or the cast fails.
 */
package app.ui.listeners;

import com.lorbelix.storydownloader.activity.HistoryActivity;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator {

    public final HistoryActivity activity;
    public FileDateComparator(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((File) o2).lastModified(), ((File) o1).lastModified());
    }
}
