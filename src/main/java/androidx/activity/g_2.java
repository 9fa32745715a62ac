/*
 * Provides static helpers: string builders and joins, names for small integer codes, and checks
 * that throw on bad input. Most name lookups map codes that start at 1 to fixed strings.
 * Out-of-range codes either throw or return the text "null", depending on the method.
 * applyVisibility, toOperationState and getEffectiveState share one state numbering: 1 means
 * removed, 2 visible, 3 gone and 4 invisible. A view's visibility and alpha turn into that code,
 * and the code turns back into a change to the view.
 */
package androidx.activity;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.recaptcha.internal.zzln;

import kotlin.coroutines.CoroutineContext;

import java.util.Arrays;

import app.neo.util.TimetableUtils;

public abstract class g_2 {

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /** Appends both strings to the builder and returns its text (toString of data classes). */
    public static String q(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /**
     * Throws on every call, whatever obj is.
     */
    public static void throwClassCast(Object obj) {
        throw new ClassCastException();
    }

    /**
     * 1 gives LIMIT_TO_FIRST and 2 gives LIMIT_TO_LAST; any other value throws
     * NullPointerException through throw null.
     */
    public static String queryLimitName(int x) {
        if (x != 1) {
            if (x != 2) {
                throw null;
            }
            return "LIMIT_TO_LAST";
        }
        return "LIMIT_TO_FIRST";
    }

    /**
     * 1 gives NONE, 2 ADDING and 3 REMOVING. Any other code, 0 included, returns the literal text
     * "null" instead of throwing.
     */
    public static String changeTypeName(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i != 2) {
            return i != 3 ? "null" : "REMOVING";
        }
        return "ADDING";
    }

    /**
     * Codes 1 to 4 name REMOVED, VISIBLE, GONE and INVISIBLE, the same order applyVisibility acts
     * on; other codes return "null".
     */
    public static String visibilityName(int x) {
        if (x != 1) {
            if (x != 2) {
                if (x != 3) {
                    return x != 4 ? "null" : "INVISIBLE";
                }
                return "GONE";
            }
            return "VISIBLE";
        }
        return "REMOVED";
    }

    /**
     * Codes 1 to 4 give IDLE, QUEUING, QUEUED and RUNNING; other codes return "null".
     */
    public static String workStateName(int x) {
        if (x != 1) {
            if (x != 2) {
                if (x != 3) {
                    return x != 4 ? "null" : "RUNNING";
                }
                return "QUEUED";
            }
            return "QUEUING";
        }
        return "IDLE";
    }

