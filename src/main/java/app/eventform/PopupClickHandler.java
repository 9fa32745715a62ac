/*
 * Click listener for the event form's repeat control: it ticks the repeat checkbox and then shows
 * the popup menu it was built with. Both branches do the same work, so the action value does not
 * change what a click does.
 */
package app.eventform;

import android.view.View;
import android.widget.PopupMenu;

import app.timetable.sync.TimetableSyncManager;
import app.neo.util.TimetableUtils;
import app.ui.EventFormBinding;

import com.ixlerex.neo.events.NewEventActivity;

public final class PopupClickHandler implements View.OnClickListener {
   public final NewEventActivity activity;
   public final PopupMenu popupMenu;
   public final int action;

   public PopupClickHandler(NewEventActivity activity, PopupMenu popupMenu, int act) {
      this.action = act;
      this.activity = activity;
      this.popupMenu = popupMenu;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         case 0: {
            TimetableSyncManager binding = activity.binding;
            // A missing binding throws before the checkbox changes or the menu opens.
            if (binding == null) {
               TimetableUtils.throwUninitializedProperty("mBinding");
               throw null;
            }
            ((EventFormBinding) binding.second).repeatCheckBox.setChecked(true);
            popupMenu.show();
            break;
         }
         default: {
            TimetableSyncManager binding = activity.binding;
            if (binding == null) {
               TimetableUtils.throwUninitializedProperty("mBinding");
               throw null;
            }
            ((EventFormBinding) binding.second).repeatCheckBox.setChecked(true);
            popupMenu.show();
            break;
         }
      }
   }

}
