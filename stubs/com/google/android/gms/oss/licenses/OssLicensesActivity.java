// Stand-in for com.google.android.gms.oss.licenses.OssLicensesActivity
// (play-services-oss-licenses is not served here): shows one licence text. Q (the scroll view),
// R (the text view) and S (the text offset to scroll to) are the obfuscated members the recovered
// callers use.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class OssLicensesActivity extends Activity {
    static final String EXTRA_NAME = "license_name";
    static final String EXTRA_OFFSET = "license_offset";
    static final String EXTRA_LENGTH = "license_length";
    private static final String STATE_OFFSET = "scroll_pos";

    public ScrollView Q;
    public TextView R;
    public int S;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        R = new TextView(this);
        R.setTextIsSelectable(true);
        R.setText(Licenses.text(this, getIntent().getLongExtra(EXTRA_OFFSET, 0), getIntent().getIntExtra(EXTRA_LENGTH, 0)));
        Q = new ScrollView(this);
        Q.addView(R);
        setContentView(Q);
        if (savedInstanceState != null) {
            S = savedInstanceState.getInt(STATE_OFFSET);
            // the line holding the saved text offset goes back to the top once laid out
            Q.post(() -> {
                if (R.getLayout() != null) Q.scrollTo(0, R.getLayout().getLineTop(R.getLayout().getLineForOffset(S)));
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (R.getLayout() != null) {
            outState.putInt(STATE_OFFSET, R.getLayout().getLineStart(R.getLayout().getLineForVertical(Q.getScrollY())));
        }
    }
}
