package cat.torrent.big.copytorrenten;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (./start WORDS): Robolectric hosts SearchResultActivity with the words of the system
 * property "words" as its searchText extra, and this prints what the screen shows. Surefire's
 * default run skips it; the search site must already be running.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowSearch {
    /**
     * The six row texts in printed order: the same ids the activity test reads.
     */
    private static final int[] ROW_TEXTS = {R.id.search_title, R.id.searh_type, R.id.searh_size,
            R.id.searh_seeds, R.id.searh_leeches, R.id.search_upload};

    /**
     * Starts the activity with the words as its searchText extra and lets its loading finish: each
     * AsyncTask's background work runs as it is started, and its result when the main looper idles.
     */
    static SearchResultActivity launch(String words) {
        // Set on every launch, because the override is global and a test may have swapped in a
        // queueing executor after an earlier launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("searchText", words);
        // setup() drives the activity through create, start and resume, and makes it visible.
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Delivers the results of the tasks whose background work has already run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void show() {
        SearchResultActivity activity = launch(System.getProperty("words"));
        System.out.println("== " + activity.getActionBar().getTitle() + " ==");
        ListView list = activity.findViewById(R.id.search_list);
        TextView empty = activity.findViewById(R.id.empty);
        // The empty view shows both when no row matches and when the request fails.
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println(empty.getText());
            return;
        }
        ListAdapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            View row = adapter.getView(position, null, list);
            StringBuilder line = new StringBuilder();
            for (int id : ROW_TEXTS) {
                // " | " goes between cells, never before the first.
                line.append(line.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
            }
            System.out.println(line);
        }
    }
}
