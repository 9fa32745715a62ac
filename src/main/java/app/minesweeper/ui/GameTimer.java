/*
 * Counts game time with a countdown that ticks once a second for up to 10,000,000 ms. Each tick
 * adds 1000 to the activity's elapsedMillis and shows the total as mm:ss, and on expiry the
 * display reads 00:00.
 */
package app.minesweeper.ui;

import android.os.CountDownTimer;

import com.ixlerex.neo.minesweeper.MinesweeperGameActivity;

import java.util.Locale;

public final class GameTimer extends CountDownTimer {
  public final MinesweeperGameActivity activity;

  public GameTimer(MinesweeperGameActivity activity) {
    super(10000000, 1000);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    long updatedTime = activity.elapsedMillis += 1000L;
    activity.timerText.setText(MinesweeperUtils.formatTime(updatedTime));
  }

  @Override
  public void onFinish() {
    activity.timerText.setText(String.format(Locale.ENGLISH, "%02d:%02d", 0, 0));
  }
}
