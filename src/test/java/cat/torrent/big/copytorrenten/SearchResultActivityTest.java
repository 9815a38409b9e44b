package cat.torrent.big.copytorrenten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import site.SearchSite;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private static HttpServer site;

    private SearchResultActivity activity;

    @BeforeClass
    public static void startSite() throws Exception {
        site = SearchSite.start(Integer.getInteger("site.port"));
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    @Before
    public void runTasksInPlace() {
        // Each AsyncTask's background work runs as it is started; its result still waits for the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ListView open(String words) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("searchText", words);
        activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        idle();
        return (ListView) activity.findViewById(R.id.search_list);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsTheFetchedRowsUnderTheWords() {
        ListView list = open("sintel");

        assertEquals("sintel", activity.getActionBar().getTitle());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sintel 2010 4K open movie", rowText(list, 0, R.id.search_title));
        assertEquals("Video", rowText(list, 0, R.id.searh_type));
        assertEquals("4.2 GB", rowText(list, 0, R.id.searh_size));
        assertEquals("429", rowText(list, 0, R.id.searh_seeds));
        assertEquals("265", rowText(list, 0, R.id.searh_leeches));
        assertEquals("5 days ago", rowText(list, 0, R.id.search_upload));
    }
}
