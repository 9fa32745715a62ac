/*
 * Adapts a Kotlin Function1 to a Play services OnSuccessListener, passing each success result to
 * that function unchanged; kind picks the branch taken in onSuccess.
 */
package app.listeners2;

import androidx.credentials.playservices.HiddenActivity;

import app.neo.util.TimetableUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessCallbackAdapter implements OnSuccessListener {

    public final int kind;
    public final Function1 callback;

    public SuccessCallbackAdapter(int i ,Function1 function1) {

        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kinds 0 to 3 behave alike: each reads HiddenActivity.c, rejects a null callback through
        // checkParameterNotNull, then invokes it with the result.
        switch (this.kind) {
            case 0 -> {
                int i = HiddenActivity.c;
                Function1 function1 = this.callback;
                TimetableUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }
            case 1 -> {
                int i = HiddenActivity.c;
                Function1 function1 = this.callback;
                TimetableUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }
            case 2 -> {
                int i = HiddenActivity.c;
                Function1 function1 = this.callback;
                TimetableUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }
            case 3 -> {
                int i = HiddenActivity.c;
                Function1 function1 = this.callback;
                TimetableUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }
            // Any other kind, such as 4, invokes the callback directly, with no named-parameter
            // check first.
            default -> this.callback.invoke(obj);
        }
    }
}
