// Stand-in for the class the shrinker left as com.bumptech.glide.c (no Glide class; written from
// its callers): static helpers merged there. The safe-parcel writers hand on to the served
// SafeParcelWriter of play-services-basement (B0/C0 open and close an object, D0 writes the header
// of a fixed-size field, w0/r0/z0/n0/v0 write a string, binder, typed array, bundle, parcelable);
// e0 gives the credential account type of a sign-in provider (null for e-mail/password ones);
// P(dialog, allowEmpty) keeps an input dialog's positive button off while the input is longer
// than the counter's maximum (material-dialogs' input module is not served; core is).
package com.bumptech.glide;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class c_2 {
    private c_2() {
    }

    /** Opens a variable-length field (20293 being the object header) and returns where it starts. */
    public static int B0(int id, Parcel parcel) {
        if (id == 20293) return SafeParcelWriter.beginObjectHeader(parcel);
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void C0(int start, Parcel parcel) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** The header of a field of `size` bytes; the caller writes the value right after. */
    public static void D0(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void w0(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void r0(Parcel parcel, int id, IBinder binder) {
        SafeParcelWriter.writeIBinder(parcel, id, binder, false);
    }

    public static <T extends Parcelable> void z0(Parcel parcel, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }

    public static void n0(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        SafeParcelWriter.writeBundle(parcel, id, bundle, writeNull);
    }

    public static void v0(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static String e0(String providerId) {
        if (providerId == null) return null;
        switch (providerId) {
            case "google.com":
                return "https://accounts.google.com";
            case "facebook.com":
                return "https://www.facebook.com";
            case "twitter.com":
                return "https://twitter.com";
            default:
                return null;
        }
    }

    public static void P(MaterialDialog dialog, boolean allowEmpty) {
        TextInputLayout layout = findInputLayout(DialogCustomViewExtKt.getCustomView(dialog));
        if (layout == null || layout.getEditText() == null) {
            throw new IllegalStateException("You have not setup this dialog as an input dialog.");
        }
        CharSequence text = layout.getEditText().getText();
        int length = text == null ? 0 : text.length();
        // an empty input that is not allowed stays as its own check left it
        if (!allowEmpty && length == 0) return;
        int maxLength = layout.getCounterMaxLength();
        if (maxLength > 0) {
            DialogActionExtKt.setActionButtonEnabled(dialog, WhichButton.POSITIVE, length <= maxLength);
        }
    }

    private static TextInputLayout findInputLayout(View view) {
        if (view instanceof TextInputLayout) return (TextInputLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                TextInputLayout found = findInputLayout(group.getChildAt(k));
                if (found != null) return found;
            }
        }
        return null;
    }
}
