/*
 * Provides shared helpers for the game UI: formatTime renders milliseconds as zero-padded minutes
 * and seconds, and loadTypeface loads the game font from assets once and keeps it in a
 * synchronized map.
 */
package app.minesweeper.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class MinesweeperUtils {

  public static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

  /**
   * Seconds are the remainder after whole minutes, so 125000 ms gives 2 minutes and 125 - 120 = 5
   * seconds, shown as "02:05"; minutes are not capped at 59.
   */
  public static String formatTime(long millis) {
    String time =
            String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millis))
            );

    return time;
  }

  public static Typeface loadTypeface(Context context) {
    final String fontName = "ms/PressStart2P.ttf";
    synchronized (typefaceCache) {
      if (!typefaceCache.containsKey(fontName)) {
        Typeface t;
        try {
          t = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
          // A failed load returns null without storing anything, so the next call tries again.
          return null;
        }

        typefaceCache.put(fontName, t);
      }

      return typefaceCache.get(fontName);
    }
  }
}
