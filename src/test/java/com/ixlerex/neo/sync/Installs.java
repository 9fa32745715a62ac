/*
 * Lets one Robolectric process act as several installs of the app by swapping the local database
 * files and default preferences under per-install names. switchTo first renames the active
 * database files aside under the current install's prefix, then renames the next install's kept
 * files into place, then snapshots the current preferences in memory and replaces them with the
 * next install's snapshot. Anything it does not move is seen by every install.
 */
package com.ixlerex.neo.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/**
 * Two installs of the app on one test device: the database files and the default preferences of
 * the install not in use are kept aside, under the install's name, while the other one runs. The
 * Firestore and Auth stand-ins stay shared, as the servers are.
 */
final class Installs {
    /**
     * The empty suffix is the main database file; the others are SQLite's write-ahead log,
     * shared-memory and rollback-journal files, moved with it so data not yet checkpointed goes
     * with its install.
     */
    private static final String[] SUFFIXES = {"", "-wal", "-shm", "-journal"};
    /**
     * Preference snapshots keyed by install name; they live only in this object.
     */
    private final Map<String, Map<String, ?>> keptPrefs = new HashMap<>();
    /**
     * Name of the install whose files and preferences are currently in place.
     */
    private String current;

    Installs(String first) {
        current = first;
    }

    void switchTo(String next) {
        Context context = RuntimeEnvironment.getApplication();
        for (String suffix : SUFFIXES) {
            File file = context.getDatabasePath("neo-db" + suffix);
            // Missing files are skipped; a rename that fails throws instead of leaving a file that
            // would be seen by both installs.
            if (file.exists() && !file.renameTo(context.getDatabasePath(current + "-neo-db" + suffix))) {
                throw new IllegalStateException("cannot keep " + file);
            }
        }
        for (String suffix : SUFFIXES) {
            File kept = context.getDatabasePath(next + "-neo-db" + suffix);
            // An install that has never run has nothing under its prefix, so no database is in
            // place and it starts empty.
            if (kept.exists() && !kept.renameTo(context.getDatabasePath("neo-db" + suffix))) {
                throw new IllegalStateException("cannot restore " + kept);
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A new HashMap of getAll(), taken before clear() below.
        keptPrefs.put(current, new HashMap<>(prefs.getAll()));
        SharedPreferences.Editor editor = prefs.edit().clear();
        // Null when next has never run, which leaves the preferences empty after clear().
        Map<String, ?> restored = keptPrefs.get(next);
        if (restored != null) {
            for (Map.Entry<String, ?> e : restored.entrySet()) {
                Object value = e.getValue();
                // The editor only has typed setters, so each value is written back by its runtime
                // type; an Integer counter, for example, goes back through putInt so getInt still
                // reads it. Any other type is stored as its String form.
                if (value instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) value);
                else if (value instanceof Integer) editor.putInt(e.getKey(), (Integer) value);
                else if (value instanceof Long) editor.putLong(e.getKey(), (Long) value);
                else if (value instanceof Float) editor.putFloat(e.getKey(), (Float) value);
                else if (value instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) value);
                else editor.putString(e.getKey(), String.valueOf(value));
            }
        }
        // commit is synchronous, so the swapped preferences are on disk before the next screen
        // reads them.
        editor.commit();
        // Reached only after both steps succeed; an exception above leaves current at the old
        // name.
        current = next;
    }
}
