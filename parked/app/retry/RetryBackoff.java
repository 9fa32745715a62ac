package app.retry;

import java.util.concurrent.TimeUnit;

import clock.ClockProvider;

/**
 * Tracks failed requests and decides when the caller may try again.
 */
public final class RetryBackoff {
    /**
     * Used for errors other than 429 and 5xx; this delay is not limited by MAX_DELAY_MS.
     */
    public static final long DEFAULT_DELAY_MS = TimeUnit.HOURS.toMillis(24L);
    public static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(30L);

    /**
     * Provider consulted when reading the current time.
     */
    public final ClockProvider provider = ClockProvider.getInstance();

    /** Next millis after which the retry is allowed */
    public long retryAt;

    /**
     * Count of consecutive failures.
     */
    public int failureCount;

    /**
     * Returns whether or not the backoff logic thinks that it is wise for the caller
     * to attempt the API call.
     */
    public synchronized boolean isRetryAllowed() {
        // With no recorded failure the call is allowed whatever retryAt holds; otherwise it is
        // allowed only once the clock has passed retryAt.
        if (failureCount != 0) {
            long now;
            // Both time sources read the wall clock
            switch (provider.timeSource.kind) {
                case 12:
                    now = System.currentTimeMillis();
                    break;
                default:
                    now = System.currentTimeMillis();
                    break;
            }
            if (now <= retryAt) {
                return false;
            }
        }
        return true;
    }

    /**
     * Notify the RetryBackoff instance of a response to an HTTP request, and use this information to update the
     * internal state.
     */
    public synchronized void onResponseCode(int responseCode) {
        if ((responseCode >= 200 && responseCode < 300) || responseCode == 401 || responseCode == 404) {
            // Success, unauthorized or resource not found: reset the failure count.
            failureCount = 0;
        } else {
            // Count consecutive failures
            failureCount++;

            final long tenSecondswithJitter;
            synchronized (this) {
                // The delay is 2^failureCount ms plus 0 to 999 ms, so three failures give 8 to
                // 1007 ms. The cap applies only from 21 failures, where 2^21 = 2,097,152 exceeds
                // 1,800,000.
                if (responseCode == 429 /* Too many requests */ || (responseCode >= 500 && responseCode < 600)) {
                    // Exponentially growing delay in milliseconds with up to one second of jitter,
                    // capped at MAX_DELAY_MS
                    tenSecondswithJitter = (long) Math.min(Math.pow(2, failureCount) + (long) (Math.random() * 1000), MAX_DELAY_MS);
                } else {
                    // Any other error waits the default delay
                    tenSecondswithJitter = DEFAULT_DELAY_MS;
                }
            }

            long realtime;
            switch (provider.timeSource.kind) {
                case 12:
                    realtime = System.currentTimeMillis();
                    break;
                default:
                    realtime = System.currentTimeMillis();
                    break;
            }
            // Uses the same clock reading as isRetryAllowed, so the two values compare
            // consistently.
            retryAt = realtime + tenSecondswithJitter;
        }
    }
}
