/*
 * Decodes values from an Android Parcel into one of thirty types and allocates typed arrays of the
 * same types, picking the type by the int selector given to the constructor. Most types are stored
 * as a header-bounded object. The header read returns an end position, and each field then starts
 * with an int header whose id picks which local to fill. Unknown ids are skipped, and the
 * collected values go to that type's constructor. Six selectors instead read one bare string and
 * map it through that type's fromString, turning a rejected string into a RuntimeException. Nested
 * objects and lists are decoded through other types' CREATOR fields, so one read can descend from
 * ExtensionData through CredentialList and DescriptorList to AuthenticatorData.
 */
package fido.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.Attachment$UnsupportedAttachmentException;
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference$UnsupportedAttestationConveyancePreferenceException;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType$UnsupportedPublicKeyCredTypeException;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement$UnsupportedResidentKeyRequirementException;
import com.google.android.gms.fido.fido2.api.common.TokenBinding$UnsupportedTokenBindingStatusException;
import com.google.android.gms.fido.fido2.api.common.zzax;

import java.util.ArrayList;

import api.ApiFeature;
import api.ErrorIntentData;

import parcel.ParcelReader;

import mapping.AuthenticatorData;
import mapping.CredentialList;
import mapping.DescriptorList;
import mapping.ExtensionData;
import mapping.ResponseData;

import fido2.AssertionResponse;
import app.parcel.AttachmentMode;
import fido2.AttachmentType;
import app.parcel.AttestationPreference;
import fido2.AttestationResponse;
import fido2.BooleanEnableData;
import fido2.BooleanFlagData;
import fido2.BooleanOptionData;
import fido2.BooleanValueData;
import fido2.ByteArrayListData;
import fido2.CalendarQueryConstants;
import fido2.ClientRequestData;
import fido2.ClientResponseData;
import app.parcel.ComplexParcel;
import fido2.CredentialDescriptor;
import fido2.CredentialEntry;
import fido2.CredentialTypeData;
import fido2.ErrorResponse;
import fido2.EventId;
import fido2.EventIdQueryConstants;
import fido2.ExtensionOutputs;
import fido2.KeyedElement;
import fido2.RelyingPartyData;
import fido2.ShortValueData;
import fido2.SignInRequest;
import fido2.StringValueData;
import fido2.TokenBindingStatusData;
import fido2.TransportListData;
import fido2.AuthenticatorTransportData;

/**
 * Implements the platform Parcelable.Creator contract with one class for many types. The same int
 * selector drives both createFromParcel and newArray, so a creator built with a given value reads
 * and allocates one consistent type.
 */
