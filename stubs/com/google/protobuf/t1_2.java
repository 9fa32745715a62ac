// Stand-in for the class the shrinker left as com.google.protobuf.t1 (no protobuf class; written
// from its callers): the attachment list's tutorial binding, `a` being its root layout, and a
// kind-numbered instance that TemporalFormatter keeps as a constant (no caller reads more of it).
package com.google.protobuf;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class t1_2 implements ViewBinding {
    public final View a;
    public final int kind;

    public t1_2(View root) {
        this.a = root;
        this.kind = 0;
    }

    public t1_2(int kind) {
        this.a = null;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return a;
    }
}
