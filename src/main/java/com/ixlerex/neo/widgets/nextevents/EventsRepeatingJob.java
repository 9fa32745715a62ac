package com.ixlerex.neo.widgets.nextevents;

import app.widget2.BroadcastJobService;

/**
 * Repeating background job that drives the clock tick of the events widget.
 */
public final class EventsRepeatingJob extends BroadcastJobService {

    /**
     * The broadcast action is the job tag itself, so receivers must match this exact string.
     */
    @Override
    public final String getBroadcastAction() {
        return jobTag;
    }

    public final String jobTag = "EVENTS_JOB_CLOCK_TICK";

}
