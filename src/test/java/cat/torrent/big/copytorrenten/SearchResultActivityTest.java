/*
 * Drives SearchResultActivity under Robolectric against the local SearchSite, which starts once
 * for the class on the port named by the site.port property; Const.END_POINT has to name that
 * server for any row to arrive. Each test opens the screen through ShowSearch.launch, which runs
 * background work inline and idles the main looper, so the list or empty view is final once open
 * returns. The tests then drive the list, the paging footer and the download dialog, and check
 * what happens through recorded intents, the clipboard and toasts.
 */
package cat.torrent.big.copytorrenten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cat.torrent.big.copytorrenten.cons.Const;
import cat.torrent.big.copytorrenten.dialog.DownDialog;
import cat.torrent.big.copytorrenten.dialog.ToreentClientDialog;
import cat.torrent.big.copytorrenten.model.TorrentInfo;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import site.SearchSite;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    /**
     * The link that the site's row page writes for the Sintel row, with its &amp; read back as &.
     */
    private static final String MAGNET =
            "magnet:?xt=urn:btih:b41a44f7ec9f2a7a3ea705d68360b0066411bc3e&dn=Sintel+2010+4K+open+movie";

    private static HttpServer site;

    private SearchResultActivity activity;

    /**
     * If site.port is not set, Integer.getInteger gives null, and unboxing it for start(int)
     * throws NullPointerException.
     */
    @BeforeClass
    public static void startSite() throws Exception {
        site = SearchSite.start(Integer.getInteger("site.port"));
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    private ListView open(String words) {
        activity = ShowSearch.launch(words);
        return activity.findViewById(R.id.search_list);
    }

    /**
     * Runs every task already due on the main looper without moving the clock; delayed posts wait
     * for nextFrame.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so it reads what is bound at that
     * position even if the row is off screen.
     */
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

    /**
     * A search with no match gets a page with only the header divs, and a stopped site makes the
     * GET fail; both hide the list and show the empty view.
     */
    @Test
    public void noMatchOrAFailedRequestShowsTheEmptyView() throws Exception {
        ListView list = open("no-such-word");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

        // stop(0) closes the server at once, so the next connection is refused; the finally block
        // restarts it even if an assertion fails.
        site.stop(0);
        try {
            list = open("sintel");
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        } finally {
            startSite();
        }
    }

    @Test
    public void scrollingToTheEndOfAFullPageAppendsTheNextUntilAShortPage() {
        ListView list = open("linux");
        assertEquals(50, list.getAdapter().getCount());

        List<Runnable> fetches = new ArrayList<>();
        // From here, background work is queued in fetches instead of run, so the page request
        // waits until it is run by hand; the next launch sets inline running again.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        // First visible 40 plus 10 visible reaches the total of 50, the end of a full page, so a
        // loading footer is added.
        activity.onScroll(list, 40, 10, 50);
        assertEquals(1, list.getFooterViewsCount());
        // Selecting the last row and advancing a frame lays the footer out as the list's last
        // child, so it can be tapped at its centre.
        list.setSelection(49);
        nextFrame();
        View footer = list.getChildAt(list.getChildCount() - 1);
        tap(list, footer);
        assertEquals(1, fetches.size());
        // This does the background GET of page 1 here; its rows reach the list only when the
        // looper idles below.
        fetches.remove(0).run();
        tap(list, list.getChildAt(0));
        idle();
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(56, list.getAdapter().getCount());
        // 56 distinct titles, 50 plus 6, show that page 1 added new rows rather than repeating
        // page 0.
        Set<Object> titles = new HashSet<>();
        for (int position = 0; position < 56; position++) {
            titles.add(((TorrentInfo) list.getAdapter().getItem(position)).getTitle());
        }
        assertEquals(56, titles.size());

        // 46 plus 10 again reaches the total of 56, but the last page brought only 6 of 50 rows,
        // so no footer is added and nothing more is fetched.
        activity.onScroll(list, 46, 10, 56);
        assertEquals(0, list.getFooterViewsCount());
        idle();
        assertEquals(56, list.getAdapter().getCount());
    }

    private static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Sends a down and an up at the child's centre in list coordinates, then advances the clock so
     * that callbacks posted for the touch run.
     */
    private static void tap(ListView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        nextFrame();
    }

    /**
     * Calls item-click handling for position 0 directly; getLatestDialog returns the newest dialog
     * made so far, which is an older one if this tap showed none.
     */
    private Dialog tapFirstRow(ListView list) {
        list.performItemClick(null, 0, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog openDownDialog() {
        return tapFirstRow(open("sintel"));
    }

    @Test
    public void tappingARowOpensItsDownDialogOnlyWhenThePageHasBothLinks() {
        ListView list = open("sintel");
        Dialog dialog = tapFirstRow(list);
        assertTrue(dialog instanceof DownDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Sintel 2010 4K open movie", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.dismiss();

        ((TorrentInfo) list.getAdapter().getItem(0)).setDownLoadUrl(Const.END_POINT + Const.PARSING_URL + "sintel");
        assertSame(dialog, tapFirstRow(list));
    }

    @Test
    public void downloadOpensTheMagnetLink() {
        openDownDialog().findViewById(R.id.download).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(MAGNET, started.getDataString());
    }

    @Test
    public void downloadWithNoTorrentClientOffersThePlayStoreOrCloses() {
        // With checking on, startActivity throws ActivityNotFoundException for an intent nothing
        // resolves, so the magnet link finds no handler and the client dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        openDownDialog().findViewById(R.id.download).performClick();
        Dialog clientDialog = ShadowDialog.getLatestDialog();
        assertTrue(clientDialog instanceof ToreentClientDialog);
        clientDialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(clientDialog.isShowing());

        tapFirstRow(activity.findViewById(R.id.search_list)).findViewById(R.id.download).performClick();
        clientDialog = ShadowDialog.getLatestDialog();
        assertTrue(clientDialog instanceof ToreentClientDialog);
        // Checking goes off before the Play Store tap so that its market intent is recorded
        // instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        clientDialog.findViewById(R.id.txt_play_store).performClick();
        assertFalse(clientDialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://search?q=torrent client"), started.getData());
    }

    @Test
    public void shareSendsTheMagnetLinkThroughAChooser() {
        openDownDialog().findViewById(R.id.share_magnet_link).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(MAGNET, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheMagnetLinkOnTheClipboard() {
        openDownDialog().findViewById(R.id.copy_magnet).performClick();

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(MAGNET, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.search1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeClosesTheScreen() {
        open("sintel");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBannerIsAddedToTheAdLayout() {
        open("sintel");
        assertTrue(((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
    }
}
