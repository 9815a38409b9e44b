/*
 * Shows search results for the query passed in the "searchText" extra. ParsingTask fetches the
 * first result page over HttpClient, TorrentParsing turns it into TorrentInfo rows, and
 * SearchAdpater shows them in the ListView. When the user scrolls to the end, onScroll starts
 * ParsingMoreTask for the next page. Tapping a row runs DownInfoTask to fetch that row's detail
 * page and then opens a dialog to open, share or copy its magnet link. The background tasks and
 * the UI listeners share torrentInfos, mLockListView, pIndex and downModel, while a banner ad and
 * an interstitial ad load alongside.
 */
package cat.torrent.big.copytorrenten;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cat.torrent.big.copytorrenten.apater.SearchAdpater;
import cat.torrent.big.copytorrenten.cons.Const;
import cat.torrent.big.copytorrenten.dialog.DownDialog;
import cat.torrent.big.copytorrenten.dialog.ToreentClientDialog;
import cat.torrent.big.copytorrenten.http.HttpClient;
import cat.torrent.big.copytorrenten.model.DownLoadInfoModel;
import cat.torrent.big.copytorrenten.model.TorrentInfo;
import cat.torrent.big.copytorrenten.parsing.TorrentParsing;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends AppCompatActivity implements AdapterView.OnItemClickListener , AbsListView.OnScrollListener {

    private ListView searchListView;

    private TextView emptyTextView;

    /**
     * Rows shown by the adapter. Null until the first page is parsed, and replaced by a grown copy
     * each time another page arrives.
     */
    private List<TorrentInfo> torrentInfos;

    /**
     * Page number appended as "&p=" by ParsingMoreTask. It goes up by one after every run of that
     * task, whether the run failed or not.
     */
    private int pIndex = 1;

    /**
     * When true, onScroll starts no page load. addItem sets it before each request, and it becomes
     * false again only when a page comes back holding exactly maxRow rows.
     */
    private boolean mLockListView;

    /**
     * Page size that signals more pages may follow. A page of any other size ends paging.
     */
    private int maxRow = 50;

    private boolean isMoreView;

    private SearchAdpater searchAdpater;

    /**
     * Parsed detail of the last tapped row. DownInfoTask clears it before each fetch, and the
     * dialog listeners read it.
     */
    private DownLoadInfoModel downModel;

    private ProgressBar progressBar;

    private DownDialog downDialog;

    private ToreentClientDialog torrentClientDialog;

    private Context mContext;

    /**
     * Row shown under the list while another page loads. ParsingMoreTask adds it before the
     * request and removes it after.
     */
    private View footer;

    private InterstitialAd interstitial;

    private AdView adView;

    private String queryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // With no extra, queryText is null, so URLEncoder.encode throws inside ParsingTask. The
        // task then fails and the empty view is shown.
        queryText = getIntent().getStringExtra("searchText");
        mContext = this;

        // The interstitial is only created here. setInterstitialAd gives it its unit id, loads it
        // and shows it.
        interstitial = new InterstitialAd(this);

        // The banner is built in code and added into the adLayout container, using the smart
        // banner size.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Const.MY_BANNER_AD_ID);
        LinearLayout layout = findViewById(R.id.adLayout);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);

        setInterstitialAd();

        // 顯示左上角返回鍵
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the activity's
        // theme must supply one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(queryText);

        searchListView = findViewById(R.id.search_list);
        emptyTextView = findViewById(R.id.empty);
        progressBar = findViewById(R.id.progress);
        // Inflated with no parent, so the footer stays detached until addFooterView puts it under
        // the list.
        footer = getLayoutInflater().inflate(R.layout.more_footer, null, false);

        showInit();
    }

    private void showInit() {
        // onScroll ignores the list until it holds rows, so the listeners can be set before the
        // first fetch starts.
        searchListView.setOnItemClickListener(this);
        searchListView.setOnScrollListener(this);
        new ParsingTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes torrentInfos directly. The loading footer is added as not
        // selectable, so it yields no clicks. The row's detail URL and title become the task's two
        // params.
        new DownInfoTask().execute(torrentInfos.get(position).getDownLoadUrl(), torrentInfos.get(position).getTitle());
    }

    // initial AD
    private void setInterstitialAd() {
        interstitial.setAdUnitId(Const.MY_INIT_AD_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The listener shows the ad as soon as it finishes loading, so it appears soon after the
        // screen opens. Load failures are ignored.
        interstitial.setAdListener(new AdListener() {
            @Override public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
            @Override public void onAdFailedToLoad(int errorCode) {}
            @Override public void onAdOpened() {}
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list is at its end when the first visible row reaches total minus visible. With 50
        // rows and 10 on screen, lastFirstVisible is 40, so paging starts once row 40 is the first
        // one shown.
        int lastFirstVisible = totalItemCount - visibleItemCount;
        // The lock stops a second page request while one is running or after paging has ended. If
        // all rows fit on screen, visible equals total and lastFirstVisible is 0, so the next page
        // starts right away unless locked.
        if (firstVisibleItem >= lastFirstVisible && totalItemCount != 0 && mLockListView == false) {
            addItem();
        }
    }

    private void showProg() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void dismissProg() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The lock is set before the task starts, so the repeated onScroll calls during a fling cannot
     * start parallel page loads.
     */
    private void addItem() {
        isMoreView = true;
        mLockListView = true;
        new ParsingMoreTask().execute();
    }

    ///===============　dialog　on click event =============//

    private View.OnClickListener playStoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            torrentClientDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=torrent client"));
            startActivity(intent);
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            torrentClientDialog.dismiss();
        }
    };

    /**
     * Opens the magnet link with ACTION_VIEW. If no app handles it, startActivity throws and the
     * catch offers the client dialog instead.
     */
    private View.OnClickListener downListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downDialog.dismiss();
            try {
                if (downModel != null) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(downModel.getMagentLink()));
                    startActivity(i);
                }
            } catch (Exception e) {
                torrentClientDialog = new ToreentClientDialog(mContext, playStoreListener, cancelListener);
                torrentClientDialog.show();
            }
        }
    };

    /**
     * Sends the magnet link as plain text through the system chooser, then closes the dialog.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (downModel != null) {
                Intent shareMsg = new Intent(Intent.ACTION_SEND);
                shareMsg.addCategory(Intent.CATEGORY_DEFAULT);
                shareMsg.putExtra(Intent.EXTRA_SUBJECT, "");
                shareMsg.putExtra(Intent.EXTRA_TEXT, downModel.getMagentLink());
                shareMsg.setType("text/plain");
                startActivity(Intent.createChooser(shareMsg, "share"));
            }
            downDialog.dismiss();
        }
    };

    private View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downDialog.dismiss();
            if (downModel != null) {
                String magnet = downModel.getMagentLink();

                // Before Honeycomb only the older text clipboard exists. From Honeycomb on, the
                // content ClipboardManager takes a ClipData with a label.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(magnet);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", magnet);
                    clipboard.setPrimaryClip(clip);
                }

                Toast.makeText(mContext, getResources().getString(R.string.search1),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    //============  ASYNC TASK ==============

    class ParsingTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 開啟 progress
            showProg();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "ok";
            try {
                // UTF-8 encoding turns spaces and non-ASCII characters in the query into URL-safe
                // text before it is appended to the search URL.
                String qText = URLEncoder.encode(queryText, "UTF-8");
                String url = Const.END_POINT + Const.PARSING_URL + qText;
                // All three tasks send these same four headers with their requests.
                HashMap<String, String> headMap = new HashMap<String, String>();
                headMap.put("User-Agent", Const.USER_AGENT);
                headMap.put("Upgrade-Insecure-Requests", Const.UPGRADE_INSECURE_REQUESTS);
                headMap.put("Content-Type", Const.CONTENT_TYPE);
                headMap.put("Cookie", Const.PARSING_COOKEY);
                HttpClient http = new HttpClient(url, headMap);
                String html = http.sendGet();
                TorrentParsing parsing = new TorrentParsing();
                List<TorrentInfo> pageTorrents = parsing.getTorrentInfos(html);

                // On the first load, a page holding exactly maxRow rows (50) is taken to mean more
                // pages may follow. A shorter page or a null result locks paging for good.
                if (torrentInfos == null) {
                    torrentInfos = pageTorrents;
                    if (pageTorrents != null) {
                        if (pageTorrents.size() == maxRow) {
                            mLockListView = false;
                        } else {
                            mLockListView = true;
                        }
                    } else {
                        mLockListView = true;
                    }
                } else {
                    // If rows already exist, any nonempty page is appended in place and unlocks
                    // paging, whatever its size. An empty or null page locks it.
                    if (pageTorrents != null && pageTorrents.size() > 0) {
                        torrentInfos.addAll(pageTorrents);
                        mLockListView = false;
                    } else {
                        mLockListView = true;
                    }
                }

            } catch (Exception e) {
                // Any exception, from network, encoding or parsing, turns the result into "".
                // onPostExecute treats that as a failure.
                result = "";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissProg();
            // A failed fetch and a successful fetch with no rows both end on the empty text view.
            if (result != null && "".equals(result) == false) {
                // The adapter is created on the first success and reused afterwards. Later runs
                // hand it the current list and ask it to redraw.
                if (searchAdpater == null) {
                    searchAdpater = new SearchAdpater(mContext, torrentInfos);
                    searchListView.setAdapter(searchAdpater);
                } else {
                    searchAdpater.setTorrentInfos(torrentInfos);
                    searchAdpater.notifyDataSetChanged();
                }

                if (torrentInfos != null && torrentInfos.size() > 0) {
                    searchListView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                } else {
                    searchListView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } else {
                searchListView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches one row's detail page. params[0] is the page URL and params[1] the title. The
     * returned title becomes the dialog title, or "" on failure.
     */
    class DownInfoTask extends AsyncTask<String, Integer, String> {

        String pageUrl;

        String title;

        @Override
        protected void onPreExecute() {
            // Clearing the model on the UI thread first means the dialog only ever sees what this
            // run parsed.
            downModel = null;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            pageUrl = params[0];
            title = params[1];
            String result = title;
            try {
                HashMap<String, String> headMap = new HashMap<String, String>();
                headMap.put("User-Agent", Const.USER_AGENT);
                headMap.put("Upgrade-Insecure-Requests", Const.UPGRADE_INSECURE_REQUESTS);
                headMap.put("Content-Type", Const.CONTENT_TYPE);
                headMap.put("Cookie", Const.PARSING_COOKEY);
                HttpClient http = new HttpClient(pageUrl, headMap);
                String html = http.sendGet();
                TorrentParsing parsing = new TorrentParsing();
                downModel = parsing.getDownloadInfoModel(html);

            } catch (Exception e) {
                result = "";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog opens only when the detail has both a file URL and a magnet link. In
            // every other case the tap has no visible effect.
            if (downModel != null && downModel.getFileDownLoadUrl() != null
                    && downModel.getMagentLink() != null) {
                downDialog = new DownDialog(mContext, result, downListener, shareListener, copyListener);
                downDialog.show();
            }
        }
    }

    /**
     * Loads the page numbered pIndex and appends its rows after the rows already shown.
     */
    class ParsingMoreTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The footer is added as not selectable, so tapping it fires no item click.
            searchListView.addFooterView(footer, null, false);

        }

        @Override
        protected String doInBackground(String... params) {
            String result = "ok";
            try {
                String qText = URLEncoder.encode(queryText, "UTF-8");
                // pIndex is read here on the background thread and raised in onPostExecute.
                // Starting at 1, the first run asks for "&p=1" and the next for "&p=2".
                String url = Const.END_POINT + Const.PARSING_URL + qText + "&p=" + pIndex;
                HashMap<String, String> headMap = new HashMap<String, String>();
                headMap.put("User-Agent", Const.USER_AGENT);
                headMap.put("Upgrade-Insecure-Requests", Const.UPGRADE_INSECURE_REQUESTS);
                headMap.put("Content-Type", Const.CONTENT_TYPE);
                headMap.put("Cookie", Const.PARSING_COOKEY);
                HttpClient http = new HttpClient(url, headMap);
                String html = http.sendGet();
                TorrentParsing parsing = new TorrentParsing();
                List<TorrentInfo> pageTorrents = parsing.getTorrentInfos(html);

                // If no first page exists yet, this page becomes the list as is. The lock stays as
                // addItem left it, so paging stops.
                if (torrentInfos == null) {
                    torrentInfos = pageTorrents;
                } else {
                    if (pageTorrents != null && pageTorrents.size() > 0) {
                        // Paging continues only while each page holds exactly maxRow rows. With 50
                        // rows a page may follow, with 49 there is none.
                        if (pageTorrents.size() == maxRow) {
                            mLockListView = false;
                        } else {
                            mLockListView = true;
                        }
                        // The rows are added to a copy, as the adapter still shows the old list;
                        // onPostExecute hands the copy to it on the UI thread.
                        torrentInfos = new ArrayList<TorrentInfo>(torrentInfos);
                        torrentInfos.addAll(pageTorrents);
                    } else {
                        mLockListView = true;
                    }
                }

            } catch (Exception e) {
                // On failure the lock set by addItem is never cleared, so no further pages are
                // requested.
                result = "";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Raised after every run, so the next request always asks for the following page
            // number.
            pIndex++;
            // The footer comes off whatever the result. On failure the adapter is not touched and
            // the list keeps its old rows.
            searchListView.removeFooterView(footer);
            if (result != null && "".equals(result) == false) {
                if (searchAdpater == null) {
                    searchAdpater = new SearchAdpater(mContext, torrentInfos);
                    searchListView.setAdapter(searchAdpater);
                } else {
                    searchAdpater.setTorrentInfos(torrentInfos);
                    searchAdpater.notifyDataSetChanged();
                }

            }
        }

    }
}
