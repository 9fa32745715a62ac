// Stand-in for the obfuscated protobuf writer helper com.google.android.recaptcha.internal.zzln
// (recaptcha is not served here); hands on to the served protobuf-javalite: zzA(field) is the
// encoded size of a field's tag.
package com.google.android.recaptcha.internal;

import com.google.protobuf.CodedOutputStream;

public final class zzln {
    private zzln() {
    }

    public static int zzA(int fieldNumber) {
        return CodedOutputStream.computeTagSize(fieldNumber);
    }
}
