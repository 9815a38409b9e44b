/*
 * Working replacement of the support library's AppCompatActivity, with only what this app calls:
 * the support action bar is the platform's own action bar, wrapped.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** Null when the theme gives no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
