/*
 * Converts between a process value and a signal value by linear scaling between two user-entered
 * ranges, working out both directions at once. The six edit fields hold the process range, the
 * signal range, a process value and a signal value. Pressing Done in any field, or tapping the
 * convert button, reads all six and runs doCalc for process-to-signal and doCalc2 for
 * signal-to-process; both results are then clamped and written into the two answer labels. Both
 * calculations also rewrite every field to two decimals as a side effect. The options menu
 * restores a default 0–100 to 4–20 setup or opens two other screens.
 */
package welbelio.pvtosignal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class MainActivity extends ActionBarActivity {
    /**
     * Assigned in onCreate and read by every listener. inLow and inHigh bound the process range,
     * outLow and outHigh bound the signal range, var is the process value converted forward, and
     * out is the signal value converted back.
     */
    private EditText inLowField,inHighField,outLowField,outHighField,varField, outField;
    private Button convertButton;
    /**
     * These point at the same answer views the listeners use, but the listeners fetch them again
     * with findViewById rather than reading these fields.
     */
    private TextView inLabel,outLabel;

    /**
     * Writes the six parsed numbers back into the fields in the same order doCalc and doCalc2 read
     * them, to two decimals, so typed input like "4" becomes "4.00". Locale.UK forces a dot as the
     * decimal separator, so Double.parseDouble can read the text back on the next calculation
     * whatever the device locale. dblF is written to outField even when called from doCalc, which
     * makes no other use of it.
     */
    private void setTempOutput(Double dblA, Double dblB, Double dblC, Double dblD, Double dblE, Double dblF) {
        inLowField.setText(String.format(Locale.UK, "%.2f", dblA));
        inHighField.setText(String.format(Locale.UK, "%.2f", dblB));
        outLowField.setText(String.format(Locale.UK, "%.2f", dblC));
        outHighField.setText(String.format(Locale.UK, "%.2f", dblD));
        varField.setText(String.format(Locale.UK, "%.2f", dblE));
        outField.setText(String.format(Locale.UK, "%.2f", dblF));

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("Process To Signal");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //-----------------------------
        // find views by id
        //-----------------------------

        inLowField  = (EditText)findViewById(R.id.inLow);
        inHighField = (EditText)findViewById(R.id.inHigh);
        outLowField = (EditText)findViewById(R.id.outLow);
        outHighField   = (EditText)findViewById(R.id.outHigh);
        varField = (EditText)findViewById(R.id.var);
        outField   = (EditText)findViewById(R.id.out);

        inLabel = (TextView)findViewById(R.id.inText);
        outLabel = (TextView)findViewById(R.id.outText);
        convertButton = (Button)findViewById(R.id.con);


        // Each of the six fields gets an identical listener, so finishing an edit with Done in any
        // field recomputes both directions from the current contents of all six. A change to one
        // listener body has to be copied to the other five and to the button handler.
        inLowField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action triggers a calculation; other editor actions such as Next
                // go straight to the return.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        String inLowTxt = inLowField.getText().toString();
                        String inHighTxt = inHighField.getText().toString();
                        String outLowTxt = outLowField.getText().toString();
                        String outHighTxt = outHighField.getText().toString();
                        String vartxt = varField.getText().toString();
                        String outtxt = outField.getText().toString();

                        // doCalc runs first, and its setTempOutput call rewrites the fields.
                        // doCalc2 still receives the strings read above, so both calculations see
                        // the same input. A blank or non-numeric field makes Double.parseDouble
                        // throw before setTempOutput runs, which leaves the fields and both labels
                        // unchanged.
                        Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        // Results are capped to the range -100000 to 100000. When inLow equals
                        // inHigh, the ratio is plus or minus infinity, and these checks turn it
                        // into the cap. A NaN result, such as when both ranges have equal ends,
                        // fails both comparisons and is shown as "NaN".
                        if (dblAns1 > 100000){dblAns1 = 100000.00;}
                        if (dblAns1 < -100000){dblAns1 = -100000.00;}

                        if (dblAns2 > 100000){dblAns2 = 100000.00;}
                        if (dblAns2 < -100000){dblAns2 = -100000.00;}

                        // The forward result (a signal value) goes to outText and the reverse
                        // result (a process value) goes to inText.
                        TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                        TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                        // String.valueOf on a Double uses Java's default rendering, so labels show
                        // text like "12.0" or "1.0E-4" rather than the two-decimal form used in
                        // the fields.
                        String dblTemp = String.valueOf(dblAns1);
                        String dblTemp2 = String.valueOf(dblAns2);
                        lblAnswer1.setText(dblTemp);
                        lblAnswer2.setText(dblTemp2);
                    } catch (NumberFormatException e) {
                        // The message only goes to standard error; the user sees nothing, and the
                        // previous results stay on screen.
                        System.err.println("Caught NumberFormatException: " + e.getMessage());
                    }
                }
                // Returning false leaves the action unconsumed, so the TextView still performs its
                // own default handling of Done after the calculation.
                return false;
            }
        });
        inHighField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        String inLowTxt = inLowField.getText().toString();
                        String inHighTxt = inHighField.getText().toString();
                        String outLowTxt = outLowField.getText().toString();
                        String outHighTxt = outHighField.getText().toString();
                        String vartxt = varField.getText().toString();
                        String outtxt = outField.getText().toString();

                        Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        if (dblAns1 > 100000){dblAns1 = 100000.00;}
                        if (dblAns1 < -100000){dblAns1 = -100000.00;}

                        if (dblAns2 > 100000){dblAns2 = 100000.00;}
                        if (dblAns2 < -100000){dblAns2 = -100000.00;}

                        TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                        TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                        String dblTemp = String.valueOf(dblAns1);
                        String dblTemp2 = String.valueOf(dblAns2);
                        lblAnswer1.setText(dblTemp);
                        lblAnswer2.setText(dblTemp2);
                    } catch (NumberFormatException e) {
                        System.err.println("Caught NumberFormatException: " + e.getMessage());
                    }
                }
                return false;
            }
        });
        outLowField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        String inLowTxt = inLowField.getText().toString();
                        String inHighTxt = inHighField.getText().toString();
                        String outLowTxt = outLowField.getText().toString();
                        String outHighTxt = outHighField.getText().toString();
                        String vartxt = varField.getText().toString();
                        String outtxt = outField.getText().toString();

                        Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        if (dblAns1 > 100000){dblAns1 = 100000.00;}
                        if (dblAns1 < -100000){dblAns1 = -100000.00;}

                        if (dblAns2 > 100000){dblAns2 = 100000.00;}
                        if (dblAns2 < -100000){dblAns2 = -100000.00;}

                        TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                        TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                        String dblTemp = String.valueOf(dblAns1);
                        String dblTemp2 = String.valueOf(dblAns2);
                        lblAnswer1.setText(dblTemp);
                        lblAnswer2.setText(dblTemp2);
                    } catch (NumberFormatException e) {
                        System.err.println("Caught NumberFormatException: " + e.getMessage());
                    }
                }
                return false;
            }
        });
        outHighField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        String inLowTxt = inLowField.getText().toString();
                        String inHighTxt = inHighField.getText().toString();
                        String outLowTxt = outLowField.getText().toString();
                        String outHighTxt = outHighField.getText().toString();
                        String vartxt = varField.getText().toString();
                        String outtxt = outField.getText().toString();

                        Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        if (dblAns1 > 100000){dblAns1 = 100000.00;}
                        if (dblAns1 < -100000){dblAns1 = -100000.00;}

                        if (dblAns2 > 100000){dblAns2 = 100000.00;}
                        if (dblAns2 < -100000){dblAns2 = -100000.00;}

                        TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                        TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                        String dblTemp = String.valueOf(dblAns1);
                        String dblTemp2 = String.valueOf(dblAns2);
                        lblAnswer1.setText(dblTemp);
                        lblAnswer2.setText(dblTemp2);
                    } catch (NumberFormatException e) {
                        System.err.println("Caught NumberFormatException: " + e.getMessage());
                    }
                }
                return false;
            }
        });
        varField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        String inLowTxt = inLowField.getText().toString();
                        String inHighTxt = inHighField.getText().toString();
                        String outLowTxt = outLowField.getText().toString();
                        String outHighTxt = outHighField.getText().toString();
                        String vartxt = varField.getText().toString();
                        String outtxt = outField.getText().toString();

                        Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        if (dblAns1 > 100000){dblAns1 = 100000.00;}
                        if (dblAns1 < -100000){dblAns1 = -100000.00;}

                        if (dblAns2 > 100000){dblAns2 = 100000.00;}
                        if (dblAns2 < -100000){dblAns2 = -100000.00;}

                        TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                        TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                        String dblTemp = String.valueOf(dblAns1);
                        String dblTemp2 = String.valueOf(dblAns2);
                        lblAnswer1.setText(dblTemp);
                        lblAnswer2.setText(dblTemp2);
                    } catch (NumberFormatException e) {
                        System.err.println("Caught NumberFormatException: " + e.getMessage());
                    }
                }
                return false;
            }
        });
        // out is the only input doCalc2 converts, but like every other field its Done key
        // refreshes both results.
        outField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        String inLowTxt = inLowField.getText().toString();
                        String inHighTxt = inHighField.getText().toString();
                        String outLowTxt = outLowField.getText().toString();
                        String outHighTxt = outHighField.getText().toString();
                        String vartxt = varField.getText().toString();
                        String outtxt = outField.getText().toString();

                        Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                        if (dblAns1 > 100000){dblAns1 = 100000.00;}
                        if (dblAns1 < -100000){dblAns1 = -100000.00;}

                        if (dblAns2 > 100000){dblAns2 = 100000.00;}
                        if (dblAns2 < -100000){dblAns2 = -100000.00;}

                        TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                        TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                        String dblTemp = String.valueOf(dblAns1);
                        String dblTemp2 = String.valueOf(dblAns2);
                        lblAnswer1.setText(dblTemp);
                        lblAnswer2.setText(dblTemp2);
                    } catch (NumberFormatException e) {
                        System.err.println("Caught NumberFormatException: " + e.getMessage());
                    }
                }
                return false;
            }
        });


        // Repeats the listener body with no action check, so every tap recomputes both results.
        convertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    String inLowTxt = inLowField.getText().toString();
                    String inHighTxt = inHighField.getText().toString();
                    String outLowTxt = outLowField.getText().toString();
                    String outHighTxt = outHighField.getText().toString();
                    String vartxt = varField.getText().toString();
                    String outtxt = outField.getText().toString();

                    Double dblAns1 = doCalc(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                    Double dblAns2 = doCalc2(inLowTxt,inHighTxt,outLowTxt,outHighTxt,vartxt,outtxt);
                    if (dblAns1 > 100000){dblAns1 = 100000.00;}
                    if (dblAns1 < -100000){dblAns1 = -100000.00;}

                    if (dblAns2 > 100000){dblAns2 = 100000.00;}
                    if (dblAns2 < -100000){dblAns2 = -100000.00;}

                    TextView lblAnswer1 = (TextView)findViewById(R.id.outText);
                    TextView lblAnswer2 = (TextView)findViewById(R.id.inText);

                    String dblTemp = String.valueOf(dblAns1);
                    String dblTemp2 = String.valueOf(dblAns2);
                    lblAnswer1.setText(dblTemp);
                    lblAnswer2.setText(dblTemp2);
                } catch (NumberFormatException e) {
                    System.err.println("Caught NumberFormatException: " + e.getMessage());
                }
            }
        });
    }


    /**
     * Forward conversion: result = (outHigh − outLow) / (inHigh − inLow) × (var − inLow) + outLow.
     * With ranges 0–100 and 4–20 and var 50, the ratio is 16 / 100 = 0.16 and the offset is 50,
     * giving 0.16 × 50 + 4 = 12. A var outside the process range extrapolates along the same line
     * instead of being held to the signal range. All six strings are parsed, so an invalid
     * outValue also makes this method throw even though the formula ignores it.
     */
    public double doCalc(String inLow, String inHigh, String outLow, String outHigh, String varValue, String outValue){
        double dblA = Double.parseDouble(inLow);
        double dblB = Double.parseDouble(inHigh);
        double dblC = Double.parseDouble(outLow);
        double dblD = Double.parseDouble(outHigh);
        double dblE = Double.parseDouble(varValue);
        double dblF = Double.parseDouble(outValue);
        setTempOutput(dblA, dblB, dblC, dblD, dblE, dblF);
        double dblDenom = (dblB - dblA);
        double dblNumer = (dblD - dblC);
        double Ratio = dblNumer/dblDenom;
        double dblDelta = (dblE -dblA);
        double dblAns1 = Ratio*dblDelta+dblC;
        return dblAns1;

    }
    /**
     * Reverse conversion, the inverse of doCalc: result = (inLow − inHigh) / (outLow − outHigh) ×
     * (out − outLow) + inLow. With the same ranges and out 20, the ratio is −100 / −16 = 6.25 and
     * the offset is 16, giving 6.25 × 16 + 0 = 100. An invalid varValue throws here too, although
     * it is not used.
     */
    public double doCalc2(String inLow, String inHigh, String outLow, String outHigh, String varValue, String outValue) {
        double dblA = Double.parseDouble(inLow);
        double dblB = Double.parseDouble(inHigh);
        double dblC = Double.parseDouble(outLow);
        double dblD = Double.parseDouble(outHigh);
        double dblE = Double.parseDouble(varValue);
        double dblF = Double.parseDouble(outValue);
        setTempOutput(dblA, dblB, dblC, dblD, dblE, dblF);

        // Reverse conversion: maps the output signal back onto the process range
        double dblDenom1 = (dblC - dblD);
        // Both differences are taken low minus high, so their signs cancel and the ratio equals
        // (inHigh − inLow) / (outHigh − outLow). It is positive when both ranges rise.
        double dblNumer1 = (dblA - dblB);
        double Ratio1 = dblNumer1/dblDenom1;
        double dblDelta1 = (dblF -dblC);



        double dblAns2 = Ratio1*dblDelta1+dblA;

        return dblAns2;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Resets to a 0–100 process range and a 4–20 signal range, with var 0 and out 20. The
            // labels are set directly to what the conversions would give for these inputs: doCalc
            // yields 0.16 × 0 + 4 = 4, and doCalc2 yields 6.25 × 16 + 0 = 100. They are typed here
            // in two-decimal form, where a computed result would show "4.0" and "100.0".
            case R.id.rButton:
                inLowField.setText("0.00");
                inHighField.setText("100.00");
                outLowField.setText("4.00");
                outHighField.setText("20.00");
                varField.setText("0.00");
                outField.setText("20.00");

                TextView lblAnswer1a = (TextView)findViewById(R.id.outText);
                TextView lblAnswer2a = (TextView)findViewById(R.id.inText);
                // String.valueOf with a String argument returns that same text, so these are just
                // the literals.
                String dblTempa = String.valueOf("4.00");
                String dblTemp2a = String.valueOf("100.00");
                lblAnswer1a.setText(dblTempa);
                lblAnswer2a.setText(dblTemp2a);
                break;


            case R.id.about:
                // The about and info items each open another activity through an explicit intent
                // built from the application context.
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.info:
                startActivity(new Intent(getApplicationContext(), Information.class));
                break;

        }

        // Every case ends up here after its own work, so the superclass's return value is what the
        // menu system receives, for handled and unhandled items alike.
        return super.onOptionsItemSelected(item);
    }
}
