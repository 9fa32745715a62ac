/*
 * Tracks a running total of counts for one type within a sliding time window, so the increase over
 * the window can be measured and persisted. Entries are EventPushCount records with a timestamp
 * and a cumulative value, kept in a sorted concurrent set. The constructor seeds the set from
 * saved counts of the same type, or with a zero entry. addCount appends a new cumulative entry,
 * and getCountDelta subtracts the first cumulative value from the last. pruneOldItems drops
 * entries relative to the window, and push writes the set to the database when the delta is
 * positive.
 */
package app.calendar;

import app.action.UiActionHandler;
import app.calendar.CalendarBuilder;
import app.calendar.db.EventPushCount;
import app.calendar.db.NotificationDaoImpl;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.App;

import db.room.PushFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

public final class PendingCounts {
    public final ConcurrentSkipListSet items;
    public final long timeFrameMillis;
    public final int userId;

    public PendingCounts(int i, List list) {
        TimetableUtils.checkParameterNotNull(list, "savedCounts");
        this.userId = i;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        com.google.firebase.remoteconfig.FirebaseRemoteConfig values = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        TimetableUtils.requireNotNullNamed(values, "getInstance()");
        // The remote value is in minutes and floored at 10, so 0 or 5 both become 10 minutes, that
        // is 600000 ms.
        long j = values.getLong("FIRESTORE_PUSH_TIME_FRAME_MINUTES");
        if (j < 10) {
            j = 10;
        }
        this.timeFrameMillis = timeUnit.toMillis(j);
        this.items = new ConcurrentSkipListSet();
        ArrayList arrayList = new ArrayList();
        // Only saved counts whose type equals userId are kept.
        for (Object obj : list) {
            if (((EventPushCount) obj).type == this.userId) {
                arrayList.add(obj);
            }
        }
        // A seed entry with timestamp 0 and value 0 keeps the set non-empty, so the delta is
        // measured from zero.
        if (arrayList.isEmpty()) {
            this.items.add(new EventPushCount(null, 0L, 0, this.userId));
        } else {
            this.items.addAll(arrayList);
        }
    }

    /**
     * Prunes first, then returns last minus first cumulative value. Entries with values 0, 3 and 5
     * give 5. The isEmpty guard matters because first() and last() throw on an empty set.
     */
    public final int getCountDelta() {
        ConcurrentSkipListSet concurrentSkipListSet = this.items;
        if (!concurrentSkipListSet.isEmpty()) {
            pruneOldItems();
            EventPushCount eventPushCount = (EventPushCount) concurrentSkipListSet.first();
            EventPushCount eventPushCount2 = (EventPushCount) concurrentSkipListSet.last();
            if (eventPushCount != null && eventPushCount2 != null) {
                return eventPushCount2.cumulatedValue - eventPushCount.cumulatedValue;
            }
        }
        return 0;
    }

    /**
     * The cutoff is now minus the window. lower() finds the greatest element that sorts below a
     * probe entry at that cutoff, and if none does, nothing is removed. Entries for which the
     * filter built from that element returns true are removed. If that empties the set, the zero
     * seed is added back.
     */
    public final void pruneOldItems() {
        ConcurrentSkipListSet concurrentSkipListSet = this.items;
        if (!concurrentSkipListSet.isEmpty()) {
            long jCurrentTimeMillis = System.currentTimeMillis() - this.timeFrameMillis;
            EventPushCount eventPushCount2 = (EventPushCount) concurrentSkipListSet.lower(new EventPushCount(null, jCurrentTimeMillis, 0, this.userId));
            if (eventPushCount2 != null) {
                PushFilter pushFilter = new PushFilter(eventPushCount2, 9);
                Iterator it = concurrentSkipListSet.iterator();
                while (it.hasNext()) {
                    if (((Boolean) pushFilter.invoke(it.next())).booleanValue()) {
                        it.remove();
                    }
                }
                if (concurrentSkipListSet.isEmpty()) {
                    concurrentSkipListSet.add(new EventPushCount(null, 0L, 0, this.userId));
                }
            }
        }
    }

    /**
     * Nothing is written unless the count grew within the window. The write is a blocking,
     * non-read-only database call in a transaction that receives the DAO and the whole set.
     */
    public final void push(App app) {
        pruneOldItems();
        if (getCountDelta() > 0) {
            NotificationDaoImpl notificationDaoImpl = (NotificationDaoImpl) com.ixlerex.neo.database.AppDatabase.Companion.getInstance(app).eventPushCountDao();
            notificationDaoImpl.getClass();
            ConcurrentSkipListSet concurrentSkipListSet = this.items;
            TimetableUtils.checkParameterNotNull(concurrentSkipListSet, "items");
            androidx.room.util.DBUtil.performBlocking(notificationDaoImpl.database, false, true, new UiActionHandler(11, notificationDaoImpl, concurrentSkipListSet));
        }
    }

    /**
     * Each call stores the new running total: with a last value of 5, addCount(2) adds an entry
     * with value 7 at the current time. On an empty set it starts from 0.
     */
    public final void addCount(int i) {
        ConcurrentSkipListSet concurrentSkipListSet = this.items;
        concurrentSkipListSet.add(new EventPushCount(null, System.currentTimeMillis(), (concurrentSkipListSet.isEmpty() ? 0 : ((EventPushCount) concurrentSkipListSet.last()).cumulatedValue) + i, this.userId));
    }
}
