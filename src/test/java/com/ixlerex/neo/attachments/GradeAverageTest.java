package com.ixlerex.neo.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.calendar.Grade;
import app.calendar.GradeAnalyzer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The average of weighted school grades that the exam form and the exam list show
 * (GradeAnalyzer.analyse): numbers with tendency marks and decimal commas, letter grades mapped to
 * their band, and the cases that give no average.
 */
public class GradeAverageTest {

    @Test
    public void numericGradesAverageByWeightWithTendencyMarksAndCommas() {
        // (2 x 1 + 3 x 2) / 3 = 2.67
        assertEquals("2.7", average(new Grade("2", 1f), new Grade("3", 2f)));
        // "2-" is 2.25 and "1+" is 0.75
        assertEquals("1.5", average(new Grade("2-", 1f), new Grade("1+", 1f)));
        // "2,5" is read as 2.5, and a grade of weight 0 does not count even when unreadable.
        assertEquals("2.5", average(new Grade("2,5", 1f), new Grade("x", 0f)));
    }

    @Test
    public void letterGradesAverageToTheirBand() {
        // A (14) and B (11) give 12.5: B+
        assertEquals("B+", average(new Grade("A", 1f), new Grade("B", 1f)));
        // A boundary value belongs to the higher grade: A (14) alone stays A.
        assertEquals("A", average(new Grade("A", 2f)));
    }

    @Test
    public void mixedUnreadableOrWeightlessGradesGiveNoAverage() {
        assertNull(average(new Grade("A", 1f), new Grade("2", 1f)));
        assertNull(average(new Grade("2", 1f), new Grade("good", 1f)));
        assertNull(average(new Grade("2", 0f)));
        assertNull(average());
    }

    private static String average(Grade... grades) {
        return GradeAnalyzer.analyse(new ArrayList<>(Arrays.asList(grades)));
    }
}
