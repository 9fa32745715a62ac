package content;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/** Colour state lists from resources, theme attributes resolved (AppCompat). */
public final class ColorLookup {

    private ColorLookup() {
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return AppCompatResources.getColorStateList(context, colorRes);
    }
}
