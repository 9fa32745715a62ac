/*
 * Supplies the channel id, notification id and EVENTS widget type that the
 * DisabledNotificationsService base reads for the events widget.
 */
package com.ixlerex.neo.widgets.nextevents;

import app.widget.config.WidgetType;

import app.widget2.DisabledNotificationsService;

public final class EventsWidgetBackgroundService extends DisabledNotificationsService {

    @Override
    public final String getChannelId() {
        return channelId;
    }

    @Override
    public final int getNotificationId() {
        return notificationId;
    }

    @Override
    public final WidgetType getWidgetKey() {
        return WidgetType.EVENTS;
    }

    public final String channelId = "EVENTS_ACTION_CLOCK_TICK";

    /**
     * Differs from the hourglass service's id 1, so the two notifications stay apart.
     */
    public final int notificationId = 2;
}
