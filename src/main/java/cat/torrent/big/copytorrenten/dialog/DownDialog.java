/*
 * Shows a dialog without a title bar, holding a title text and three clickable rows: download,
 * share magnet link and copy magnet link. The constructor only stores the title and the three
 * listeners. onCreate runs when the dialog is first built, inflates down_dialog and attaches the
 * stored values to the views. From then on the listeners are fixed.
 */
package cat.torrent.big.copytorrenten.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.torrent.big.copytorrenten.R;

public class DownDialog extends Dialog {
    private TextView mTitleView;
    private LinearLayout downLinearLayout;
    private LinearLayout shareLinerarLayout;
    private LinearLayout copyLinerlayout;

    private String mTitle;
    private View.OnClickListener mDowntClickListener;
    private View.OnClickListener mShareMagnerLinkListener;
    private View.OnClickListener mCopyLinkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.down_dialog);
        mTitleView = findViewById(R.id.txt_title);
        downLinearLayout = findViewById(R.id.download);
        shareLinerarLayout = findViewById(R.id.share_magnet_link);
        copyLinerlayout = findViewById(R.id.copy_magnet);
        mTitleView.setText(mTitle);
        downLinearLayout.setOnClickListener(mDowntClickListener);
        shareLinerarLayout.setOnClickListener(mShareMagnerLinkListener);
        copyLinerlayout.setOnClickListener(mCopyLinkListener);
    }

    /**
     * The caller decides what each row does, and the dialog adds no behaviour of its own, not even
     * dismissing itself.
     */
    public DownDialog(Context context, String title, View.OnClickListener downClickListener,
                      View.OnClickListener shareMagnerLinkListener, View.OnClickListener onCopyLinkListener) {
        super(context);
        this.mTitle = title;
        this.mDowntClickListener = downClickListener;
        this.mShareMagnerLinkListener = shareMagnerLinkListener;
        this.mCopyLinkListener = onCopyLinkListener;
    }
}