public final class TypeParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and never reassigned, so an instance has no other state. Values
     * 0 to 28 are matched explicitly in both methods. Any other value, negative ones included,
     * falls to the ShortValueData branch.
     */
    public final int type; // selects which type this creator builds

    /**
     * No range check is done here; an out-of-range selector is accepted and later decodes as
     * ShortValueData.
     */
    public TypeParcelCreator(int t) { this.type = t; }

    /**
     * Each branch consumes one encoded value from the current parcel position and leaves the
     * position just after it. Callers that read lists or enclosing objects continue from that
     * position. Most branches decode a header-bounded object, while the string-mapped branches
     * read one bare string.
     */
    @Override
    public final Object createFromParcel(Parcel p) {
        switch (type) {
            case 14: {
                // ClientRequestData: fields 2..12
                int objectEnd = ParcelReader.readObjectHeader(p);
                // Every local starts as null, so a field missing from the parcel reaches the
                // constructor as null. The boxed Double and Integer keep an absent number distinct
                // from a stored zero.
                RelyingPartyData rpId = null;
                AttachmentType attachment = null;
                byte[] options = null;
                ArrayList entries = null;
                Double number = null;
                ArrayList descriptors = null;
                SignInRequest clientConfig = null;
                Integer eventId = null;
                EventIdQueryConstants appId = null;
                String screenDensity = null;
                ComplexParcel creator = null;

                // Field order in the parcel does not matter, because each header is dispatched by
                // its id. If the same id appears twice, the later value overwrites the earlier
                // one.
                while (p.dataPosition() < objectEnd) {
                    // The whole header int, not only its id, is handed to each read helper below.
                    int r = p.readInt();
                    switch ((char) r) { // field id = low 16 bits
                        case 2:
                            rpId = (RelyingPartyData) ParcelReader.readParcelableValue(p, r, RelyingPartyData.CREATOR);
                            continue;
                        case 3:
                            attachment = (AttachmentType) ParcelReader.readParcelableValue(p, r, AttachmentType.CREATOR);
                            continue;
                        case 4:
                            options = ParcelReader.readByteArrayValue(r, p);
                            continue;
                        case 5:
                            entries = ParcelReader.readTypedListValue(p, r, CredentialEntry.CREATOR);
                            continue;
                        case 6:
                            number = ParcelReader.readDoubleObject(r, p);
                            continue;
                        case 7:
                            descriptors = ParcelReader.readTypedListValue(p, r, CredentialDescriptor.CREATOR);
                            continue;
                        case 8:
                            clientConfig = (SignInRequest) ParcelReader.readParcelableValue(p, r, SignInRequest.CREATOR);
                            continue;
                        case 9:
                            eventId = ParcelReader.readIntegerObject(r, p);
                            continue;
                        case 10:
                            appId = (EventIdQueryConstants) ParcelReader.readParcelableValue(p, r, EventIdQueryConstants.CREATOR);
                            continue;
                        case 11:
                            screenDensity = ParcelReader.readStringValue(r, p);
                            continue;
                        case 12:
                            creator = (ComplexParcel) ParcelReader.readParcelableValue(p, r, ComplexParcel.CREATOR);
                            continue;
                        default:
                            // Unknown ids are skipped rather than rejected, so a writer that adds
                            // fields still decodes here. The loop relies on this skip moving past
                            // the field's body; otherwise the next readInt would read field data
                            // as a header.
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                // Called with the same end value once the loop has reached it. Every
                // header-bounded branch ends this way before constructing its result.
                ParcelReader.finishObjectHeader(objectEnd, p);
                // Constructor arguments follow field ids 2 through 12 in order.
                ClientRequestData out =
                    new ClientRequestData(rpId, attachment, options, entries,
                                          number, descriptors, clientConfig,
                                          eventId, appId, screenDensity, creator);
                return out;
            }
            case 24: {
                // EventIdQueryConstants: String(2), String(3)
                int pos = ParcelReader.readObjectHeader(p);
                String keyId = null;
                String messageId = null;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 2:
                            keyId = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            messageId = ParcelReader.readStringValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Either string is null when its field is absent.
                return new EventIdQueryConstants(keyId, messageId);
            }
            case 21: {
                // AttachmentType: byte[](2), String(3), String(4), String(5)
                int pos = ParcelReader.readObjectHeader(p);
                String description = null;
                String val_ = null;
                String logId = null;
                byte[] eventAllowed = null;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 2:
                            eventAllowed = ParcelReader.readByteArrayValue(r, p);
                            continue;
                        case 3:
                            description = ParcelReader.readStringValue(r, p);
                            continue;
                        case 4:
                            val_ = ParcelReader.readStringValue(r, p);
                            continue;
                        case 5:
                            logId = ParcelReader.readStringValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new AttachmentType(eventAllowed, description, val_, logId);
            }
            case 18: {
                // KeyedElement: fields 2..10
                int pos = ParcelReader.readObjectHeader(p);
                byte[] eventAllowed = null;
                EventIdQueryConstants logId = null;
                String wait = null;
                ArrayList descriptors = null;
                Integer credType = null;
                String rpId = null;
                ComplexParcel userId = null;
                Long timeout = null;
                Double uvm = null;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 2:
                            eventAllowed = ParcelReader.readByteArrayValue(r, p);
                            continue;
                        case 3:
                            uvm = ParcelReader.readDoubleObject(r, p);
                            continue;
                        case 4:
                            wait = ParcelReader.readStringValue(r, p);
                            continue;
                        case 5:
                            descriptors = ParcelReader.readTypedListValue(p, r, CredentialDescriptor.CREATOR);
                            continue;
                        case 6:
                            credType = ParcelReader.readIntegerObject(r, p);
                            continue;
                        case 7:
                            logId = (EventIdQueryConstants) ParcelReader.readParcelableValue(p, r, EventIdQueryConstants.CREATOR);
                            continue;
                        case 8:
                            rpId = ParcelReader.readStringValue(r, p);
                            continue;
                        case 9:
                            userId = (ComplexParcel) ParcelReader.readParcelableValue(p, r, ComplexParcel.CREATOR);
                            continue;
                        case 10:
                            timeout = ParcelReader.readLongObject(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Arguments are passed in field-id order, 2 through 10, although the locals were
                // declared in another order.
                KeyedElement ke = new KeyedElement(eventAllowed, uvm, wait, descriptors, credType, logId, rpId, userId, timeout);
                return ke;
            }
            case 4: {
                // ExtensionData: int(1), copied nested parcel(2), CredentialList(3)
                int pos = ParcelReader.readObjectHeader(p);
                // A primitive int, so an absent field 1 yields 0 rather than null.
                int value = 0;
                Parcel nested = null;
                CredentialList credentialList = null;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            value = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2: {
                            // Field 2 is not decoded into values; only its byte length is taken so
                            // that the raw bytes can be copied out as they are.
                            int size = ParcelReader.readSizeValue(r, p);
                            int start = p.dataPosition();
                            // A zero-length field yields no nested parcel. The position needs no
                            // adjustment because there are no body bytes to skip.
                            if (size == 0) {
                                nested = null;
                                continue;
                            }
                            // The copy is a fresh parcel obtained from the platform pool and
                            // handed to ExtensionData; this method does not recycle it.
                            nested = Parcel.obtain();
                            // Copies the size bytes that begin at start into the new parcel. The
                            // outer parcel is then repositioned explicitly on the next line, so
                            // the loop does not depend on where appendFrom leaves it.
                            nested.appendFrom(p, start, size);
                            // Moves the outer parcel past the copied bytes; without this the loop
                            // would read nested data as field headers. For example, start 100 and
                            // size 24 put the position at 124, the next header.
                            p.setDataPosition(start + size);
                            continue;
                        }
                        case 3:
                            credentialList = (CredentialList) ParcelReader.readParcelableValue(p, r, CredentialList.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Argument order matches field ids 1, 2 and 3.
                ExtensionData out = new ExtensionData(value, nested, credentialList);
                return out;
            }
            case 0: {
                // AlarmRecord: flags, packageName, timeoutMs
                int pos = ParcelReader.readObjectHeader(p);
                int flags = 0;
                String packageName = null;
                int timeoutMs = 0;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            flags = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2:
                            packageName = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            timeoutMs = ParcelReader.readIntValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Field ids 1 to 3 map to the constructor arguments in order.
                return new AlarmRecord(flags, packageName, timeoutMs);
            }
            case 8: {
                // BooleanFlagData: a single boolean in field 1
                int pos = ParcelReader.readObjectHeader(p);
                // Selectors 8, 10, 11 and 25 decode the same layout: one field-1 boolean that
                // defaults to false. They differ only in the class they construct, so the selector
                // alone decides the result type.
                boolean flag = false;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    // With only one known field, an if replaces the switch. The cast to char still
                    // keeps only the low 16 bits of the header.
                    if ((char) r == 1) {
                        flag = ParcelReader.readBooleanValue(r, p);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new BooleanFlagData(flag);
            }
            case 10: {
                // BooleanValueData
                int pos = ParcelReader.readObjectHeader(p);
                // Same layout as selector 8: an object with no field 1 yields false.
                boolean flag = false;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        flag = ParcelReader.readBooleanValue(r, p);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new BooleanValueData(flag);
            }
            case 11: {
                // BooleanEnableData
                int pos = ParcelReader.readObjectHeader(p);
                // Same single-boolean layout as selectors 8 and 10, with a different result class.
                boolean flag = false;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        flag = ParcelReader.readBooleanValue(r, p);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new BooleanEnableData(flag);
            }
            case 25: {
                // BooleanOptionData
                int pos = ParcelReader.readObjectHeader(p);
                // Same single-boolean layout again; only BooleanOptionData is constructed.
                boolean flag = false;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        flag = ParcelReader.readBooleanValue(r, p);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new BooleanOptionData(flag);
            }
            case 12: {
                // StringValueData
                int pos = ParcelReader.readObjectHeader(p);
                // Stays null when field 1 is absent.
                String value = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        value = ParcelReader.readStringValue(r, p);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new StringValueData(value);
            }
            case 22: {
                // EventId: enum value from its string, null reads as ""
                String s = p.readString();
                try {
                    // A null string is replaced by the empty string before lookup, so an absent
                    // value is looked up like an empty one. The other string-mapped branches pass
                    // null through unchanged.
                    return EventId.fromString(s == null ? "" : s);
                } catch (ResidentKeyRequirement$UnsupportedResidentKeyRequirementException e) {
                    // The Parcelable.Creator signature lets createFromParcel throw no checked
                    // exceptions. A string that fromString rejects therefore surfaces as an
                    // unchecked RuntimeException whose cause is the original exception.
                    throw new RuntimeException(e);
                }
            }
            case 1: {
                // AuthenticatorData: int(1), String(2), ResponseData(3)
                int pos = ParcelReader.readObjectHeader(p);
                ResponseData clientData = null;
                String rpId = null;
                int value = 0;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            value = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2:
                            rpId = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            clientData = (ResponseData) ParcelReader.readParcelableValue(p, r, ResponseData.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Constructor order reverses the field ids: field 3's object first, then field 2's
                // string, then field 1's int.
                AuthenticatorData out = new AuthenticatorData(clientData, rpId, value);
                return out;
            }
            case 3: {
                // DescriptorList: int(1), String(2), AuthenticatorData list(3)
                int pos = ParcelReader.readObjectHeader(p);
                String text = null;
                ArrayList entries = null;
                int value = 0;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            value = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2:
                            text = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            entries = ParcelReader.readTypedListValue(p, r, AuthenticatorData.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                DescriptorList desc = new DescriptorList(value, text, entries);
                return desc;
            }
            case 2: {
                // CredentialList: int(1), DescriptorList list(2), String(3)
                int pos = ParcelReader.readObjectHeader(p);
                String packageName = null;
                ArrayList descList = null;
                int value = 0;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            value = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2:
                            descList = ParcelReader.readTypedListValue(p, r, DescriptorList.CREATOR);
                            continue;
                        case 3:
                            packageName = ParcelReader.readStringValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // The constructor takes field 3's string before field 2's list, so the argument
                // order in field ids is 1, 3, 2.
                CredentialList out = new CredentialList(value, packageName, descList);
                return out;
            }
            case 17: {
                // CredentialEntry: String(2), Integer(3)
                int pos = ParcelReader.readObjectHeader(p);
                Integer id = null;
                // This local shadows the creator's type field for the rest of the block. The
                // selector was already used by the outer switch, so the reads here are unaffected.
                String type = null;

                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 2:
                            type = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            id = ParcelReader.readIntegerObject(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Field 2's string goes first and field 3's boxed Integer second; the Integer is
                // null when its field is absent.
                return new CredentialEntry(type, id);
            }
            case 28: {
                // AttestationPreference: read enum String, map, wrap in RuntimeException
                String s = p.readString();
                try {
                    return AttestationPreference.fromString(s);
                } catch (AttestationConveyancePreference$UnsupportedAttestationConveyancePreferenceException e) {
                    // An unsupported value ends the read with a RuntimeException whose cause is
                    // the mapping exception, as in the other string-mapped branches.
                    throw new RuntimeException(e);
                }
            }
            case 23: {
                // TokenBindingStatusData: read enum String, wrap in RuntimeException
                String s = p.readString();
                try {
                    return TokenBindingStatusData.fromString(s);
                } catch (TokenBinding$UnsupportedTokenBindingStatusException e) {
                    throw new RuntimeException(e);
                }
            }
            case 20: {
                // CredentialTypeData: read enum String, wrap in RuntimeException
                String s = p.readString();
                try {
                    return CredentialTypeData.fromString(s);
                } catch (PublicKeyCredentialType$UnsupportedPublicKeyCredTypeException e) {
                    throw new RuntimeException(e);
                }
            }
            case 7: {
                // AttachmentMode: read enum String, wrap in RuntimeException
                String s = p.readString();
                try {
                    return AttachmentMode.fromString(s);
                } catch (Attachment$UnsupportedAttachmentException e) {
                    throw new RuntimeException(e);
                }
            }
            case 26: {
                // AuthenticatorTransportData: read enum String, wrap in RuntimeException
                String s = p.readString();
                try {
                    return AuthenticatorTransportData.fromString(s);
                } catch (zzax e) {
                    throw new RuntimeException(e);
                }
            }
            case 27: {
                // TransportListData: ShortValueData list(1)
                int pos = ParcelReader.readObjectHeader(p);
                ArrayList list = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        list = ParcelReader.readTypedListValue(p, r, ShortValueData.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new TransportListData(list);
            }
            case 5: {
                // ErrorIntentData: int(1), int(2), PendingIntent(3), String(4)
                int pos = ParcelReader.readObjectHeader(p);
                String t = null;
                int errorCode = 0;
                int resultCode = 0;
                PendingIntent intent = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            errorCode = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2:
                            resultCode = ParcelReader.readIntValue(r, p);
                            continue;
                        case 3:
                            intent = (PendingIntent) ParcelReader.readParcelableValue(p, r, PendingIntent.CREATOR);
                            continue;
                        case 4:
                            t = ParcelReader.readStringValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Constructor order follows field ids 1 to 4.
                return new ErrorIntentData(errorCode, resultCode, intent, t);
            }
            case 15: {
                // ClientResponseData: fields 1..8
                int pos = ParcelReader.readObjectHeader(p);
                String f1 = null;
                String f2 = null;
                byte[] rawBytes = null;
                AttestationResponse attestationResponse = null;
                AssertionResponse assertionResponse = null;
                ErrorResponse errorResponse = null;
                ExtensionOutputs extensionOutputs = null;
                String f3 = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            f1 = ParcelReader.readStringValue(r, p);
                            continue;
                        case 2:
                            f2 = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            rawBytes = ParcelReader.readByteArrayValue(r, p);
                            continue;
                        case 4:
                            attestationResponse = (AttestationResponse) ParcelReader.readParcelableValue(p, r, AttestationResponse.CREATOR);
                            continue;
                        case 5:
                            assertionResponse = (AssertionResponse) ParcelReader.readParcelableValue(p, r, AssertionResponse.CREATOR);
                            continue;
                        case 6:
                            errorResponse = (ErrorResponse) ParcelReader.readParcelableValue(p, r, ErrorResponse.CREATOR);
                            continue;
                        case 7:
                            extensionOutputs = (ExtensionOutputs) ParcelReader.readParcelableValue(p, r, ExtensionOutputs.CREATOR);
                            continue;
                        case 8:
                            f3 = ParcelReader.readStringValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Arguments follow field ids 1 to 8 in order.
                return new ClientResponseData(f1, f2, rawBytes, attestationResponse, assertionResponse, errorResponse, extensionOutputs, f3);
            }
            case 9: {
                // CalendarQueryConstants: value=long(1)
                int pos = ParcelReader.readObjectHeader(p);
                // A primitive long, so a missing field 1 gives 0.
                long value = 0L;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        value = ParcelReader.readLongValue(r, p);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new CalendarQueryConstants(value);
            }
            case 16: {
                // CredentialDescriptor: String(2), byte[](3), Transport list(4)
                int pos = ParcelReader.readObjectHeader(p);
                // Field 4 is a typed list decoded with Transport.CREATOR. Objects of this type
                // appear as list items in field 7 of ClientRequestData and field 5 of
                // KeyedElement.
                ArrayList transports = null;
                String t = null;
                byte[] arr = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 2:
                            t = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            arr = ParcelReader.readByteArrayValue(r, p);
                            continue;
                        case 4:
                            transports = ParcelReader.readTypedListValue(p, r, Transport.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Argument order matches field ids 2, 3 and 4.
                return new CredentialDescriptor(t, arr, transports);
            }
            case 19: {
                // RelyingPartyData: String(2), String(3), String(4)
                int pos = ParcelReader.readObjectHeader(p);
                // All three strings default to null. This layout has no field 1, so a field 1, if
                // present, is skipped like any unknown id.
                String id = null;
                String name = null;
                String icon = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 2:
                            id = ParcelReader.readStringValue(r, p);
                            continue;
                        case 3:
                            name = ParcelReader.readStringValue(r, p);
                            continue;
                        case 4:
                            icon = ParcelReader.readStringValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new RelyingPartyData(id, name, icon);
            }
            case 13: {
                // ByteArrayListData: byte[][] in field 1
                int pos = ParcelReader.readObjectHeader(p);
                // Null when field 1 is absent or has zero length.
                byte[][] vals = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    if ((char) r == 1) {
                        // Field 1 is decoded by hand: its byte length comes from the header, and
                        // start records where the body begins.
                        int len = ParcelReader.readSizeValue(r, p);
                        int start = p.dataPosition();
                        if (len == 0) {
                            vals = null;
                        } else {
                            // The body is a count followed by that many byte arrays. A negative
                            // count makes the allocation on the next line throw
                            // NegativeArraySizeException.
                            int count = p.readInt();
                            byte[][] arr = new byte[count][];
                            for (int i = 0; i < count; i++) {
                                // createByteArray reads one length-prefixed array and returns null
                                // for an item stored as null, so individual entries may be null.
                                arr[i] = p.createByteArray();
                            }
                            vals = arr;
                        }
                        // Jumping to start plus len, rather than relying on where the item reads
                        // stopped, aligns the position to the field's declared end. For a
                        // zero-length field this is start itself, which changes nothing.
                        p.setDataPosition(start + len);
                    } else {
                        ParcelReader.skipUnknownField(r, p);
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                return new ByteArrayListData(vals);
            }
            case 6: {
                // ApiFeature: String(1), int(2), long(3, defaults to -1)
                int pos = ParcelReader.readObjectHeader(p);
                // Defaults to -1, not 0, so an object written without field 3 carries -1.
                long longValue = -1L;
                int intValue = 0;
                String name = null;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            name = ParcelReader.readStringValue(r, p);
                            continue;
                        case 2:
                            intValue = ParcelReader.readIntValue(r, p);
                            continue;
                        case 3:
                            longValue = ParcelReader.readLongValue(r, p);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // The constructor takes the long before the int, which in field ids is 1, 3, 2.
                return new ApiFeature(name, longValue, intValue);
            }
            default: {
                // ShortValueData: int(1), short(2), short(3); shorts are stored as 4-byte ints
                int pos = ParcelReader.readObjectHeader(p);
                int value = 0;
                short first = 0;
                short second = 0;
                while (p.dataPosition() < pos) {
                    int r = p.readInt();
                    switch ((char) r) {
                        case 1:
                            value = ParcelReader.readIntValue(r, p);
                            continue;
                        case 2:
                            // The check is given 4 bytes because each short field occupies a whole
                            // int slot in the parcel.
                            ParcelReader.checkFieldSize(p, r, 4);
                            // The cast keeps only the low 16 bits. A stored 70000 becomes 4464
                            // (70000 minus 65536), and 40000 becomes -25536.
                            first = (short) p.readInt();
                            continue;
                        case 3:
                            ParcelReader.checkFieldSize(p, r, 4);
                            second = (short) p.readInt();
                            continue;
                        default:
                            ParcelReader.skipUnknownField(r, p);
                            continue;
                    }
                }
                ParcelReader.finishObjectHeader(pos, p);
                // Arguments follow field ids 1, 2 and 3.
                return new ShortValueData(value, first, second);
            }
        }
    }

    /**
     * Allocates a typed array when a parcel reads an array of this creator's type. The size comes
     * from the caller, and a size of 0 gives an empty array.
     */
    @Override
    public final Object[] newArray(int size) {
        // Each selector returns an array of the same class that createFromParcel builds for it, so
        // elements produced by this creator fit the array it allocates.
        switch (type) {
            case 0:
                return new AlarmRecord[size];
            case 1:
                return new AuthenticatorData[size];
            case 2:
                return new CredentialList[size];
            case 3:
                return new DescriptorList[size];
            case 4:
                return new ExtensionData[size];
            case 5:
                return new ErrorIntentData[size];
            case 6:
                return new ApiFeature[size];
            case 7:
                return new AttachmentMode[size];
            case 8:
                return new BooleanFlagData[size];
            case 9:
                return new CalendarQueryConstants[size];
            case 10:
                return new BooleanValueData[size];
            case 11:
                return new BooleanEnableData[size];
            case 12:
                return new StringValueData[size];
            case 13:
                return new ByteArrayListData[size];
            case 14:
                return new ClientRequestData[size];
            case 15:
                return new ClientResponseData[size];
            case 16:
                return new CredentialDescriptor[size];
            case 17:
                return new CredentialEntry[size];
            case 18:
                return new KeyedElement[size];
            case 19:
                return new RelyingPartyData[size];
            case 20:
                return new CredentialTypeData[size];
            case 21:
                return new AttachmentType[size];
            case 22:
                return new EventId[size];
            case 23:
                return new TokenBindingStatusData[size];
            case 24:
                return new EventIdQueryConstants[size];
            case 25:
                return new BooleanOptionData[size];
            case 26:
                return new AuthenticatorTransportData[size];
            case 27:
                return new TransportListData[size];
            case 28:
                return new AttestationPreference[size];
            // Matches createFromParcel's default branch, so out-of-range selectors give
            // ShortValueData in both methods.
            default:
                return new ShortValueData[size];
        }
    }
}
