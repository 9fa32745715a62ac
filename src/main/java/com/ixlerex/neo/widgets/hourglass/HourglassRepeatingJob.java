package com.ixlerex.neo.widgets.hourglass;

import app.widget2.BroadcastJobService;

/**
 * Repeating background job that drives the clock tick of the hourglass widget.
 */
public final class HourglassRepeatingJob extends BroadcastJobService {

    /**
     * The broadcast action is the job tag itself, so receivers must match this exact string.
     */
    @Override
    public final String getBroadcastAction() {
        return jobTag;
    }

    public final String jobTag = "HOURGLASS_JOB_CLOCK_TICK";

}
