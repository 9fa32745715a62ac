/*
 * Supplies the channel id, notification id and widget type that the DisabledNotificationsService
 * base reads for the hourglass widget.
 */
package com.ixlerex.neo.widgets.hourglass;

import app.widget.config.WidgetType;

import app.widget2.DisabledNotificationsService;

public final class HourglassWidgetBackgroundService extends DisabledNotificationsService {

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
        return WidgetType.HOURGLASS;
    }

    public final String channelId = "HOURGLASS_ACTION_CLOCK_TICK";

    /**
     * Id 1 here and 2 in the events service keep the two notifications apart.
     */
    public final int notificationId = 1;
}
