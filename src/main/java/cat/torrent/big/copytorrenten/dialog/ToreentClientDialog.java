/*
 * Dialog without a title bar and two clickable texts, one for the Play Store and one to cancel.
 * The constructor stores both listeners, and onCreate attaches them after inflating
 * torrent_client_dialog.
 */
package cat.torrent.big.copytorrenten.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cat.torrent.big.copytorrenten.R;

public class ToreentClientDialog extends Dialog {
    private TextView mTitleView;
    private TextView mTxtPlayStoreView;
    private TextView mTxtCancelView;
    private View.OnClickListener mPlaySoreListener;
    private View.OnClickListener mCloseLister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in any Dialog, the window feature has to be requested before setContentView adds
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.torrent_client_dialog);
        // The title text is looked up but keeps whatever the layout defines.
        mTitleView = findViewById(R.id.txt_title);
        mTxtPlayStoreView = findViewById(R.id.txt_play_store);
        mTxtCancelView = findViewById(R.id.txt_cancel);
        mTxtPlayStoreView.setOnClickListener(mPlaySoreListener);
        mTxtCancelView.setOnClickListener(mCloseLister);
    }

    public ToreentClientDialog(Context context, View.OnClickListener playStoreListener, View.OnClickListener closeListener) {
        super(context);
        this.mPlaySoreListener = playStoreListener;
        this.mCloseLister = closeListener;
    }
}
