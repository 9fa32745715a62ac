package com.ixlerex.neo.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Collects garbage after each test (registered as surefire's JUnit listener in pom.xml). Under
 * Robolectric, ScheduleHelper.getInstance opens a new database on every call; the old ones close
 * their files only when collected, and a large heap rarely collects, so a full run reached the
 * open-files limit.
 */
public class CollectAfterEachTest extends RunListener {

    @Override
    public void testFinished(Description description) {
        System.gc();
        System.runFinalization();
    }
}
