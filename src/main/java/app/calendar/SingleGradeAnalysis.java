/*
 * Per-grade result filled in by GradeAnalyzer.analyse: the cleaned grade, its numeric mappedValue,
 * and flags for a letter-table match, comma use and parse failure. It starts with all flags false
 * and mappedValue 0. GradeGroupAnalysis then combines these per-grade results into group flags and
 * a weighted sum. equals, hashCode and toString cover all five fields.
 */
package app.calendar;

import app.neo.util.TimetableUtils;
import app.util.CollectionUtils;

public final class SingleGradeAnalysis {
    public boolean american;
    public boolean commaUsed;
    public final Grade grade;
    public boolean invalid;
    /**
     * mappedValue stays 0 for invalid grades. Their weight still enters the total, but the group's
     * invalid flag makes the final result null.
     */
    public float mappedValue;

    public SingleGradeAnalysis(Grade grade) {
        // The grade must be non-null, since equals and hashCode dereference it.
        TimetableUtils.checkParameterNotNull(grade, "grade");
        this.grade = grade;
        this.commaUsed = false;
        this.american = false;
        this.invalid = false;
        this.mappedValue = 0.0f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SingleGradeAnalysis)) {
            return false;
        }
        SingleGradeAnalysis singleGradeAnalysis = (SingleGradeAnalysis) obj;
        return TimetableUtils.areEqual(this.grade, singleGradeAnalysis.grade) && this.commaUsed == singleGradeAnalysis.commaUsed && this.american == singleGradeAnalysis.american && this.invalid == singleGradeAnalysis.invalid && Float.compare(this.mappedValue, singleGradeAnalysis.mappedValue) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.mappedValue) + CollectionUtils.combineHash(this.invalid, CollectionUtils.combineHash(this.american, CollectionUtils.combineHash(this.commaUsed, this.grade.hashCode() * 31, 31), 31), 31);
    }

    public final String toString() {
        Grade grade = this.grade;
        boolean z = this.commaUsed;
        boolean z2 = this.american;
        boolean z3 = this.invalid;
        float f = this.mappedValue;
        StringBuilder sb = new StringBuilder("SingleGradeAnalysis(grade=");
        sb.append(grade);
        sb.append(", commaUsed=");
        sb.append(z);
        sb.append(", american=");
        sb.append(z2);
        sb.append(", invalid=");
        sb.append(z3);
        sb.append(", mappedValue=");
        sb.append(f);
        sb.append(")");
        return sb.toString();
    }
}
