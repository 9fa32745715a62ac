// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity
// (play-services-oss-licenses is not served here): lists the app's licences and opens one in
// OssLicensesActivity.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the entries from Licenses.list by name; tapping one opens OssLicensesActivity with its
 * name, offset and length.
 */
public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Licenses.Entry> entries = Licenses.list(this);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Licenses.Entry entry = entries.get(position);
            startActivity(new Intent(this, OssLicensesActivity.class)
                    .putExtra(OssLicensesActivity.EXTRA_NAME, entry.name)
                    .putExtra(OssLicensesActivity.EXTRA_OFFSET, entry.offset)
                    .putExtra(OssLicensesActivity.EXTRA_LENGTH, entry.length));
        });
        setContentView(list);
    }
}
