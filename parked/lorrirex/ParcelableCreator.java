/*
 * Rebuilds Android parcelables from a tagged-field layout read through ParcelReader, and one
 * creator instance serves one target type, picked by the int given to its constructor.
 * createFromParcel and newArray both switch on that same int. Values 0 to 28 each map to a fixed
 * class, and any other value falls through to AccessEntryList in both methods. Nearly every branch
 * gets an end offset from validateObjectHeader, reads int headers until dataPosition reaches it,
 * routes each header by its low 16 bits to a typed reader and sends unmatched ids to
 * skipUnknownField, then calls ensureAtEnd before building the object. The static writeToParcel
 * emits a k_2 under ids that the type-27 branch reads back.
 */
package lorrirex;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.g0_2;
import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.common.internal.h0_2;
import com.google.android.gms.common.internal.i0_2;
import com.google.android.gms.common.internal.j_2;
import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.common.internal.r_2;
import com.google.android.gms.common.internal.t0_2;
import com.google.android.gms.common.internal.v_2;
import com.google.android.gms.common.internal.x_2;

import java.util.ArrayList;

import fido.parcel.AccessEntry;
import fido.parcel.AccessEntryList;
import fido.parcel.AccessScope;
import accountrecord.AccountRecord;
import accounttoken.AccountTokenRequest;
import accounttoken.AccountTokenResponse;
import binder.BinderHolder;
import consent.ConsentRecord;
import consent.ConsentRequest;
import consent.ConsentResult;
import features.ApiFeature;
import features.GeofencingData;
import app.parcel.LocationRecord;
import parcel.ParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Selector shared by createFromParcel and newArray. It is final and set only in the
     * constructor, so one instance produces one kind of object and arrays of that same kind. Any
     * value outside 0 to 28, negative ones included, reaches the default branch of both switches
     * and yields AccessEntryList.
     */
    public final int type;

    /**
     * Any int is accepted without a range check; out-of-range values are not rejected and simply
     * take the default branches.
     */
    public ParcelableCreator(int type) {
        this.type = type;
    }

    // Field ids written here are the ones read back in case 27 of createFromParcel.
    public static void writeToParcel(k_2 serviceRequest, Parcel parcel, int flags) {
        // The value returned by this opening call is kept in start and passed to the closing call
        // at the end of the method, so any new field write belongs between the two calls.
        int start = com.bumptech.glide.c_2.B0(20293, parcel);
        int version = serviceRequest.a;
        // Each int-sized field is preceded by a call that carries its id and the size 4, and only
        // then is the value written with writeInt. Id 1 carries the a member, which case 27 reads
        // into version.
        com.bumptech.glide.c_2.D0(parcel, 1, 4);
        parcel.writeInt(version);
        com.bumptech.glide.c_2.D0(parcel, 2, 4);
        parcel.writeInt(serviceRequest.b);
        com.bumptech.glide.c_2.D0(parcel, 3, 4);
        parcel.writeInt(serviceRequest.c);
        // Ids 4 (d) and 15 (B) go through the same helper with false, and case 27 reads both back
        // with createString.
        com.bumptech.glide.c_2.w0(parcel, 4, serviceRequest.d, false);
        // Id 5 (e) is read back with readIBinder in case 27.
        com.bumptech.glide.c_2.r0(parcel, 5, serviceRequest.e);
        // Ids 6, 10 and 11 all use the helper that also receives flags. Case 27 reads them back as
        // typed arrays: Scope for id 6 and ApiFeature for ids 10 and 11.
        com.bumptech.glide.c_2.z0(parcel, 6, serviceRequest.f, flags);
        // Id 7 is read back as a Bundle, and id 8 on the next line as an Account through
        // createParcelable.
        com.bumptech.glide.c_2.n0(parcel, 7, serviceRequest.u, false);
        com.bumptech.glide.c_2.v0(parcel, 8, serviceRequest.v, flags, false);
        // No id 9 is written, and case 27 has no branch for id 9, so writer and reader agree. An
        // id 9 arriving from any other source would go to skipUnknownField.
        com.bumptech.glide.c_2.z0(parcel, 10, serviceRequest.w, flags);
        com.bumptech.glide.c_2.z0(parcel, 11, serviceRequest.x, flags);
        // The booleans y (id 12) and A (id 14) are stored as ints, 1 for true and 0 for false, and
        // read back with readBoolean. Id 13 between them is a plain int.
        com.bumptech.glide.c_2.D0(parcel, 12, 4);
        parcel.writeInt(serviceRequest.y ? 1 : 0);
        com.bumptech.glide.c_2.D0(parcel, 13, 4);
        parcel.writeInt(serviceRequest.z);
        // The conversion to 1 or 0 happens before the header call but writes nothing itself, so
        // the parcel still receives the id call before the value.
        int flag14 = serviceRequest.A ? 1 : 0;
        com.bumptech.glide.c_2.D0(parcel, 14, 4);
        parcel.writeInt(flag14);
        com.bumptech.glide.c_2.w0(parcel, 15, serviceRequest.B, false);
        // Closes the region opened with start. The ids above go out in ascending order, 1 to 15
        // without 9, but the reading loop in case 27 matches each field by id, not by position.
        com.bumptech.glide.c_2.C0(start, parcel);
    }

    // The type chosen at construction decides which parcelable is read.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch except 15 follows one pattern. validateObjectHeader returns the end offset,
        // and the loop reads an int header while dataPosition is below that offset. The cast to
        // char keeps only the low 16 bits as the field id, so a header whose low half is 3 selects
        // case 3 whatever its upper half holds. Locals start at defaults, so a field missing from
        // the parcel keeps its default, and an id sent twice keeps the last value read.
        switch (type) {
            // Type 0 has a single PendingIntent at id 1; if that field is absent, the
            // SignInRequest is built with null.
            case 0: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        default:
                            // Unknown ids go to skipUnknownField with the whole header, not just
                            // the id. Without this call, the next readInt would start inside that
                            // field's data rather than at the next header.
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                // ensureAtEnd receives the same end offset that bounded the loop, and it runs only
                // after dataPosition has reached or passed that offset.
                ParcelReader.ensureAtEnd(end, parcel);
                return new SignInRequest(pendingIntent);
            }
            // Type 1 has a nested AuthCredential at id 1, parsed through AuthCredential.CREATOR, a
            // string at id 2 and an int at id 3 that defaults to 0. The constructor takes them in
            // id order.
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                AuthCredential credential = null;
                String label = null;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            credential = (AuthCredential) ParcelReader.createParcelable(parcel, header, AuthCredential.CREATOR);
                            break;
                        case 2:
                            label = ParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            value = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new EventClusterEntry(credential, label, value);
            }
            // Type 2 reads the same single-field layout as type 0, a PendingIntent at id 1, with
            // an if/else in place of a switch, but it yields a ChildClickHandler. The two are told
            // apart only by the creator's type, never by the bytes.
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ChildClickHandler(pendingIntent);
            }
            // Type 3 has nine fields at ids 1 to 9: seven strings, plus a Uri at id 5 and a
            // LocationRecord at id 9. They are passed to AuthRequest in id order, and each absent
            // field stays null.
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String accountId = null;
                String idToken = null;
                String accountName = null;
                String scopeToken = null;
                Uri uri = null;
                String onewayToken = null;
                String cardTokenReferenceId = null;
                String relyingPartyId = null;
                LocationRecord locationRecord = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            accountId = ParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            idToken = ParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            accountName = ParcelReader.createString(header, parcel);
                            break;
                        case 4:
                            scopeToken = ParcelReader.createString(header, parcel);
                            break;
                        case 5:
                            uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            onewayToken = ParcelReader.createString(header, parcel);
                            break;
                        case 7:
                            cardTokenReferenceId = ParcelReader.createString(header, parcel);
                            break;
                        case 8:
                            relyingPartyId = ParcelReader.createString(header, parcel);
                            break;
                        case 9:
                            locationRecord = (LocationRecord) ParcelReader.createParcelable(parcel, header, LocationRecord.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AuthRequest(accountId, idToken, accountName, scopeToken, uri, onewayToken, cardTokenReferenceId, relyingPartyId, locationRecord);
            }
            // Type 4 has two strings at ids 1 and 2, and both stay null when absent.
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String token = null;
                String idToken = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            token = ParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            idToken = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AuthCredential(token, idToken);
            }
            // Type 5 uses ids 1 to 5 plus id 1000, which still fits in the low 16 bits kept by the
            // cast. The constructor takes the id-1000 value first as version, then id 1 (string),
            // id 2 (int), id 3 (long), id 4 (bytes) and id 5 (Bundle).
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long value = 0L;
                int version = 0;
                int code = 0;
                String accountId = null;
                byte[] data = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            accountId = ParcelReader.createString(header, parcel);
                            break;
                        case 2:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            // Longs such as this one default to 0L, so an absent id 3 passes 0 to
                            // the constructor.
                            value = ParcelReader.readLong(header, parcel);
                            break;
                        case 4:
                            data = ParcelReader.createByteArray(header, parcel);
                            break;
                        case 5:
                            extras = ParcelReader.createBundle(header, parcel);
                            break;
                        case 1000:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AccountTokenRequest(version, accountId, code, value, data, extras);
            }
            // Type 6 has the same id-1000 version slot as type 5 but a different field set: an int
            // at 1, a PendingIntent at 2, an int at 3, a Bundle at 4 and bytes at 5. The
            // constructor takes version and then ids 1 to 5, so extras (id 4) comes before data
            // (id 5) here, while type 5 places data (id 4) before extras (id 5).
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int statusCode = 0;
                int code = 0;
                PendingIntent pendingIntent = null;
                Bundle extras = null;
                byte[] data = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            statusCode = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 3:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            extras = ParcelReader.createBundle(header, parcel);
                            break;
                        case 5:
                            data = ParcelReader.createByteArray(header, parcel);
                            break;
                        case 1000:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AccountTokenResponse(version, statusCode, pendingIntent, code, extras, data);
            }
            // Type 7 has two ints and a Bundle at ids 1 to 3, in constructor order. AccountRecord
            // is also the element class of the typed list read at id 9 in type 10.
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            bundle = ParcelReader.createBundle(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AccountRecord(version, code, bundle);
            }
            // Type 8 keeps only id 2, a string, and id 5, a nested GoogleSignInOptions. Ids 1, 3
            // and 4 have no branch and go to skipUnknownField like any other unknown id.
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String name = null;
                GoogleSignInOptions googleSignInOptions2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            name = ParcelReader.createString(header, parcel);
                            break;
                        case 5:
                            googleSignInOptions2 = (GoogleSignInOptions) ParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The string from id 2 comes first and the options from id 5 second, and either
                // may be null when its field is absent.
                return new SignInConfiguration(name, googleSignInOptions2);
            }
            // Type 9 has twelve fields at ids 1 to 12: an int at 1, a Uri at 6, a long at 8, a
            // Scope list at 10 and eight strings. The long is held in expirationTimeSecs and
            // passed eighth, so the argument order matches the id order throughout.
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long expirationTimeSecs = 0L;
                int version = 0;
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                Uri uri = null;
                String text7 = null;
                String text9 = null;
                ArrayList scopes = null;
                String text11 = null;
                String text12 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            text2 = ParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            text3 = ParcelReader.createString(header, parcel);
                            break;
                        case 4:
                            text4 = ParcelReader.createString(header, parcel);
                            break;
                        case 5:
                            text5 = ParcelReader.createString(header, parcel);
                            break;
                        case 6:
                            uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            text7 = ParcelReader.createString(header, parcel);
                            break;
                        case 8:
                            expirationTimeSecs = ParcelReader.readLong(header, parcel);
                            break;
                        case 9:
                            text9 = ParcelReader.createString(header, parcel);
                            break;
                        case 10:
                            // createTypedList is given Scope.CREATOR, so each element is built
                            // through it. When id 10 is absent, scopes stays null rather than
                            // becoming an empty list.
                            scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            text11 = ParcelReader.createString(header, parcel);
                            break;
                        case 12:
                            text12 = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new GoogleSignInAccount(version, text2, text3, text4, text5, uri, text7, expirationTimeSecs, text9, scopes, text11, text12);
            }
            // Type 10 has an int at 1, a Scope list at 2, an Account at 3, booleans at 4 to 6,
            // strings at 7, 8 and 10, and an AccountRecord list at 9. Arguments follow id order,
            // except that the id-9 list first passes through GoogleSignInOptions.t.
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                ArrayList scopes = null;
                Account account = null;
                String text7 = null;
                String text8 = null;
                ArrayList accountRecords = null;
                String text10 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 5:
                            flag5 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 6:
                            flag6 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 7:
                            text7 = ParcelReader.createString(header, parcel);
                            break;
                        case 8:
                            text8 = ParcelReader.createString(header, parcel);
                            break;
                        case 9:
                            accountRecords = ParcelReader.createTypedList(parcel, header, AccountRecord.CREATOR);
                            break;
                        case 10:
                            text10 = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The value handed to t is null whenever id 9 never arrived.
                return new GoogleSignInOptions(version, scopes, account, flag4, flag5, flag6, text7, text8, GoogleSignInOptions.t(accountRecords), text10);
            }
            // Type 11 keeps ids 4, 7 and 8 and skips the rest. Unlike the other branches, its two
            // strings start as empty strings, so a parcel without id 4 or id 8 still yields a
            // non-null value there. The nested GoogleSignInAccount still defaults to null.
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String text4 = "";
                String text8 = "";
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;

                    // The nested ifs test 4, then 7, then 8, and any other id reaches
                    // skipUnknownField; this is the same routing a switch would give.
                    if (field != 4) {
                        if (field != 7) {
                            if (field != 8) {
                                ParcelReader.skipUnknownField(header, parcel);
                            } else {
                                text8 = ParcelReader.createString(header, parcel);
                            }
                        } else {
                            googleSignInAccount = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        text4 = ParcelReader.createString(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The constructor order is id 4, id 7, id 8, not the order of the tests above.
                return new SignInAccount(text4, googleSignInAccount, text8);
            }
            // Type 12 has an int at 1, a long at 2, a string at 3, ints at 4 and 5 and a string at
            // 6, all passed in id order.
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long sessionIndex = 0L;
                int version = 0;
                int keyIndex = 0;
                int number5 = 0;
                String text3 = null;
                String scopeToken = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            sessionIndex = ParcelReader.readLong(header, parcel);
                            break;
                        case 3:
                            text3 = ParcelReader.createString(header, parcel);
                            break;
                        case 4:
                            keyIndex = ParcelReader.readInt(header, parcel);
                            break;
                        case 5:
                            number5 = ParcelReader.readInt(header, parcel);
                            break;
                        case 6:
                            scopeToken = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ConsentRecord(version, sessionIndex, text3, keyIndex, number5, scopeToken);
            }
            // Type 13 has int, int, string and Account at ids 1 to 4, in constructor order. The
            // Account stays null when absent.
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                String name = null;
                Account account = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            name = ParcelReader.createString(header, parcel);
                            break;
                        case 4:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ConsentRequest(version, code, name, account);
            }
            // Type 14 has a version at id 1 and, at id 2, a list whose elements are built through
            // ConsentRecord.CREATOR. That list stays null when id 2 is absent.
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                ArrayList list2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;

                    if (field != 1) {
                        if (field != 2) {
                            ParcelReader.skipUnknownField(header, parcel);
                        } else {
                            list2 = ParcelReader.createTypedList(parcel, header, ConsentRecord.CREATOR);
                        }
                    } else {
                        version = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ConsentResult(version, list2);
            }
            // Type 15 is the one branch with no object header and no field loop. It reads a single
            // strong binder at the current position, so ensureAtEnd and skipUnknownField are never
            // reached, and the matching writer must emit just the binder at that spot.
            case 15: {
                IBinder iBinder2 = parcel.readStrongBinder();
                return new BinderHolder(iBinder2);
            }
            // Types 16 and 18 share one layout, an int at id 1 and a string at id 2. They differ
            // only in the class built: Scope here, g_2 in type 18.
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            name = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new Scope(version, name);
            }
            // Type 17 has an int at 1, a string at 2, a PendingIntent at 3 and a nested
            // GeofencingData at 4, passed to Status in that order.
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int statusCode = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                GeofencingData geofencingData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            statusCode = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            message = ParcelReader.createString(header, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            geofencingData = (GeofencingData) ParcelReader.createParcelable(parcel, header, GeofencingData.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new Status(statusCode, message, pendingIntent, geofencingData);
            }
            // Same bytes as type 16; only the class built differs.
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            name = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new g_2(version, name);
            }
            // Type 19 has a version at id 1 and, at id 2, a list whose elements are built through
            // r_2.CREATOR. The list stays null when id 2 is absent.
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            entries = ParcelReader.createTypedList(parcel, header, r_2.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new x_2(version, entries);
            }
            // Type 20 has nine fields at ids 1 to 9, passed in id order. number9 is the one local
            // that starts at -1, so a parcel without id 9 hands the constructor -1 there. Every
            // other absent number becomes 0 and each absent string null.
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int number9 = -1;
                long long4 = 0L;
                long long5 = 0L;
                int number1 = 0;
                int number2 = 0;
                int number3 = 0;
                int number8 = 0;
                String text6 = null;
                String text7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            number1 = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            number2 = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            number3 = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            long4 = ParcelReader.readLong(header, parcel);
                            break;
                        case 5:
                            long5 = ParcelReader.readLong(header, parcel);
                            break;
                        case 6:
                            text6 = ParcelReader.createString(header, parcel);
                            break;
                        case 7:
                            text7 = ParcelReader.createString(header, parcel);
                            break;
                        case 8:
                            number8 = ParcelReader.readInt(header, parcel);
                            break;
                        case 9:
                            number9 = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new r_2(number1, number2, number3, long4, long5, text6, text7, number8, number9);
            }
            // Type 21 takes ids 1, 2, 3 and 4 in constructor order: an int, an Account, an int,
            // then a nested GoogleSignInAccount.
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 3:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            googleSignInAccount = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new g0_2(version, account, code, googleSignInAccount);
            }
            // Type 22 reads a binder at id 2 with readIBinder inside the field loop, unlike type
            // 15. It also reads a GeofencingData at 3 and booleans at 4 and 5, and version comes
            // first in the constructor.
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean flag4 = false;
                boolean flag5 = false;
                IBinder binder = null;
                GeofencingData geofencingData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            binder = ParcelReader.readIBinder(header, parcel);
                            break;
                        case 3:
                            geofencingData = (GeofencingData) ParcelReader.createParcelable(parcel, header, GeofencingData.CREATOR);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 5:
                            flag5 = ParcelReader.readBoolean(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new h0_2(version, binder, geofencingData, flag4, flag5);
            }
            // Type 23 has three ints at ids 1 to 3 and a Scope array at id 4. The result of
            // createTypedArray is cast to Scope[] and stays null when id 4 is missing.
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int number2 = 0;
                int number3 = 0;
                Scope[] scopes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            number2 = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            number3 = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new i0_2(version, number2, number3, scopes);
            }
            // Type 24 has int, boolean, boolean, int, int at ids 1 to 5, in constructor order. v_2
            // is also read as a nested parcelable at id 1 of type 26, through v_2.CREATOR.
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean flag2 = false;
                boolean flag3 = false;
                int number4 = 0;
                int number5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            flag2 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 3:
                            flag3 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 4:
                            number4 = ParcelReader.readInt(header, parcel);
                            break;
                        case 5:
                            number5 = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new v_2(version, flag2, flag3, number4, number5);
            }
            // Type 25 fills its object by assignment instead of through a constructor. A
            // no-argument t0_2 is created after ensureAtEnd, and the four values are copied into
            // a, b, c and d, so an absent field leaves its member at this branch's default, null
            // or 0.
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle extras = null;
                ApiFeature[] apiFeatures = null;
                int code = 0;
                j_2 validationRequest2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            extras = ParcelReader.createBundle(header, parcel);
                            break;
                        case 2:
                            // ApiFeature elements are built through ApiFeature.CREATOR, and the
                            // array is cast to ApiFeature[].
                            apiFeatures = (ApiFeature[]) ParcelReader.createTypedArray(parcel, header, ApiFeature.CREATOR);
                            break;
                        case 3:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            // The value at id 4 is parsed through j_2.CREATOR; j_2 is also the
                            // class that type 26 builds.
                            validationRequest2 = (j_2) ParcelReader.createParcelable(parcel, header, j_2.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);

                t0_2 resolveAccountRequest = new t0_2();
                resolveAccountRequest.a = extras;
                resolveAccountRequest.b = apiFeatures;
                resolveAccountRequest.c = code;
                resolveAccountRequest.d = validationRequest2;

                return resolveAccountRequest;
            }
            // Type 26 has a nested v_2 at id 1, booleans at 2 and 3, int arrays at 4 and 6, and a
            // plain int at 5 between them. The constructor follows id order, so values4, number5
            // and values6 keep that sequence.
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean flag2 = false;
                boolean flag3 = false;
                int number5 = 0;
                v_2 serviceState = null;
                int[] values4 = null;
                int[] values6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            serviceState = (v_2) ParcelReader.createParcelable(parcel, header, v_2.CREATOR);
                            break;
                        case 2:
                            flag2 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 3:
                            flag3 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 4:
                            values4 = ParcelReader.createIntArray(header, parcel);
                            break;
                        case 5:
                            number5 = ParcelReader.readInt(header, parcel);
                            break;
                        case 6:
                            values6 = ParcelReader.createIntArray(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new j_2(serviceState, flag2, flag3, values4, number5, values6);
            }
            // Type 27 reads what writeToParcel writes, and its defaults differ from the other
            // branches. scopes starts as k_2.C, extras as a new Bundle, and both ApiFeature locals
            // as k_2.D, so absent ids 6, 7, 10 or 11 yield those objects rather than null.
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Scope[] scopes = k_2.C;
                // A fresh Bundle is made on each call, so a parcel lacking id 7 still yields a
                // distinct non-null extras per object. When id 7 is present, this default is
                // discarded.
                Bundle extras = new Bundle();
                ApiFeature[] apiFeatureArr = k_2.D;
                // apiFeatureArr2 starts as the same reference as apiFeatureArr. If neither id 10
                // nor id 11 is present, both constructor arguments point at the one k_2.D array.
                // If only id 10 arrives, apiFeatureArr is replaced while apiFeatureArr2 still
                // holds k_2.D.
                ApiFeature[] apiFeatureArr2 = apiFeatureArr;
                int version = 0;
                int number2 = 0;
                int number3 = 0;
                boolean flag12 = false;
                int number13 = 0;
                boolean flag14 = false;
                String text4 = null;
                IBinder binder = null;
                Account account = null;
                String text15 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            number2 = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            number3 = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            text4 = ParcelReader.createString(header, parcel);
                            break;
                        case 5:
                            binder = ParcelReader.readIBinder(header, parcel);
                            break;
                        case 6:
                            scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = ParcelReader.createBundle(header, parcel);
                            break;
                        case 8:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            // Id 10 fills apiFeatureArr and id 11 fills apiFeatureArr2, which the
                            // constructor receives ninth and tenth.
                            apiFeatureArr = (ApiFeature[]) ParcelReader.createTypedArray(parcel, header, ApiFeature.CREATOR);
                            break;
                        case 11:
                            apiFeatureArr2 = (ApiFeature[]) ParcelReader.createTypedArray(parcel, header, ApiFeature.CREATOR);
                            break;
                        case 12:
                            flag12 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 13:
                            number13 = ParcelReader.readInt(header, parcel);
                            break;
                        case 14:
                            flag14 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 15:
                            text15 = ParcelReader.createString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // Every id that writeToParcel emits has a branch above, so none of them falls to
                // skipUnknownField, and the arguments follow ids 1 to 15 without 9.
                return new k_2(version, number2, number3, text4, binder, scopes, extras, account, apiFeatureArr, apiFeatureArr2, flag12, number13, flag14, text15);
            }
            // Type 28 has a version at id 1 and, at id 2, a nested AccessEntryList parsed through
            // AccessEntryList.CREATOR; AccessEntryList is also the class the default branch
            // builds.
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                AccessEntryList accessEntryList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            accessEntryList = (AccessEntryList) ParcelReader.createParcelable(parcel, header, AccessEntryList.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AccessEntry(version, accessEntryList);
            }
            // The default branch serves every type not listed above. It builds AccessEntryList
            // from a version at id 1 and an AccessScope list at id 2, so an unexpected type value
            // parses this layout instead of throwing from the switch.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int version = 0;
                ArrayList scopes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            scopes = ParcelReader.createTypedList(parcel, header, AccessScope.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AccessEntryList(version, scopes);
            }
        }
    }

    /**
     * Mirrors the type mapping of createFromParcel case by case, so an array from newArray holds
     * the same class that createFromParcel returns for the same type. Adding or moving a type
     * means changing both switches together.
     */
    @Override
    public final Object[] newArray(int size) {
        // size goes straight into the array allocation: zero gives an empty array, and a negative
        // value throws NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new SignInRequest[size];
            case 1:
                return new EventClusterEntry[size];
            case 2:
                return new ChildClickHandler[size];
            case 3:
                return new AuthRequest[size];
            case 4:
                return new AuthCredential[size];
            case 5:
                return new AccountTokenRequest[size];
            case 6:
                return new AccountTokenResponse[size];
            case 7:
                return new AccountRecord[size];
            case 8:
                return new SignInConfiguration[size];
            case 9:
                return new GoogleSignInAccount[size];
            case 10:
                return new GoogleSignInOptions[size];
            case 11:
                return new SignInAccount[size];
            case 12:
                return new ConsentRecord[size];
            case 13:
                return new ConsentRequest[size];
            case 14:
                return new ConsentResult[size];
            case 15:
                return new BinderHolder[size];
            case 16:
                return new Scope[size];
            case 17:
                return new Status[size];
            case 18:
                return new g_2[size];
            case 19:
                return new x_2[size];
            case 20:
                return new r_2[size];
            case 21:
                return new g0_2[size];
            case 22:
                return new h0_2[size];
            case 23:
                return new i0_2[size];
            case 24:
                return new v_2[size];
            case 25:
                return new t0_2[size];
            case 26:
                return new j_2[size];
            case 27:
                return new k_2[size];
            case 28:
                return new AccessEntry[size];
            // Matches the default of createFromParcel, so every unlisted type gives an
            // AccessEntryList array.
            default:
                return new AccessEntryList[size];
        }
    }
}
