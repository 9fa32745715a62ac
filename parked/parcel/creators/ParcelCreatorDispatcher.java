/*
 * Rebuilds thirty record types from an Android Parcel through one Parcelable.Creator, with a fixed
 * kind number picking the type. createFromParcel switches on kind. Most branches read a
 * length-prefixed block, loop over tagged fields until the block's end, fill locals that start at
 * defaults, and then build the record. A few branches instead read values in a fixed sequence with
 * no tags. newArray switches on the same numbers to allocate a typed array, so the two switches
 * must map each kind to the same type, and any kind outside 0 to 28 falls to the default branches,
 * which handle SessionData.
 */
package parcel.creators;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import account.Credentials;
import account.MultiFactor;
import account.ResolverData;
import account.SessionData;
import account.SessionInfo;
import account.User;
import account.UserAccountMetadata;
import account.UserProfile;

import auth.AltFactorEntry;
import auth.Details;
import auth.FactorEntry;
import auth.MultiFactorInfo;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.g0_2;
import com.google.android.gms.common.internal.h0_2;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.android.gms.location.LocationRequest;

import errors.ErrorIntentData;

import java.util.ArrayList;
import java.util.Locale;

import pending.PendingActionData;
import pending.PendingActionState;

import parcel.ParcelReader;

/**
 * Shared Parcelable creator; {@link #kind} selects which type is read from the parcel.
 */
public final class ParcelCreatorDispatcher implements Parcelable.Creator {
    /**
     * Set once at construction and read by both switches on every call, so one instance only ever
     * produces one type. Values 0 to 28 each name their own type, and every other value selects
     * SessionData.
     */
    public final int kind;

