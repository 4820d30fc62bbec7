/*
 * Shows the fixed information layout under the title Information; like the about screen, it keeps
 * no state and never reads its intent.
 */
package welbelio.pvtosignal;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Screen opened from MainActivity's Info menu item: explains how to use the main screen.
 */
public class Information extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("Information");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);
    }
}
