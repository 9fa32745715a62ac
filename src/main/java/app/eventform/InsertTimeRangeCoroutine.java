/*
 * Kotlin suspend lambda that stores one time range in the app database. invokeSuspend builds an
 * EventInstanceRange from the captured start and end with a null first value, then hands it to a
 * UiActionHandler task that runs through Room's DBUtil.performBlocking; it never suspends. create
 * builds a fresh instance with the captured context and times for each new continuation, and
 * invoke runs the body at once.
 */
package app.eventform;

import android.content.Context;

import app.action.UiActionHandler;
import dao.EventInstanceRangeDao;
import app.calendar.db.EventRecurrenceDao;
import app.calendar.db.EventInstanceRange;
import app.neo.util.TimetableUtils;

public final class InsertTimeRangeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final Context context;
   public final long startTime;
   public final long endTime;

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new InsertTimeRangeCoroutine(this.context, this.startTime, this.endTime, completion);
   }

   public InsertTimeRangeCoroutine(Context context, long startTime, long endTime, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.context = context;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs synchronously on the calling thread, so the database write has finished by the time
      // invoke returns Unit.
      InsertTimeRangeCoroutine coroutine = (InsertTimeRangeCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      TimetableUtils.throwOnFailure(result);
      EventInstanceRangeDao dao = com.ixlerex.neo.database.AppDatabase.Companion.getInstance(this.context).eventInstanceRangeDao();
      // The range is wrapped in a one-element array to match the task's argument.
      EventInstanceRange[] ranges = new EventInstanceRange[]{new EventInstanceRange((Long)null, this.startTime, this.endTime)};
      // The DAO is cast to EventRecurrenceDao to reach the database field that performBlocking
      // needs.
      EventRecurrenceDao daoImpl = (EventRecurrenceDao)dao;
      UiActionHandler insertTask = new UiActionHandler(8, daoImpl, ranges);
      // Runs the insert inside a write transaction on the database
      androidx.room.util.DBUtil.performBlocking(daoImpl.database, false, true, insertTask);
      return kotlin.Unit.INSTANCE;
   }
}