    /**
     * Accepts any int without checking it. A value outside 0 to 28, negative ones included, is not
     * rejected; it reaches the default branches and yields SessionData.
     */
    public ParcelCreatorDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one record starting at the parcel's current position. In the tagged branches,
     * readHeader returns the absolute position where the block ends. Each loop pass then reads one
     * field header and hands it, with the parcel, to a typed ParcelReader helper. Fields may
     * arrive in any order and any may be absent, so an absent field keeps the local's initial
     * value, and a field number seen twice keeps the last value read.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The case numbers are the contract with newArray below and with whatever code creates
        // instances. Renumbering a case here without doing the same there would pair a record with
        // an array of the wrong type.
        switch (this.kind) {
            case 0: {
                // end is compared with dataPosition, so it is an absolute offset in the parcel
                // rather than a length.
                int end = ParcelReader.readHeader(parcel);
                KeyedElement keyedElement = null;
                ArrayList requests = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                // The loop ends as soon as the position reaches end, so nothing after the block is
                // read as a field of this record.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header as the field number.
                    // The whole header still goes to the helpers, which, as readSize in case 23
                    // shows, can take the field's size from it.
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is a list whose elements are each built by
                        // LocationRequest.CREATOR.
                        requests = ParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    } else if (field == 2) {
                        firstFlag = ParcelReader.readBoolean(header, parcel);
                    } else if (field == 3) {
                        secondFlag = ParcelReader.readBoolean(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        keyedElement = (KeyedElement) ParcelReader.readParcelable(parcel, header, KeyedElement.CREATOR);
                    }
                }
                // Runs after the loop and before the record is built, so a block that does not
                // line up with end is handled before any object exists.
                ParcelReader.validateEnd(end, parcel);
                // Argument order differs from field order: keyedElement, read from field 5, goes
                // last. Absent fields give a null list, two false flags and a null element.
                return new LocationRequestData(requests, firstFlag, secondFlag, keyedElement);
            }
            // Two nested records: field 1 through Status.CREATOR and field 2 through
            // SignInRequest.CREATOR. Either is null when its field is absent.
            case 1: {
                int end = ParcelReader.readHeader(parcel);
                Status status = null;
                SignInRequest signInRequest = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        status = (Status) ParcelReader.readParcelable(parcel, header, Status.CREATOR);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        signInRequest = (SignInRequest) ParcelReader.readParcelable(parcel, header, SignInRequest.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new EventChildEntry(status, signInRequest);
            }
            // Six boolean fields, all false unless present. Field n lands in the nth constructor
            // argument, so a parcel holding only field 4 = true yields SignInRequest(false, false,
            // false, true, false, false).
            case 2: {
                int end = ParcelReader.readHeader(parcel);
                boolean first = false;
                boolean second = false;
                boolean third = false;
                boolean fourth = false;
                boolean fifth = false;
                boolean sixth = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            first = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 2:
                            second = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 3:
                            third = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 4:
                            fourth = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 5:
                            fifth = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 6:
                            sixth = ParcelReader.readBoolean(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new SignInRequest(first, second, third, fourth, fifth, sixth);
            }
            // Defaults here are not zero: the two ints start at 1 and the two longs at -1. A block
            // with no fields therefore yields CredentialTypeData(1, 1, -1, -1).
            case 3: {
                int end = ParcelReader.readHeader(parcel);
                int firstInt = 1;
                int secondInt = 1;
                long firstLong = -1;
                long secondLong = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstInt = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        secondInt = ParcelReader.readInt(header, parcel);
                    } else if (field == 3) {
                        firstLong = ParcelReader.readLong(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondLong = ParcelReader.readLong(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new CredentialTypeData(firstInt, secondInt, firstLong, secondLong);
            }
            case 4: {
                int end = ParcelReader.readHeader(parcel);
                PendingIntent pendingIntent = null;
                ArrayList names = null;
                // Unlike the other strings in this method, text starts as an empty string rather
                // than null. names and pendingIntent stay null when their fields are absent.
                String text = "";
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        names = ParcelReader.createStringList(header, parcel);
                    } else if (field == 2) {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        text = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Arguments follow field order: names from field 1, the PendingIntent from field
                // 2, the text from field 3.
                return new AttachmentType(names, pendingIntent, text);
            }
            // Field 1 is a typed list built by AttachmentStore.CREATOR and field 2 is a count. The
            // constructor takes the count first, and the count is 0 when field 2 is absent.
            case 5: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList stores = null;
                int count = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        stores = ParcelReader.createTypedList(parcel, header, AttachmentStore.CREATOR);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        count = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new EventClusterEntry(count, stores);
            }
            // Four int fields, all defaulting to 0.
            case 6: {
                int end = ParcelReader.readHeader(parcel);
                int fourth = 0;
                int first = 0;
                int second = 0;
                int third = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        second = ParcelReader.readInt(header, parcel);
                    } else if (field == 3) {
                        third = ParcelReader.readInt(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        fourth = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Field 4 is passed first. With fields 1 to 4 holding 10, 20, 30 and 40, the
                // result is AttachmentStore(40, 10, 20, 30).
                return new AttachmentStore(fourth, first, second, third);
            }
            // Two int fields defaulting to 0, passed as field 1 then field 2.
            case 7: {
                int end = ParcelReader.readHeader(parcel);
                int second = 0;
                int first = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = ParcelReader.readInt(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        second = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new BoundsData(first, second);
            }
            // Two typed lists and two strings, all null unless present.
            case 8: {
                int end = ParcelReader.readHeader(parcel);
                String firstText = null;
                String secondText = null;
                ArrayList entries = null;
                ArrayList boundsList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        boundsList = ParcelReader.createTypedList(parcel, header, BoundsData.CREATOR);
                    } else if (field == 2) {
                        firstText = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        // Elements of field 3 are built by the CREATOR of the g_2 type.
                        entries = ParcelReader.createTypedList(parcel, header, com.google.android.gms.common.internal.g_2.CREATOR);
                    } else if (field != 4) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondText = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Arguments follow field numbers 1 to 4: boundsList, firstText, entries,
                // secondText.
                return new AlarmRecord(boundsList, firstText, entries, secondText);
            }
            // Five fields with non-zero defaults: enabled true, firstLong 50, secondLong and
            // intValue at their type maximums, and floatValue 0. A block holding only field 2 =
            // 100 gives EventId(true, 100, 0.0f, Long.MAX_VALUE, Integer.MAX_VALUE).
            case 9: {
                int end = ParcelReader.readHeader(parcel);
                float floatValue = 0.0f;
                long secondLong = Long.MAX_VALUE;
                long firstLong = 50;
                int intValue = Integer.MAX_VALUE;
                boolean enabled = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        enabled = ParcelReader.readBoolean(header, parcel);
                    } else if (field == 2) {
                        firstLong = ParcelReader.readLong(header, parcel);
                    } else if (field == 3) {
                        // No float helper is used here. The header is checked against a size of 4,
                        // the width of a float, before the raw readFloat, so the size check must
                        // stay ahead of the read.
                        ParcelReader.enforceHeaderSize(parcel, header, 4);
                        floatValue = parcel.readFloat();
                    } else if (field == 4) {
                        secondLong = ParcelReader.readLong(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        intValue = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new EventId(enabled, firstLong, floatValue, secondLong, intValue);
            }
            // Two ints and an Intent. The Intent is read through Intent.CREATOR and stays null
            // when field 3 is absent.
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                Intent intent = null;
                int second = 0;
                int first = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        second = ParcelReader.readInt(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Arguments follow field order 1, 2, 3.
                return new results.IntentResult(first, second, intent);
            }
            // Field 1 is a string list and field 2 a single string. The constructor takes the
            // string first, and both are null when absent.
            case 11: {
                int end = ParcelReader.readHeader(parcel);
                String text = null;
                ArrayList names = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        names = ParcelReader.createStringList(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        text = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new results.TextGroup(text, names);
            }
            // Field 1 is an int code that defaults to 0. Field 2 is read through the g0_2 type's
            // CREATOR and stays null when absent.
            case 12: {
                int end = ParcelReader.readHeader(parcel);
                g0_2 authAccountResult = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        authAccountResult = (g0_2) ParcelReader.readParcelable(parcel, header, g0_2.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new results.AuthResultData(code, authAccountResult);
            }
            // Field 1 is an int code, field 2 an ErrorIntentData and field 3 a record read through
            // the h0_2 type's CREATOR. The constructor receives them in that same order.
            case 13: {
                int end = ParcelReader.readHeader(parcel);
                ErrorIntentData errorIntentData = null;
                int code = 0;
                h0_2 serviceRecord = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        errorIntentData = (ErrorIntentData) ParcelReader.readParcelable(parcel, header, ErrorIntentData.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        serviceRecord = (h0_2) ParcelReader.readParcelable(parcel, header, h0_2.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new results.ResultData(code, errorIntentData, serviceRecord);
            }
            case 14: {
                // This branch has no block header and no field tags. Every value is read in a
                // fixed sequence, so the order here must match the writer exactly, and one value
                // added, dropped or moved shifts every later read onto the wrong bytes.
                state.StateData stateData = new state.StateData(0);
                // Defaults, overwritten by the values read below
                stateData.alpha = 255;
                stateData.firstLimit = -2;
                stateData.secondLimit = -2;
                stateData.thirdLimit = -2;
                stateData.enabled = Boolean.TRUE;
                // The id and the other plain ints are read with readInt. The boxed options and
                // settings below go through readSerializable and are cast, so a value written as
                // null comes back as null.
                stateData.id = parcel.readInt();
                stateData.firstOption = (Integer) parcel.readSerializable();
                stateData.secondOption = (Integer) parcel.readSerializable();
                stateData.thirdOption = (Integer) parcel.readSerializable();
                stateData.fourthOption = (Integer) parcel.readSerializable();
                stateData.fifthOption = (Integer) parcel.readSerializable();
                stateData.sixthOption = (Integer) parcel.readSerializable();
                stateData.seventhOption = (Integer) parcel.readSerializable();
                stateData.alpha = parcel.readInt();
                stateData.text = parcel.readString();
                stateData.firstLimit = parcel.readInt();
                stateData.secondLimit = parcel.readInt();
                stateData.thirdLimit = parcel.readInt();
                stateData.description = parcel.readString();
                stateData.secondDescription = parcel.readString();
                stateData.extraValue = parcel.readInt();
                stateData.firstSetting = (Integer) parcel.readSerializable();
                stateData.secondSetting = (Integer) parcel.readSerializable();
                stateData.thirdSetting = (Integer) parcel.readSerializable();
                stateData.fourthSetting = (Integer) parcel.readSerializable();
                stateData.fifthSetting = (Integer) parcel.readSerializable();
                stateData.sixthSetting = (Integer) parcel.readSerializable();
                stateData.seventhSetting = (Integer) parcel.readSerializable();
                // tenthSetting is read before eighthSetting and ninthSetting. That position in the
                // sequence matters, not the names, and it must not be reordered to match them.
                stateData.tenthSetting = (Integer) parcel.readSerializable();
                stateData.eighthSetting = (Integer) parcel.readSerializable();
                stateData.ninthSetting = (Integer) parcel.readSerializable();
                stateData.enabled = (Boolean) parcel.readSerializable();
                // The locale is also read through readSerializable and cast to Locale. The
                // trailing Boolean extraFlag is the last value this branch consumes.
                stateData.locale = (Locale) parcel.readSerializable();
                stateData.extraFlag = (Boolean) parcel.readSerializable();
                return stateData;
            }
            // Reading is split: the ValueHolder constructor first consumes its own part of the
            // parcel, and only then is value read.
            case 15: {
                holders.ValueHolder valueHolder = new holders.ValueHolder(parcel);
                // readValue uses ValueHolder's class loader, and its result is cast to Integer, so
                // a value written as another type fails the cast here.
                valueHolder.value = (Integer) parcel.readValue(holders.ValueHolder.class.getClassLoader());
                return valueHolder;
            }
            case 16: {
                // Three n_2 values, then one b_2, then an int, each read in sequence with its own
                // class's loader.
                com.google.android.material.datepicker.n_2 firstMonth = (com.google.android.material.datepicker.n_2) parcel.readParcelable(com.google.android.material.datepicker.n_2.class.getClassLoader());
                com.google.android.material.datepicker.n_2 secondMonth = (com.google.android.material.datepicker.n_2) parcel.readParcelable(com.google.android.material.datepicker.n_2.class.getClassLoader());
                com.google.android.material.datepicker.n_2 thirdMonth = (com.google.android.material.datepicker.n_2) parcel.readParcelable(com.google.android.material.datepicker.n_2.class.getClassLoader());
                com.google.android.material.datepicker.b_2 datePickerConstraints = (com.google.android.material.datepicker.b_2) parcel.readParcelable(com.google.android.material.datepicker.b_2.class.getClassLoader());
                int intValue = parcel.readInt();
                // Argument order differs from read order: the b_2 value, read fourth, is passed
                // third, and the third n_2 value is passed fourth.
                return new com.google.android.material.datepicker.c_2(firstMonth, secondMonth, datePickerConstraints, thirdMonth, intValue);
            }
            case 17:
                // A single long is the whole record.
                return new com.google.android.material.datepicker.d_2(parcel.readLong());
            case 18:
                // Java evaluates arguments left to right, so the first int read is the first
                // argument to n_2.g and the second int read is the second.
                return com.google.android.material.datepicker.n_2.g(parcel.readInt(), parcel.readInt());
            case 19: {
                // A fixed sequence with no tags: an int state first, then a parcelable transition
                // loaded with AnimationStateData's class loader.
                animation.AnimationStateData animationStateData = new animation.AnimationStateData();
                animationStateData.state = parcel.readInt();
                animationStateData.transition = (transition.TransitionData) parcel.readParcelable(animation.AnimationStateData.class.getClassLoader());
                return animationStateData;
            }
            case 20:
                // The g_2 constructor reads its own values from the parcel, so no reading happens
                // in this branch.
                return new com.google.android.material.timepicker.g_2(parcel);
            case 21: {
                // The PendingIntent is read first, with PendingActionData's class loader. The flag
                // int follows it.
                PendingIntent pendingIntent = (PendingIntent) parcel.readParcelable(PendingActionData.class.getClassLoader());
                boolean enabled = true;
                // Only 0 gives false; any other int, such as 1 or 2, leaves enabled true.
                if (parcel.readInt() == 0) {
                    enabled = false;
                }
                return new PendingActionState(pendingIntent, enabled);
            }
            // Eight fields: seven strings and one boolean, all null or false unless present.
            case 22: {
                int end = ParcelReader.readHeader(parcel);
                String first = null;
                String second = null;
                String third = null;
                String fourth = null;
                String fifth = null;
                String sixth = null;
                String last = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            first = ParcelReader.readString(header, parcel);
                            break;
                        case 2:
                            second = ParcelReader.readString(header, parcel);
                            break;
                        case 3:
                            // The mapping from field number to argument is not in order: field 3
                            // fills the fifth argument and field 5 the third. A block with field 3
                            // = "x" yields a profile whose fifth constructor argument is "x".
                            fifth = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            fourth = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            third = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            sixth = ParcelReader.readString(header, parcel);
                            break;
                        case 7:
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 8:
                            // Field 8, not field 7, supplies the last argument. Field 7 is the
                            // boolean, which is passed seventh.
                            last = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new UserProfile(first, second, third, fourth, fifth, sixth, flag, last);
            }
            // Thirteen field numbers feed a User. Nested records come from their own CREATORs:
            // UserProfile for fields 2 and 5, UserAccountMetadata, Details, MultiFactor and
            // MultiFactorInfo for the others. The zzahn type's CREATOR handles field 1.
            case 23: {
                UserAccountMetadata metadata = null;
                int end = ParcelReader.readHeader(parcel);
                zzahn apiData = null;
                UserProfile profile = null;
                Details details = null;
                ArrayList profiles = null;
                Boolean optionalFlag = null;
                String primaryText = null;
                MultiFactor multiFactor = null;
                String secondaryText = null;
                String extraText = null;
                ArrayList textList = null;
                ArrayList factors = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            apiData = (zzahn) ParcelReader.readParcelable(parcel, header, zzahn.CREATOR);
                            break;
                        case 2:
                            profile = (UserProfile) ParcelReader.readParcelable(parcel, header, UserProfile.CREATOR);
                            break;
                        case 3:
                            primaryText = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            secondaryText = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            profiles = ParcelReader.createTypedList(parcel, header, UserProfile.CREATOR);
                            break;
                        case 6:
                            textList = ParcelReader.createStringList(header, parcel);
                            break;
                        case 7:
                            extraText = ParcelReader.readString(header, parcel);
                            break;
                        case 8:
                            // Nullable boolean: a field of size 0 stands for null
                            int size = ParcelReader.readSize(header, parcel);
                            // A non-zero size is passed with 4 to enforceSize before exactly one
                            // int is read. The nullable case thus never reaches the readInt when
                            // the writer marked the value as null.
                            if (size != 0) {
                                ParcelReader.enforceSize(parcel, size, 4);
                                // Any non-zero int gives TRUE and 0 gives FALSE. With size 4 and
                                // an int of 1, optionalFlag becomes Boolean.TRUE.
                                optionalFlag = parcel.readInt() != 0;
                                break;
                            } else {
                                optionalFlag = null;
                                break;
                            }
                        case 9:
                            metadata = (UserAccountMetadata) ParcelReader.readParcelable(parcel, header, UserAccountMetadata.CREATOR);
                            break;
                        case 10:
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 11:
                            details = (Details) ParcelReader.readParcelable(parcel, header, Details.CREATOR);
                            break;
                        case 12:
                            multiFactor = (MultiFactor) ParcelReader.readParcelable(parcel, header, MultiFactor.CREATOR);
                            break;
                        case 13:
                            factors = ParcelReader.createTypedList(parcel, header, MultiFactorInfo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // The User is built with its no-argument constructor and filled field by field,
                // only after validateEnd has run. Absent fields leave nulls, and flag stays false.
                User user = new User();
                user.apiData = apiData;
                user.profile = profile;
                user.primaryText = primaryText;
                user.secondaryText = secondaryText;
                user.profiles = profiles;
                user.textList = textList;
                user.extraText = extraText;
                user.optionalFlag = optionalFlag;
                user.metadata = metadata;
                user.flag = flag;
                user.details = details;
                user.multiFactor = multiFactor;
                user.factors = factors;
                return user;
            }
            // Two long fields, both 0 unless present, passed in field order.
            case 24: {
                int end = ParcelReader.readHeader(parcel);
                long firstLong = 0;
                long secondLong = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstLong = ParcelReader.readLong(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondLong = ParcelReader.readLong(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new UserAccountMetadata(firstLong, secondLong);
            }
            // Six fields. The two typed lists come from the FactorEntry and AltFactorEntry
            // CREATORs, and the nested SessionInfo and User from theirs.
            case 25: {
                int end = ParcelReader.readHeader(parcel);
                SessionInfo sessionInfo = null;
                ArrayList altFactorEntries = null;
                User user = null;
                ArrayList factorEntries = null;
                String text = null;
                Details details = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            factorEntries = ParcelReader.createTypedList(parcel, header, FactorEntry.CREATOR);
                            break;
                        case 2:
                            sessionInfo = (SessionInfo) ParcelReader.readParcelable(parcel, header, SessionInfo.CREATOR);
                            break;
                        case 3:
                            text = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            details = (Details) ParcelReader.readParcelable(parcel, header, Details.CREATOR);
                            break;
                        case 5:
                            user = (User) ParcelReader.readParcelable(parcel, header, User.CREATOR);
                            break;
                        case 6:
                            altFactorEntries = ParcelReader.createTypedList(parcel, header, AltFactorEntry.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Argument order follows field numbers 1 to 6: factorEntries, sessionInfo, text,
                // details, user, altFactorEntries.
                return new ResolverData(factorEntries, sessionInfo, text, details, user, altFactorEntries);
            }
            case 26: {
                int end = ParcelReader.readHeader(parcel);
                String label = null;
                String id = null;
                ArrayList factorEntries = null;
                ArrayList altFactorEntries = null;
                User user = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is the id and field 2 the label, the reverse of the order in
                        // which they are assigned below.
                        id = ParcelReader.readString(header, parcel);
                    } else if (field == 2) {
                        label = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        factorEntries = ParcelReader.createTypedList(parcel, header, FactorEntry.CREATOR);
                    } else if (field == 4) {
                        altFactorEntries = ParcelReader.createTypedList(parcel, header, AltFactorEntry.CREATOR);
                    } else if (field != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        user = (User) ParcelReader.readParcelable(parcel, header, User.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Built with a no-argument constructor and then filled. As in the User branch,
                // absent fields leave nulls.
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.label = label;
                sessionInfo.id = id;
                sessionInfo.factorEntries = factorEntries;
                sessionInfo.altFactorEntries = altFactorEntries;
                sessionInfo.user = user;
                return sessionInfo;
            }
            // Field 1 is a FactorEntry list and field 2 an AltFactorEntry list. Both are null when
            // absent and are passed in field order.
            case 27: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList altFactorEntries = null;
                ArrayList factorEntries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        factorEntries = ParcelReader.createTypedList(parcel, header, FactorEntry.CREATOR);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        altFactorEntries = ParcelReader.createTypedList(parcel, header, AltFactorEntry.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new MultiFactor(factorEntries, altFactorEntries);
            }
            // Two strings and a boolean, passed in field order. The strings default to null and
            // the boolean to false.
            case 28: {
                int end = ParcelReader.readHeader(parcel);
                String firstText = null;
                String secondText = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstText = ParcelReader.readString(header, parcel);
                    } else if (field == 2) {
                        secondText = ParcelReader.readString(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        flag = ParcelReader.readBoolean(header, parcel);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                return new Credentials(firstText, secondText, flag);
            }
            // Reached by every kind other than 0 to 28, including negative values. It reads a User
            // from field 1, Credentials from field 2 and Details from field 3.
            default: {
                int end = ParcelReader.readHeader(parcel);
                User user = null;
                Credentials credentials = null;
                Details details = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        user = (User) ParcelReader.readParcelable(parcel, header, User.CREATOR);
                    } else if (field == 2) {
                        credentials = (Credentials) ParcelReader.readParcelable(parcel, header, Credentials.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        details = (Details) ParcelReader.readParcelable(parcel, header, Details.CREATOR);
                    }
                }
                ParcelReader.validateEnd(end, parcel);
                // Assembled after validateEnd, like the User and SessionInfo branches. Any field
                // absent from the block stays null.
                SessionData sessionData = new SessionData();
                sessionData.user = user;
                sessionData.credentials = credentials;
                sessionData.details = details;
                return sessionData;
            }
        }
    }

    /**
     * Allocates an array of length i whose runtime element type matches what createFromParcel
     * returns for the same kind. Every slot starts null, and a negative i throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Each case must name the same type as the case with the same number in createFromParcel,
        // since the two switches are only kept in step by hand.
        switch (this.kind) {
            case 0:
                return new LocationRequestData[i];
            case 1:
                return new EventChildEntry[i];
            case 2:
                return new SignInRequest[i];
            case 3:
                return new CredentialTypeData[i];
            case 4:
                return new AttachmentType[i];
            case 5:
                return new EventClusterEntry[i];
            case 6:
                return new AttachmentStore[i];
            case 7:
                return new BoundsData[i];
            case 8:
                return new AlarmRecord[i];
            case 9:
                return new EventId[i];
            case 10:
                return new results.IntentResult[i];
            case 11:
                return new results.TextGroup[i];
            case 12:
                return new results.AuthResultData[i];
            case 13:
                return new results.ResultData[i];
            case 14:
                return new state.StateData[i];
            case 15:
                return new holders.ValueHolder[i];
            case 16:
                return new com.google.android.material.datepicker.c_2[i];
            case 17:
                return new com.google.android.material.datepicker.d_2[i];
            case 18:
                return new com.google.android.material.datepicker.n_2[i];
            case 19:
                return new animation.AnimationStateData[i];
            case 20:
                return new com.google.android.material.timepicker.g_2[i];
            case 21:
                return new PendingActionState[i];
            case 22:
                return new UserProfile[i];
            case 23:
                return new User[i];
            case 24:
                return new UserAccountMetadata[i];
            case 25:
                return new ResolverData[i];
            case 26:
                return new SessionInfo[i];
            case 27:
                return new MultiFactor[i];
            case 28:
                return new Credentials[i];
            // As in createFromParcel, any kind outside 0 to 28 maps to SessionData.
            default:
                return new SessionData[i];
        }
    }
}
