package com.ixlerex.neo.muting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.preference.PreferenceManager;

import com.ixlerex.neo.timetable.WeekViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With muting on, the mute alarm at a lesson's start sets the ringer to vibrate and arms the
 * alarm for the lesson's end; once no window is due (here: muting turned off), the next broadcast
 * restores the ringer. (The receiver reads the wall clock, which Robolectric's clock does not move.)
 */
@RunWith(RobolectricTestRunner.class)
public class MuteReceiverTest {

    @Test
    public void lessonMutesTheRingerAndTheNextBroadcastWithoutWindowRestoresIt() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_enable_muting", true)
                .putBoolean("pref_muting_vibrate", true)
                .commit();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // A 45-minute lesson, saved as the app saves it, that started a minute ago (whole seconds, as ICS keeps them).
        long start = (System.currentTimeMillis() / 1000 - 60) * 1000;
        long end = start + 45 * 60_000L;
        WeekViewTest.saveLesson(context, "Math", start, null);

        new MuteReceiver().onReceive(context, new Intent(context, MuteReceiver.class));
        awaitRingerMode(audio, AudioManager.RINGER_MODE_VIBRATE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(end, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_enable_muting", false).commit();
        new MuteReceiver().onReceive(context, new Intent(context, MuteReceiver.class));
        awaitRingerMode(audio, AudioManager.RINGER_MODE_NORMAL);
    }

    /** The receiver's work runs off the main thread, as on a phone. */
    private static void awaitRingerMode(AudioManager audio, int mode) throws InterruptedException {
        for (int i = 0; i < 100 && audio.getRingerMode() != mode; i++) {
            Thread.sleep(50);
        }
        assertEquals(mode, audio.getRingerMode());
    }
}
