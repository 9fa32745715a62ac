package time.chrono;

import java.io.Serializable;

/**
 * The ISO calendar system.
 */
public final class IsoChronology extends Chronology implements Serializable {

    /**
     * Singleton instance of the ISO chronology.
     */
    public static final IsoChronology INSTANCE = new IsoChronology();

    //-----------------------------------------------------------------------
    // Divisible by four, except centuries not divisible by 400
    public static boolean isLeapYear(long prolepticYear) {
        // The & 3 test also holds for negative years. For example, 1900 is not a leap year, while
        // 2000 and -4 are.
        return ((prolepticYear & 3) == 0) && ((prolepticYear % 100) != 0 || (prolepticYear % 400) == 0);
    }

}
