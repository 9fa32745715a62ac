/*
 * Computes a weighted average of a list of grades and returns it as a display string, or null when
 * the list cannot be averaged. analyse drops zero-weight entries and strips spaces and commas from
 * the text. It then classifies each value in a SingleGradeAnalysis as a letter grade, a numeric
 * grade with optional +/-, or a plain number. A GradeGroupAnalysis gathers the flags and the
 * weighted sum. Letter averages map back to a letter; other averages are rounded to one decimal.
 * parseNonNegativeFloat is a separate helper that parses a string and rejects negatives.
 */
package app.calendar;

import app.neo.util.TimetableUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public abstract class GradeAnalyzer {
    /**
     * Values are Integer boxes, which is why analyse casts them to Integer. Because F is 0 and D-
     * is 4, any letter average below 4 maps to F.
     */
    public static final Map letterGrades;
    /**
     * Values are Float boxes, and a better grade is a lower number: "1+" is 0.75 and "1-" is 1.25.
     * "6" has no +/- entries, so "6+" or "6-" fails the table and the float parse and is marked
     * invalid.
     */
    public static final Map numericGrades;

    static {
        // Letter grades and their point values
        kotlin.Pair[] pairArr = {new kotlin.Pair("A+", 15), new kotlin.Pair("A", 14), new kotlin.Pair("A-", 13), new kotlin.Pair("B+", 12), new kotlin.Pair("B", 11), new kotlin.Pair("B-", 10), new kotlin.Pair("C+", 9), new kotlin.Pair("C", 8), new kotlin.Pair("C-", 7), new kotlin.Pair("D+", 6), new kotlin.Pair("D", 5), new kotlin.Pair("D-", 4), new kotlin.Pair("F", 0)};
        letterGrades = kotlin.collections.MapsKt.mapOf(pairArr);
        // Numeric grades, where "+" or "-" shifts the value by a quarter
        kotlin.Pair[] pairArr2 = {new kotlin.Pair("1+", Float.valueOf(0.75f)), new kotlin.Pair("1", Float.valueOf(1.0f)), new kotlin.Pair("1-", Float.valueOf(1.25f)), new kotlin.Pair("2+", Float.valueOf(1.75f)), new kotlin.Pair("2", Float.valueOf(2.0f)), new kotlin.Pair("2-", Float.valueOf(2.25f)), new kotlin.Pair("3+", Float.valueOf(2.75f)), new kotlin.Pair("3", Float.valueOf(3.0f)), new kotlin.Pair("3-", Float.valueOf(3.25f)), new kotlin.Pair("4+", Float.valueOf(3.75f)), new kotlin.Pair("4", Float.valueOf(4.0f)), new kotlin.Pair("4-", Float.valueOf(4.25f)), new kotlin.Pair("5+", Float.valueOf(4.75f)), new kotlin.Pair("5", Float.valueOf(5.0f)), new kotlin.Pair("5-", Float.valueOf(5.25f)), new kotlin.Pair("6", Float.valueOf(6.0f))};
        numericGrades = kotlin.collections.MapsKt.mapOf(pairArr2);
    }

    public static final String analyse(ArrayList arrayList) {
        // Zero-weight grades are dropped before their text is looked at, so an unparseable grade
        // with weight 0 does not make the result null.
        ArrayList arrayListFilter = new ArrayList();
        for (Object obj : arrayList) {
            if (((Grade) obj).weight == 0.0f) {
                continue;
            }
            arrayListFilter.add(obj);
        }
        ArrayList arrayListPlus = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayListFilter, 10));
        for (Grade grade : (ArrayList<Grade>) arrayListFilter) {
            // Cleans the text before lookup, so " 2,5 " becomes "2.5" and " B+ " becomes "B+".
            arrayListPlus.add(new Grade(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(grade.value, " ", "", false), ",", ".", false), grade.weight));
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayListPlus, 10));
        Iterator it = arrayListPlus.iterator();
        while (it.hasNext()) {
            Grade grade2 = (Grade) it.next();
            SingleGradeAnalysis singleGradeAnalysis = new SingleGradeAnalysis(grade2);
            String str = grade2.value;
            // Text that is empty after cleaning, such as "  ", is invalid.
            if (str.length() == 0) {
                singleGradeAnalysis.invalid = true;
            } else {
                // Lookup order is letter table, then numeric table, then plain float parsing. A
                // letter such as "A-" gets mappedValue 13.0 through the int-to-float widening.
                Map map = letterGrades;
                if (map.containsKey(str)) {
                    singleGradeAnalysis.american = true;
                    Integer num = (Integer) map.get(str);
                    singleGradeAnalysis.mappedValue = num != null ? num.intValue() : 0.0f;
                } else {
                    Map map2 = numericGrades;
                    if (map2.containsKey(str)) {
                        Float f = (Float) map2.get(str);
                        singleGradeAnalysis.mappedValue = f != null ? f.floatValue() : 0.0f;
                    } else {
                        // Plain numbers such as "2.5" get mappedValue 2.5 and leave american
                        // false, so they count as the same kind as table numbers like "2+".
                        Float floatOrNull = kotlin.text.StringsKt.toFloatOrNull(str);
                        if (floatOrNull != null) {
                            singleGradeAnalysis.commaUsed = kotlin.text.StringsKt.contains(str, ",", false);
                            singleGradeAnalysis.mappedValue = floatOrNull.floatValue();
                        } else {
                            singleGradeAnalysis.invalid = true;
                        }
                    }
                }
            }
            arrayList2.add(singleGradeAnalysis);
        }
        GradeGroupAnalysis gradeGroupAnalysis = new GradeGroupAnalysis(arrayList2);
        Iterator it2 = arrayList2.iterator();
        float f2 = 0.0f;
        float f3 = 0.0f;
        while (it2.hasNext()) {
            SingleGradeAnalysis singleGradeAnalysis2 = (SingleGradeAnalysis) it2.next();
            // Comma and invalid flags are OR-ed, so one flagged grade marks the whole group.
            gradeGroupAnalysis.commaUsed = singleGradeAnalysis2.commaUsed | gradeGroupAnalysis.commaUsed;
            gradeGroupAnalysis.invalid = gradeGroupAnalysis.invalid | singleGradeAnalysis2.invalid;
            // american starts null, so the first grade only sets it. After that, any grade whose
            // kind differs from the previous one sets inconsistent. For example, "A" then "2"
            // gives true then false, which makes the final result null.
            Boolean bool = gradeGroupAnalysis.american;
            if (bool != null && !TimetableUtils.areEqual(bool, singleGradeAnalysis2.american)) {
                gradeGroupAnalysis.inconsistent = true;
            }
            gradeGroupAnalysis.american = singleGradeAnalysis2.american;
            // Weighted sum and total weight. Grades "2" (weight 1) and "3" (weight 2) give 8 / 3 ≈
            // 2.667.
            f3 += singleGradeAnalysis2.mappedValue * singleGradeAnalysis2.grade.weight;
            f2 += singleGradeAnalysis2.grade.weight;
        }
        // A total weight of zero, for example an empty list after filtering, marks the group
        // invalid instead of dividing by zero.
        if (f2 == 0.0f) {
            gradeGroupAnalysis.invalid = true;
        }
        // f4 first serves as the boundary nudge below. It is then reused as a marker: it is set to
        // 0 only when the result is to be returned.
        float f4 = 1.0E-5f;
        if (!gradeGroupAnalysis.invalid) {
            float f5 = f3 / f2;
            gradeGroupAnalysis.average = f5;
            if (TimetableUtils.areEqual(gradeGroupAnalysis.american, Boolean.TRUE)) {
                // Nudge the average so that values on a boundary map to the higher grade
                float f6 = f5 + f4;
                gradeGroupAnalysis.averageMapped = (1.0E-5f > f6 || f6 > 4.0f) ? (4.0f > f6 || f6 > 5.0f) ? (5.0f > f6 || f6 > 6.0f) ? (6.0f > f6 || f6 > 7.0f) ? (7.0f > f6 || f6 > 8.0f) ? (8.0f > f6 || f6 > 9.0f) ? (9.0f > f6 || f6 > 10.0f) ? (10.0f > f6 || f6 > 11.0f) ? (11.0f > f6 || f6 > 12.0f) ? (12.0f > f6 || f6 > 13.0f) ? (13.0f > f6 || f6 > 14.0f) ? (14.0f > f6 || f6 > 15.0f) ? (15.0f > f6 || f6 > 15.00001f) ? null : "A+" : "A" : "A-" : "B+" : "B" : "B-" : "C+" : "C" : "C-" : "D+" : "D" : "D-" : "F";
            } else {
                // Math.rint rounds halves to even. 2.667 gives rint(26.67) = 27, so "2.7". 2.25
                // gives rint(22.5) = 22, so "2.2". A whole average such as 2 gives "2.0".
                gradeGroupAnalysis.averageMapped = String.valueOf(((float) Math.rint(10 * f5)) / 10);
            }
        }
        // The mapped average is returned only when the kinds were consistent and a mapped value
        // was produced; an earlier invalid state leaves averageMapped null and so also ends in
        // null.
        if (!gradeGroupAnalysis.inconsistent && gradeGroupAnalysis.averageMapped != null) {
            f4 = 0.0f;
        } else {
            gradeGroupAnalysis.invalid = true;
        }
        if (!(f4 == 0.0f)) {
            gradeGroupAnalysis = null;
        }
        if (gradeGroupAnalysis != null) {
            return gradeGroupAnalysis.averageMapped;
        }
        return null;
    }

    /**
     * "-1", "abc" and a NaN result all give null, because the check is written as !(x >= 0), which
     * is also true for NaN. "0" is accepted.
     */
    public static final Float parseNonNegativeFloat(String str) {
        TimetableUtils.checkParameterNotNull(str, "<this>");
        Float floatOrNull = kotlin.text.StringsKt.toFloatOrNull(str);
        if (floatOrNull == null || !(floatOrNull.floatValue() >= 0.0f)) {
            return null;
        }
        return floatOrNull;
    }
}
