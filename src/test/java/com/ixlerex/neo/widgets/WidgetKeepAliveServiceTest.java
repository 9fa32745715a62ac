/*
 * Robolectric test that runs the events widget's keep-alive service through its whole life in one
 * fixed order. It creates the service, registers its binder, binds it through
 * ForegroundServiceConnection, checks that the service is in the foreground, that a minute tick is
 * relayed, and that the stop extra ends it. The last step depends on the earlier ones: once the
 * stop extra arrives, a second tick must add only itself to the recorded broadcasts.
 */
package com.ixlerex.neo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.widget2.ForegroundServiceConnection;

import com.ixlerex.neo.widgets.nextevents.EventsWidgetBackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * Keep-alive of the next-events widget: the service the widget update binds is promoted
 * to the foreground with its notification, turns the minute ticks into the widget's clock-tick
 * broadcast, and stops once the provider says every widget is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetKeepAliveServiceTest {

    @Test
    public void boundServiceTicksTheWidgetClockUntilTheLastWidgetIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EventsWidgetBackgroundService.class);
        // create runs onCreate, so anything registered there already exists before the bind.
        ServiceController<EventsWidgetBackgroundService> controller =
                Robolectric.buildService(EventsWidgetBackgroundService.class, intent).create();
        EventsWidgetBackgroundService service = controller.get();

        // As WidgetUpdateTask does: bind, and the connection promotes the service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EventsWidgetBackgroundService.class), service.onBind(intent));
        // The connection gets the same intent that is bound below.
        ForegroundServiceConnection connection = new ForegroundServiceConnection(app, intent);
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Idling delivers the connection callback, which promotes the service and unbinds.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("widget_notifications", notification.getChannelId());
        // The foreground notification must use id 2.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        // The connection is in the unbound list, so it unbinds itself after promoting; the service
        // stays in the foreground without a live binding.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));

        // An ordinary start returns START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The tick sent above is recorded first and the service's relay during idle comes after
        // it, so the last recorded intent is the relay.
        Intent tick = sent.get(sent.size() - 1);
        assertEquals("EVENTS_ACTION_CLOCK_TICK", tick.getAction());
        // The relay is limited to the app's own package.
        assertEquals(app.getPackageName(), tick.getPackage());

        Intent allGone = new Intent(app, EventsWidgetBackgroundService.class)
                .putExtra("ALL_WIDGETS_DISABLED_BROADCAST_PREFIX_EVENTS", true);
        // The all-widgets-gone extra makes the start not sticky and stops the service.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(allGone, 0, 2));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Counts the broadcasts before the second tick, so the only new one should be the tick
        // itself.
        int before = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // only the tick itself: the receiver is gone
        assertEquals(before + 1, shadowOf(app).getBroadcastIntents().size());
    }
}
