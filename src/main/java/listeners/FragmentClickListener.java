package listeners;

import android.content.Intent;
import android.view.View;

import app.events.EventsFragment;

import com.ixlerex.neo.events.NewEventActivity;

/**
 * The add button of the events list (kind 8, the only one given): opens the editor for a new
 * event.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final EventsFragment fragment;
    public final int kind;

    public FragmentClickListener(EventsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.requireContext(), NewEventActivity.class));
    }
}
