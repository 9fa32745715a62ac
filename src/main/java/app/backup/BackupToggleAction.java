/*
 * Function1 that passes a Boolean to AutoBackupActivity.updateContentState. Both caseIndex
 * branches do the same thing, so the index does not change the result.
 */
package app.backup;

import com.ixlerex.neo.backup.AutoBackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackupToggleAction implements Function1 {
    public final int caseIndex;
    public final AutoBackupActivity activity;

    public BackupToggleAction(AutoBackupActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // A non-Boolean argument fails the cast, and a null argument fails when unboxed, before
        // either branch runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (caseIndex) {
            case 0:
                int i = AutoBackupActivity.DEFAULT_INDEX;
                ((AutoBackupActivity) this.activity).updateContentState(booleanValue);
                return unit;
            default:
                int i2 = AutoBackupActivity.DEFAULT_INDEX;
                ((AutoBackupActivity) this.activity).updateContentState(booleanValue);
                return unit;
        }
    }
}