    /**
     * The code is made zero-based. 1 removes the view from its parent, or does nothing when it has
     * no parent; 2 shows it, 3 hides it as GONE, and 4 makes it INVISIBLE. 0 throws, and any other
     * value does nothing. Logging happens only when the FragmentManager tag is loggable at verbose
     * level.
     */
    public static void applyVisibility(int finalState, View view) {
        if (finalState == 0) {
            throw null;
        }
        int i = finalState - 1;
        if (i == 0) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        if (i == 1) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(0);
            return;
        }
        if (i != 2) {
            if (i != 3) {
                return;
            }
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(4);
            return;
        }
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
        }
        view.setVisibility(8);
    }

    /**
     * Turns a View visibility into a state code: VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and
     * GONE (8) gives 3. Any other value throws IllegalArgumentException, for example "Unknown
     * visibility 5".
     */
    public static int toOperationState(int x) {
        if (x == 0) {
            return 2;
        }
        if (x == 4) {
            return 4;
        }
        if (x == 8) {
            return 3;
        }
        throw new IllegalArgumentException(concatInt("Unknown visibility ", x));
    }

    public static int getEffectiveState(View view) {
        // A VISIBLE view with alpha 0 shows nothing, so it counts as 4 (invisible). Otherwise its
        // visibility alone decides, for example alpha 0.5 with GONE gives 3.
        return (view.getAlpha() == 0.0f && view.getVisibility() == 0) ? 4 : toOperationState(view.getVisibility());
    }

    /**
     * 1 maps to 1 and 2 maps to -1; any other value throws NullPointerException.
     */
    public static int toDirection(int i) {
        if (i == 1) {
            return 1;
        }
        if (i != 2) {
            throw null;
        }
        return -1;
    }

    /**
     * Codes 1 to 3 are not final and 4 and 5 are; any other code throws.
     */
    public static boolean isFinalState(int x) {
        if (x == 1 || x == 2 || x == 3) {
            return false;
        }
        if (x == 4) {
            return true;
        }
        if (x == 5) {
            return true;
        }
        throw null;
    }

    /**
     * Codes 1 to 7 each have a fixed warning text; any other code throws NullPointerException.
     */
    public static String getParseWarning(int parseResultCode) {
        switch (parseResultCode) {
            case 1:
                return "Skipping malformed line (no colon character found).";
            case 2:
                return "Ignoring BEGIN property that does not have a component name.";
            case 3:
                return "Ignoring END property that does not have a component name.";
            case 4:
                return "Ignoring END property that does not match up with any BEGIN properties.";
            case 5:
                return "Unknown version number found. Treating it as a regular property.";
            case 6:
                return "The property's character encoding is not supported by this system.  The value will be decoded into the default quoted-printable character encoding.";
            case 7:
                return "Unable to decode the property's quoted-printable value.  Value will be treated as plain-text.";
            default:
                throw null;
        }
    }

    public static String logicalOperatorName(int logicalOperator) {
        if (logicalOperator == 1) {
            return "and";
        }
        if (logicalOperator != 2) {
            throw null;
        }
        return "or";
    }

    /**
     * The first term is zzgr.zzz(a), not a itself.
     */
    public static int sumOfThree(int a, int b, int c) {
        return zzgr.zzz(a) + b + c;
    }

    /**
     * Integer arithmetic: the product is divided before adding, truncating toward zero. For
     * example, (10 * 3 / 4) + 1 = 7 + 1 = 8.
     */
    public static int scaleAndOffset(int offset, int multiplier, int divisor, int scaleFactor) {
        return (offset * multiplier / divisor) + scaleFactor;
    }

    /**
     * Returns quietly only for null; any non-null argument throws ClassCastException.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Same rule as throwIfNotNull, for a coroutine context.
     */
    public static void throwIfContextNotNull(CoroutineContext coroutineContext) {
        if (coroutineContext != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Each helper built from new StringBuilder(first) throws NullPointerException when that first
     * string is null. The + based helpers write "null" instead.
     */
    public static String appendChar(String sb, char str) {
        return new StringBuilder(sb).append(str).toString();
    }

    public static String concatInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatIntString(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatIntStringInt(String str, int i, String str2, int i2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatFragment(String str, androidx.fragment.app.Fragment x, String str2) {
        return new StringBuilder(str).append(x).append(str2).toString();
    }

    public static String concatTwo(String b, String c) {
        return b + c;
    }

    public static String appendThree(String x, String y, String z) {
        return new StringBuilder(x).append(y).append(z).toString();
    }

    /**
     * The builder passed in is changed in place; the returned string is a copy of its text at that
     * moment.
     */
    public static String appendTwoToBuilder(StringBuilder sb, String str, String surpriseExp) {
        sb.append(str);
        sb.append(surpriseExp);
        return sb.toString();
    }

    public static String formatArgs(Object[] tail, int len, String format, String notNullMsg) {
        // Arrays.copyOf keeps the first len elements; a len past the array's end pads with null
        // arguments.
        String s2 = String.format(format, Arrays.copyOf(tail, len));
        TimetableUtils.requireNotNullNamed(s2, notNullMsg);
        return s2;
    }

    /**
     * Starts empty and appends initial, so a null initial becomes the text "null" instead of
     * throwing.
     */
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderIntString(String prefix, int num, String suffix) {
        return new StringBuilder(prefix).append(num).append(suffix);
    }

    public static StringBuilder newBuilderTwoStrings(String initial, String nullMsg, String extra) {
        return new StringBuilder(initial).append(nullMsg).append(extra);
    }

    /**
     * Only ordinal 0 throws. It raises a NullPointerException with the message from
     * buildNullParamMessage, and its stack trace is trimmed by trimStackTrace using the
     * TimetableUtils class name. Any other value returns.
     */
    public static void requireNonNull(int ordinal, String message) {
        if (ordinal == 0) {
            NullPointerException npe = new NullPointerException(TimetableUtils.buildNullParamMessage(message));
            String name = TimetableUtils.class.getName();
            TimetableUtils.trimStackTrace(name, npe);
            throw npe;
        }
    }

    /**
     * Same rule as throwIfNotNull, for a Parcelable.
     */
    public static void checkParcelableNull(Parcelable smoothScrollTarget) {
        if (smoothScrollTarget != null) {
            throw new ClassCastException();
        }
    }

    public static int computeSizeSum(int tag, int length, int size) {
        // As in sumOfThree, the first term is zzln.zzA(tag), not tag itself.
        return zzln.zzA(tag) + length + size;
    }


    /**
     * The format text with the first count args filled in (Kotlin's String.format(format, *args));
     * label names the result in the not-null check, as "format(...)".
     */
    public static String r(Object[] args, int count, String format, String label) {
        // A count larger than args.length pads the arguments with nulls.
        String text = String.format(format, java.util.Arrays.copyOf(args, count));
        if (text == null) {
            throw new NullPointerException(label + " must not be null");
        }
        return text;
    }

    /** Concatenates a message and a number (the compiled form of "text" + number). */
    public static String k(String text, int number) {
        return text + number;
    }


    /** The two strings joined (a Kotlin string template of two parts). */
    public static String o(String a, String b) {
        return a + b;
    }

    /** The text of a biweekly parse warning code (the reader's warning messages). */
    public static String f(int code) {
        // The text comes from biweekly.Messages by code; getParseWarning above instead holds fixed
        // texts for codes 1 to 7.
        return biweekly.Messages.INSTANCE.getParseMessage(code);
    }
}
