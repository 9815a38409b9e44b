/*
 * Feeds a ListView with search results, inflating each row from search_row and filling it from the
 * TorrentInfo at that position. Every count, item and view call reads the list directly, so the
 * list must not be null.
 */
package cat.torrent.big.copytorrenten.apater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cat.torrent.big.copytorrenten.R;
import cat.torrent.big.copytorrenten.model.TorrentInfo;

import java.util.List;

public class SearchAdpater extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater=null;
    private List<TorrentInfo> torrentInfos;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show on
     * the next redraw.
     */
    public SearchAdpater(Context mContext,List<TorrentInfo> torrentInfs) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext=mContext;
        this.torrentInfos=torrentInfs;
    }

    /**
     * Only swaps the reference; the ListView shows the new list after notifyDataSetChanged is
     * called.
     */
    public void setTorrentInfos(List<TorrentInfo> torrentInfs) {
        this.torrentInfos=torrentInfs;
    }

    @Override
    public int getCount() {
        return torrentInfos.size();
    }
    @Override
    public TorrentInfo getItem(int position) {
        return torrentInfos.get(position);
    }
    /**
     * Ids are positions, so they shift when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // Each call inflates a new row without a parent and sets all six text fields from the
        // item.
        View v = this.inflater.inflate(R.layout.search_row, null);
        TorrentInfo torrentInfo=torrentInfos.get(position);
        TextView title=v.findViewById(R.id.search_title);
        TextView type=v.findViewById(R.id.searh_type);
        TextView size=v.findViewById(R.id.searh_size);
        TextView seed=v.findViewById(R.id.searh_seeds);
        TextView leech=v.findViewById(R.id.searh_leeches);
        TextView upload=v.findViewById(R.id.search_upload);
        title.setText(torrentInfo.getTitle());
        type.setText(torrentInfo.getVedeoType());
        size.setText(torrentInfo.getSize());
        seed.setText(torrentInfo.getSeeds());
        leech.setText(torrentInfo.getLeeches());
        upload.setText(torrentInfo.getUploadDay());
        return v;
    }
}
