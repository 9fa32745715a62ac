/*
 * Mutable accumulator for one GradeAnalyzer.analyse run: the per-grade analyses plus the flags and
 * results analyse fills in while iterating. It starts with american unknown (null), no flags and
 * no mapped average. analyse ORs in comma and invalid flags, sets inconsistent when grade kinds
 * differ, and sets average and averageMapped only while the group is valid. equals, hashCode and
 * toString cover every field.
 */
package app.calendar;

import app.neo.util.TimetableUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class GradeGroupAnalysis {
    /**
     * A Boolean box, where null means no grade seen yet; this lets analyse skip the kind
     * comparison for the first grade.
     */
    public Boolean american;
    public boolean commaUsed;
    /**
     * The raw weighted mean; averageMapped is its display form, either a letter or a one-decimal
     * number, and stays null if never computed or if no letter range matched.
     */
    public float average;
    public String averageMapped;
    /**
     * Kept as passed, in the input order after zero-weight filtering.
     */
    public final List grades;
    public boolean inconsistent;
    public boolean invalid;

    public GradeGroupAnalysis(ArrayList arrayList) {
        this.grades = arrayList;
        this.commaUsed = false;
        this.american = null;
        this.invalid = false;
        this.inconsistent = false;
        this.average = 0.0f;
        this.averageMapped = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GradeGroupAnalysis)) {
            return false;
        }
        GradeGroupAnalysis gradeGroupAnalysis = (GradeGroupAnalysis) obj;
        return TimetableUtils.areEqual(this.grades, gradeGroupAnalysis.grades) && this.commaUsed == gradeGroupAnalysis.commaUsed && TimetableUtils.areEqual(this.american, gradeGroupAnalysis.american) && this.invalid == gradeGroupAnalysis.invalid && this.inconsistent == gradeGroupAnalysis.inconsistent && Float.compare(this.average, gradeGroupAnalysis.average) == 0 && TimetableUtils.areEqual(this.averageMapped, gradeGroupAnalysis.averageMapped);
    }

    public final int hashCode() {
        // Fields are folded in a fixed order with multiplier 31, and a null american or
        // averageMapped contributes 0.
        int iCombineHash = CollectionUtils.combineHash(this.commaUsed, this.grades.hashCode() * 31, 31);
        Boolean bool = this.american;
        int iCombineHash2 = CollectionUtils.combineHash(this.inconsistent, CollectionUtils.combineHash(this.invalid, (iCombineHash + (bool == null ? 0 : bool.hashCode())) * 31, 31), 31);
        String str = this.averageMapped;
        return ((Float.hashCode(this.average) + iCombineHash2) * 31) + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        List list = this.grades;
        boolean z = this.commaUsed;
        Boolean bool = this.american;
        boolean z2 = this.invalid;
        boolean z3 = this.inconsistent;
        float f = this.average;
        String str = this.averageMapped;
        StringBuilder sb = new StringBuilder("GradeGroupAnalysis(grades=");
        sb.append(list);
        sb.append(", commaUsed=");
        sb.append(z);
        sb.append(", american=");
        sb.append(bool);
        sb.append(", invalid=");
        sb.append(z2);
        sb.append(", inconsistent=");
        sb.append(z3);
        sb.append(", average=");
        sb.append(f);
        sb.append(", averageMapped=");
        return androidx.activity.g_2.q(sb, str, ")");
    }
}
