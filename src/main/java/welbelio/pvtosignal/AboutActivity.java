/*
 * Shows the fixed about layout under the title About; it keeps no state and never reads the intent
 * that starts it.
 */
package welbelio.pvtosignal;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Screen opened from MainActivity's About menu item: says what the app is.
 */
public class AboutActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("About");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
