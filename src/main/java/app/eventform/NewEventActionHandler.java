/*
 * Function1 callback that carries out NewEventActivity actions, chosen by action, and always
 * returns Unit. Action 0 removes the RepetitionCard it is given, and 1 removes every card and then
 * saves. Action 2 saves only when the event model's title is not blank and otherwise shows a
 * message. Action 3 closes the activity, and any other value opens ExtensionsActivity with
 * EXTRA_EXTENSION set to 1.
 */
package app.eventform;

import android.content.Intent;

import app.adapters.ScheduleHelper;
import dialogs.AlertDialogBuilder;
import helper.DialogHelper;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.events.NewEventActivity;
import com.ixlerex.neo.extensions.ExtensionsActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class NewEventActionHandler implements kotlin.jvm.functions.Function1 {
   public final NewEventActivity activity;
   public final int action;

   public NewEventActionHandler(NewEventActivity activity, int act) {
      this.action = act;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object argument) {

      NewEventActivity target = this.activity;
      final kotlin.Unit result = kotlin.Unit.INSTANCE;

      // The argument must be a RepetitionCard for action 0 and an AlertDialogBuilder for every
      // other action, or the cast throws ClassCastException.
      switch (action) {
         case 0 -> {
            RepetitionCard card = (RepetitionCard) argument;
            int initialIndex = NewEventActivity.INITIAL_INDEX;
            TimetableUtils.checkParameterNotNull(card, "cardViewToRemove");
            target.removeRepetitionCard(card);
            return result;
         }
         case 1 -> {
            AlertDialogBuilder dialog = (AlertDialogBuilder) argument;
            int initialIndex = NewEventActivity.INITIAL_INDEX;
            TimetableUtils.checkParameterNotNull(dialog, "it");
            // Iterate over a copy because removing a card changes the list
            for (Iterator iterator = new ArrayList<>(target.repetitionCards).iterator(); iterator.hasNext();) {
               RepetitionCard card = (RepetitionCard) iterator.next();
               target.removeRepetitionCard(card);
            }
            // saveEvent runs only after the loop has removed every card.
            target.saveEvent();
            return result;
         }
         case 2 -> {
            AlertDialogBuilder dialog = (AlertDialogBuilder) argument;
            int initialIndex = NewEventActivity.INITIAL_INDEX;
            TimetableUtils.checkParameterNotNull(dialog, "it");
            EventData model = target.eventModel;
            // eventModel must already be set; checkNotNull guards that before title is read.
            TimetableUtils.checkNotNull(model);
            if (!DialogHelper.isBlank(model.title)) {
               target.saveEvent();
            } else {
               // A blank title cancels the save and shows event_title_missing instead.
               ScheduleHelper.showMessageDialog(target, R.string.event_title_missing);
            }
            return result;
         }
         case 3 -> {
            AlertDialogBuilder dialog = (AlertDialogBuilder) argument;
            int initialIndex = NewEventActivity.INITIAL_INDEX;
            TimetableUtils.checkParameterNotNull(dialog, "it");
            // Finishes the activity without calling saveEvent.
            target.finish();
            return result;
         }
         default -> {
            AlertDialogBuilder dialog = (AlertDialogBuilder) argument;
            int initialIndex = NewEventActivity.INITIAL_INDEX;
            TimetableUtils.checkParameterNotNull(dialog, "it");
            Intent intent = new Intent(target, ExtensionsActivity.class);
            intent.putExtra("EXTRA_EXTENSION", 1);
            target.startActivity(intent);
            return result;
         }
      }
   }
}
