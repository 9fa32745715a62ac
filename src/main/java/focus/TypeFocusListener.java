package focus;

import android.view.View;

import com.ixlerex.neo.events.NewEventActivity;

import app.ui.EventFormBinding;

/**
 * Focus on the read-only formatted type of the event form (kind 2): the editable type field
 * (atvType, holding the raw text) takes its place and the focus, with the cursor at the end.
 */
public final class TypeFocusListener implements View.OnFocusChangeListener {
    public final NewEventActivity activity;
    public final int kind;

    public TypeFocusListener(NewEventActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind != 2) {
            throw new IllegalStateException("No focus action of kind " + kind);
        }
        if (!hasFocus) {
            return;
        }
        EventFormBinding form = (EventFormBinding) activity.binding.second;
        form.tvTypeFormatted.setVisibility(View.GONE);
        form.atvType.setVisibility(View.VISIBLE);
        form.atvType.requestFocus();
        form.atvType.setSelection(form.atvType.getText().length());
    }
}
