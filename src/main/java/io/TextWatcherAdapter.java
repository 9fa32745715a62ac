package io;

import android.text.Editable;
import android.text.TextWatcher;

import app.calendar.db.Timetable;
import app.timetable3.TimetableDialog;

/**
 * The name field of the timetable dialog (kind 3): the typed name goes into the dialog's working
 * copy; an empty field keeps the name the copy had when the field was set up (the one its hint
 * shows).
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final TimetableDialog owner;
    public final int kind;
    public final String defaultName;

    public TextWatcherAdapter(TimetableDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        Timetable timetable = owner.currentTimetable;
        this.defaultName = timetable != null ? timetable.displayName : null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        owner.currentTimetable.displayName = name.isEmpty() ? defaultName : name;
    }
}
