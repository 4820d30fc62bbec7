/*
 * Launches the app through its launcher intent under Robolectric and drives MainActivity by typing
 * into its six fields, pressing convert, sending editor actions and choosing toolbar menu items.
 * Each check reads the whole screen back as one bracketed string, so a single comparison covers
 * every input and both results.
 */
package welbelio.pvtosignal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] FIELDS = {R.id.inLow, R.id.inHigh, R.id.outLow, R.id.outHigh, R.id.var, R.id.out};
    /**
     * Expected text of a fresh screen: the six fields in FIELDS order with two decimals, then
     * outText and inText.
     */
    private static final String DEFAULTS = "[0.00, 100.00, 4.00, 20.00, 0.00, 20.00, 4.00, 100.00]";
    private MainActivity activity;

    /** Starts the app as the launcher does: the manifest's launcher intent names the activity. */
    @Before
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("welbelio.pvtosignal");
        // Takes the class from the launcher intent itself, so the test fails if the manifest
        // launches another screen; asSubclass throws when that class is not a MainActivity.
        Class<?> launched = Class.forName(launch.getComponent().getClassName());
        activity = (MainActivity) Robolectric.buildActivity(launched.asSubclass(MainActivity.class), launch)
                .setup().get();
    }

    /**
     * Needs at least FIELDS.length values in FIELDS order; fewer throw
     * ArrayIndexOutOfBoundsException, and extras are ignored.
     */
    private void fill(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /** The six fields, then outText and inText. */
    private String screen() {
        String[] texts = new String[FIELDS.length + 2];
        for (int i = 0; i < FIELDS.length; i++) {
            texts[i] = ((TextView) activity.findViewById(FIELDS[i])).getText().toString();
        }
        texts[FIELDS.length] = ((TextView) activity.findViewById(R.id.outText)).getText().toString();
        texts[FIELDS.length + 1] = ((TextView) activity.findViewById(R.id.inText)).getText().toString();
        // Arrays.toString joins with a comma and space inside brackets, so an empty field shows as
        // nothing between two commas.
        return Arrays.toString(texts);
    }

    /** Chooses an item from the menu that MainActivity inflated onto the action bar's toolbar. */
    private void choose(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // MainActivity hands every item on to the superclass, which answers false for them.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void startsWithTitleAndDefaults() {
        assertEquals("Process To Signal", activity.getTitle().toString());
        assertEquals(DEFAULTS, screen());
    }

    @Test
    public void convertMapsBothWaysAndRewritesFields() {
        fill("0", "100", "4", "20", "50", "12");
        activity.findViewById(R.id.con).performClick();
        // Worked case: 4 + 50/100 * 16 = 12 out, and 0 + (12 - 4)/16 * 100 = 50 in; fields come
        // back with two decimals, results with one.
        assertEquals("[0.00, 100.00, 4.00, 20.00, 50.00, 12.00, 12.0, 50.0]", screen());
    }

    @Test
    public void doneKeyConvertsAndOtherActionsDoNot() {
        fill("0", "10", "0", "1", "5", "0.25");
        EditText var = (EditText) activity.findViewById(R.id.var);
        var.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // Next leaves the typed text and the default results untouched.
        assertEquals("[0, 10, 0, 1, 5, 0.25, 4.00, 100.00]", screen());
        // The keyboard sends the action that the field's imeOptions name: Done.
        var.onEditorAction(var.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Done maps 5 on 0..10 to 0.5 on 0..1, and 0.25 on 0..1 back to 2.5 on 0..10.
        assertEquals("[0.00, 10.00, 0.00, 1.00, 5.00, 0.25, 0.5, 2.5]", screen());
    }

    @Test
    public void badFieldChangesNothingAndResultsAreClamped() {
        fill("0", "100", "4", "", "50", "12");
        activity.findViewById(R.id.con).performClick();
        // An empty out-high field stops the whole conversion: no field is rewritten and both
        // results keep their defaults.
        assertEquals("[0, 100, 4, , 50, 12, 4.00, 100.00]", screen());

        fill("0", "1", "0", "1", "-200000", "200000");
        activity.findViewById(R.id.con).performClick();
        // Identity ranges give raw results of -200000 and 200000, so the expected values show
        // results held within plus or minus 100000.
        assertEquals("[0.00, 1.00, 0.00, 1.00, -200000.00, 200000.00, -100000.0, 100000.0]", screen());
    }

    @Test
    public void resetRestoresDefaults() {
        fill("1", "2", "3", "5", "1.5", "4");
        activity.findViewById(R.id.con).performClick();
        choose(R.id.rButton);
        assertEquals(DEFAULTS, screen());
    }

    @Test
    public void aboutAndInfoOpenTheirScreens() {
        choose(R.id.about);
        assertOpens(AboutActivity.class, R.string.about_text);
        choose(R.id.info);
        assertOpens(Information.class, R.string.info_text);
    }

    private void assertOpens(Class<? extends Activity> screen, int text) {
        // getNextStartedActivity removes the intent it returns, so the second check sees the Info
        // intent, not the About one again.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        // The first child of the content frame is the root view the opened screen set, expected to
        // be a TextView showing the given string.
        TextView shown = (TextView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(text), shown.getText().toString());
    }
}
