/*
 * Local binder that hands the bound DisabledNotificationsService instance to a client in the same
 * process.
 */
package app.widget2;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    public final DisabledNotificationsService service;

    public ServiceBinder(DisabledNotificationsService disabledNotificationsService) {
        super();
        this.service = disabledNotificationsService;
    }
}
