package app.parcel;

import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier$UnsupportedAlgorithmIdentifierException;
import com.google.android.gms.fido.fido2.api.common.ErrorCode$UnsupportedErrorCodeException;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue$UnsupportedChannelIdValueTypeException;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion$UnsupportedProtocolException;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

import parcel.ParcelReader;
import w6.ChannelIdData;
import w6.ChannelIdHolder;
import w6.ChannelRequest;
import w6.ClientDataBundle;
import w6.ProtocolVersionValue;
import w6.TokenPayload;
import parcel.creators.AvailabilityWindow;
import parcel.creators.LocationEntry;
import parcel.creators.UnknownParcel;

/**
 * Parcelable creator shared by several parcelable types; {@link #type} selects
 * which type is read from a parcel or allocated as an array.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                int limit0 = ParcelReader.readObjectHeader(parcel);
                TransportListData transportListData = null;
                PayloadParcel payloadParcel = null;
                FlagParcel flagParcel = null;
                FlaggedPayloadParcel flaggedPayloadParcel = null;
                while (parcel.dataPosition() < limit0) {
                    int field = parcel.readInt();
                    switch ((char) field) {
                        case '\u0001':
                            transportListData = (TransportListData) ParcelReader.createParcelable(parcel, field, TransportListData.CREATOR);
                            break;
                        case '\u0002':
                            payloadParcel = (PayloadParcel) ParcelReader.createParcelable(parcel, field, PayloadParcel.CREATOR);
                            break;
                        case '\u0003':
                            flagParcel = (FlagParcel) ParcelReader.createParcelable(parcel, field, FlagParcel.CREATOR);
                            break;
                        case '\u0004':
                            flaggedPayloadParcel = (FlaggedPayloadParcel) ParcelReader.createParcelable(parcel, field, FlaggedPayloadParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(field, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit0, parcel);
                return new GroupParcel(transportListData, payloadParcel, flagParcel, flaggedPayloadParcel);
            }
            case 1: {
                int limit1 = ParcelReader.readObjectHeader(parcel);
                StringValueData stringValueData = null;
                BooleanEnableData booleanEnableData = null;
                ByteArrayListData byteArrayListData = null;
                BooleanValueData booleanValueData = null;
                BooleanParcel booleanParcel = null;
                CalendarQueryConstants calendarQueryConstants = null;
                BooleanFlagData booleanFlagData = null;
                BooleanOptionData booleanOptionData = null;
                ListParcel listParcel = null;
                StringParcel stringParcel = null;
                while (parcel.dataPosition() < limit1) {
                    int field1 = parcel.readInt();
                    switch ((char) field1) {
                        case '\u0002':
                            stringParcel = (StringParcel) ParcelReader.createParcelable(parcel, field1, StringParcel.CREATOR);
                            break;
                        case '\u0003':
                            listParcel = (ListParcel) ParcelReader.createParcelable(parcel, field1, ListParcel.CREATOR);
                            break;
                        case '\u0004':
                            booleanOptionData = (BooleanOptionData) ParcelReader.createParcelable(parcel, field1, BooleanOptionData.CREATOR);
                            break;
                        case '\u0005':
                            booleanFlagData = (BooleanFlagData) ParcelReader.createParcelable(parcel, field1, BooleanFlagData.CREATOR);
                            break;
                        case '\u0006':
                            calendarQueryConstants = (CalendarQueryConstants) ParcelReader.createParcelable(parcel, field1, CalendarQueryConstants.CREATOR);
                            break;
                        case '\u0007':
                            booleanValueData = (BooleanValueData) ParcelReader.createParcelable(parcel, field1, BooleanValueData.CREATOR);
                            break;
                        case '\b':
                            booleanParcel = (BooleanParcel) ParcelReader.createParcelable(parcel, field1, BooleanParcel.CREATOR);
                            break;
                        case '\t':
                            stringValueData = (StringValueData) ParcelReader.createParcelable(parcel, field1, StringValueData.CREATOR);
                            break;
                        case '\n':
                            booleanEnableData = (BooleanEnableData) ParcelReader.createParcelable(parcel, field1, BooleanEnableData.CREATOR);
                            break;
                        case '\u000b':
                            byteArrayListData = (ByteArrayListData) ParcelReader.createParcelable(parcel, field1, ByteArrayListData.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(field1, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit1, parcel);
                return new ComplexParcel(stringParcel, listParcel, booleanOptionData, booleanFlagData, calendarQueryConstants, booleanValueData, booleanParcel, stringValueData, booleanEnableData, byteArrayListData);
            }
            case 2: {
                int limit2 = ParcelReader.readObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < limit2) {
                    int i = parcel.readInt();
                    if ((char) i != '\u0001') {
                        ParcelReader.skipField(i, parcel);
                    } else {
                        flag = ParcelReader.readBoolean(i, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(limit2, parcel);
                return new FlagParcel(flag);
            }
            case 3: {
                int limit3 = ParcelReader.readObjectHeader(parcel);
                byte[] primaryPayload = null;
                byte[] secondaryPayload = null;
                while (parcel.dataPosition() < limit3) {
                    int field2 = parcel.readInt();
                    switch ((char) field2) {
                        case '\u0001':
                            primaryPayload = ParcelReader.createByteArray(field2, parcel);
                            break;
                        case '\u0002':
                            secondaryPayload = ParcelReader.createByteArray(field2, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field2, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit3, parcel);
                return new PayloadParcel(primaryPayload, secondaryPayload);
            }
            case 4: {
                int limit4 = ParcelReader.readObjectHeader(parcel);
                boolean includeFlag = false;
                byte[] payload = null;
                while (parcel.dataPosition() < limit4) {
                    int field3 = parcel.readInt();
                    switch ((char) field3) {
                        case '\u0001':
                            includeFlag = ParcelReader.readBoolean(field3, parcel);
                            break;
                        case '\u0002':
                            payload = ParcelReader.createByteArray(field3, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field3, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit4, parcel);
                return new FlaggedPayloadParcel(includeFlag, payload);
            }
            case 5: {
                int limit5 = ParcelReader.readObjectHeader(parcel);
                byte[] outerEnvelope = null;
                byte[] value = null;
                byte[] challenge = null;
                byte[] mixedData = null;
                byte[] aad = null;
                while (parcel.dataPosition() < limit5) {
                    int field4 = parcel.readInt();
                    switch ((char) field4) {
                        case '\u0002':
                            outerEnvelope = ParcelReader.createByteArray(field4, parcel);
                            break;
                        case '\u0003':
                            value = ParcelReader.createByteArray(field4, parcel);
                            break;
                        case '\u0004':
                            challenge = ParcelReader.createByteArray(field4, parcel);
                            break;
                        case '\u0005':
                            mixedData = ParcelReader.createByteArray(field4, parcel);
                            break;
                        case '\u0006':
                            aad = ParcelReader.createByteArray(field4, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field4, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit5, parcel);
                return new FiveBytesParcel(outerEnvelope, value, challenge, mixedData, aad);
            }
            case 6: {
                String[] permissions = null;
                int limit6 = ParcelReader.readObjectHeader(parcel);
                byte[] requestId = null;
                byte[] serializedOptions = null;
                byte[] callerPackage = null;
                while (parcel.dataPosition() < limit6) {
                    int field5 = parcel.readInt();
                    switch ((char) field5) {
                        case '\u0002':
                            requestId = ParcelReader.createByteArray(field5, parcel);
                            break;
                        case '\u0003':
                            serializedOptions = ParcelReader.createByteArray(field5, parcel);
                            break;
                        case '\u0004':
                            callerPackage = ParcelReader.createByteArray(field5, parcel);
                            break;
                        case '\u0005':
                            permissions = ParcelReader.createStringArray(field5, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field5, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit6, parcel);
                return new RequestOptions(requestId, serializedOptions, callerPackage, permissions);
            }
            case 7: {
                int intValue = 0;
                String stringValue = null;
                int limit7 = ParcelReader.readObjectHeader(parcel);
                int typeValue = 0;
                while (parcel.dataPosition() < limit7) {
                    int field6 = parcel.readInt();
                    switch ((char) field6) {
                        case '\u0002':
                            typeValue = ParcelReader.readInt(field6, parcel);
                            break;
                        case '\u0003':
                            stringValue = ParcelReader.createString(field6, parcel);
                            break;
                        case '\u0004':
                            intValue = ParcelReader.readInt(field6, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field6, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit7, parcel);
                return new IntStringParcel(typeValue, stringValue, intValue);
            }
            case 8: {
                int limit8 = ParcelReader.readObjectHeader(parcel);
                String param4 = null;
                Boolean param3 = null;
                String param2 = null;
                String param1 = null;
                while (parcel.dataPosition() < limit8) {
                    int field7 = parcel.readInt();
                    switch ((char) field7) {
                        case '\u0002':
                            param4 = ParcelReader.createString(field7, parcel);
                            break;
                        case '\u0003':
                            // nullable Boolean: a zero-sized field means null
                            int size = ParcelReader.readSize(field7, parcel);
                            if (size != 0) {
                                ParcelReader.ensureSize(parcel, size, 4);
                                param3 = parcel.readInt() != 0;
                            } else {
                                param3 = null;
                            }
                            break;
                        case '\u0004':
                            param2 = ParcelReader.createString(field7, parcel);
                            break;
                        case '\u0005':
                            param1 = ParcelReader.createString(field7, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field7, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit8, parcel);
                return new SignInRequest(param4, param3, param2, param1);
            }
            case 9: {
                int limit9 = ParcelReader.readObjectHeader(parcel);
                byte[] data = null;
                Uri uri = null;
                ClientRequestData request = null;
                while (parcel.dataPosition() < limit9) {
                    int field8 = parcel.readInt();
                    switch ((char) field8) {
                        case '\u0002':
                            request = (ClientRequestData) ParcelReader.createParcelable(parcel, field8, ClientRequestData.CREATOR);
                            break;
                        case '\u0003':
                            uri = (Uri) ParcelReader.createParcelable(parcel, field8, Uri.CREATOR);
                            break;
                        case '\u0004':
                            data = ParcelReader.createByteArray(field8, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field8, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit9, parcel);
                return new EventClusterEntry(request, uri, data);
            }
            case 10: {
                int limit10 = ParcelReader.readObjectHeader(parcel);
                ChildRequestData childRequestData = null;
                Uri uri2 = null;
                byte[] outputType = null;
                while (parcel.dataPosition() < limit10) {
                    int field9 = parcel.readInt();
                    switch ((char) field9) {
                        case '\u0002':
                            childRequestData = (ChildRequestData) ParcelReader.createParcelable(parcel, field9, ChildRequestData.CREATOR);
                            break;
                        case '\u0003':
                            uri2 = (Uri) ParcelReader.createParcelable(parcel, field9, Uri.CREATOR);
                            break;
                        case '\u0004':
                            outputType = ParcelReader.createByteArray(field9, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field9, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit10, parcel);
                return new ChildClickHandler(childRequestData, uri2, outputType);
            }
            case 11: {
                int code = parcel.readInt();
                try {
                    return AuthRequest.fromCode(code);
                } catch (COSEAlgorithmIdentifier$UnsupportedAlgorithmIdentifierException e) {
                    throw new RuntimeException(e);
                }
            }
            case 12: {
                int limit11 = ParcelReader.readObjectHeader(parcel);
                long outputType = 0;
                byte[] userHandle = null;
                byte[] clientDataJson = null;
                byte[] data1 = null;
                while (parcel.dataPosition() < limit11) {
                    int field10 = parcel.readInt();
                    switch ((char) field10) {
                        case '\u0001':
                            outputType = ParcelReader.readLong(field10, parcel);
                            break;
                        case '\u0002':
                            userHandle = ParcelReader.createByteArray(field10, parcel);
                            break;
                        case '\u0003':
                            clientDataJson = ParcelReader.createByteArray(field10, parcel);
                            break;
                        case '\u0004':
                            data1 = ParcelReader.createByteArray(field10, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field10, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit11, parcel);
                return new LongBytesParcel(outputType, userHandle, clientDataJson, data1);
            }
            case 13: {
                int limit12 = ParcelReader.readObjectHeader(parcel);
                ArrayList entries = null;
                while (parcel.dataPosition() < limit12) {
                    int field12 = parcel.readInt();
                    switch ((char) field12) {
                        case '\u0001':
                            entries = ParcelReader.createTypedList(parcel, field12, LongBytesParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(field12, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit12, parcel);
                return new ListParcel(entries);
            }
            case 14: {
                int limit13 = ParcelReader.readObjectHeader(parcel);
                boolean result = false;
                while (parcel.dataPosition() < limit13) {
                    int field13 = parcel.readInt();
                    char fieldId = (char) field13;
                    if (fieldId != '\u0001') {
                        ParcelReader.skipField(field13, parcel);
                    } else {
                        result = ParcelReader.readBoolean(field13, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(limit13, parcel);
                return new BooleanParcel(result);
            }
            case 15: {
                int limit14 = parcel.readInt();
                try {
                    return ErrorCodeValue.fromCode(limit14);
                } catch (ErrorCode$UnsupportedErrorCodeException e2) {
                    throw new IllegalArgumentException(e2);
                }
            }
            case 16: {
                String value1 = null;
                int limit15 = ParcelReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < limit15) {
                    int id = parcel.readInt();
                    char param = (char) id;
                    if (param != '\u0002') {
                        ParcelReader.skipField(id, parcel);
                    } else {
                        value1 = ParcelReader.createString(id, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(limit15, parcel);
                return new StringParcel(value1);
            }
            case 17: {
                int dspName = parcel.readInt();
                try {
                    return ChannelIdData.fromType(dspName);
                } catch (ChannelIdValue$UnsupportedChannelIdValueTypeException e7) {
                    throw new RuntimeException(e7);
                }
            }
            case 18: {
                int limit16 = ParcelReader.readObjectHeader(parcel);
                int typeCode = 0;
                String stringValue1 = null;
                String code1 = null;
                while (parcel.dataPosition() < limit16) {
                    int code2 = parcel.readInt();
                    switch ((char) code2) {
                        case '\u0002':
                            typeCode = ParcelReader.readInt(code2, parcel);
                            break;
                        case '\u0003':
                            stringValue1 = ParcelReader.createString(code2, parcel);
                            break;
                        case '\u0004':
                            code1 = ParcelReader.createString(code2, parcel);
                            break;
                        default:
                            ParcelReader.skipField(code2, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit16, parcel);
                return new ChannelIdData(typeCode, stringValue1, code1);
            }
            case 19: {
                int limit17 = ParcelReader.readObjectHeader(parcel);
                byte[] publicKeyBytes1 = null;
                int type3 = 0;
                String stringValue2 = null;
                ArrayList types = null;
                while (parcel.dataPosition() < limit17) {
                    int type4 = parcel.readInt();
                    switch ((char) type4) {
                        case '\u0001':
                            type3 = ParcelReader.readInt(type4, parcel);
                            break;
                        case '\u0002':
                            publicKeyBytes1 = ParcelReader.createByteArray(type4, parcel);
                            break;
                        case '\u0003':
                            stringValue2 = ParcelReader.createString(type4, parcel);
                            break;
                        case '\u0004':
                            types = ParcelReader.createTypedList(parcel, type4, Transport.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(type4, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit17, parcel);
                return new ClientDataBundle(type3, publicKeyBytes1, stringValue2, types);
            }
            case 20: {
                String protocolString = parcel.readString();
                try {
                    return ProtocolVersionValue.fromString(protocolString);
                } catch (ProtocolVersion$UnsupportedProtocolException e10) {
                    throw new RuntimeException(e10);
                }
            }
            case 21: {
                String tokenString = null;
                String stringValue = null;
                int limit18 = ParcelReader.readObjectHeader(parcel);
                byte[] challengeHash = null;
                int port = 0;
                while (parcel.dataPosition() < limit18) {
                    int id3 = parcel.readInt();
                    char type5 = (char) id3;
                    if (type5 != '\u0001') {
                        if (type5 != '\u0002') {
                            if (type5 != '\u0003') {
                                if (type5 != '\u0004') {
                                    ParcelReader.skipField(id3, parcel);
                                } else {
                                    tokenString = ParcelReader.createString(id3, parcel);
                                }
                            } else {
                                challengeHash = ParcelReader.createByteArray(id3, parcel);
                            }
                        } else {
                            stringValue = ParcelReader.createString(id3, parcel);
                        }
                    } else {
                        port = ParcelReader.readInt(id3, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(limit18, parcel);
                return new TokenPayload(port, stringValue, challengeHash, tokenString);
            }
            case 22: {
                int limit19 = ParcelReader.readObjectHeader(parcel);
                Integer channelListCount = null;
                Double timeoutMs = null;
                Uri limit20 = null;
                List permissions3 = null;
                List codes = null;
                ChannelIdData list = null;
                String username = null;
                while (parcel.dataPosition() < limit19) {
                    int field14 = parcel.readInt();
                    char port1 = (char) field14;
                    if (port1 != '\u0005') {
                        if (port1 != '\u0002') {
                            if (port1 != '\u0003') {
                                if (port1 != '\u0004') {
                                    switch (port1) {
                                        case '\u0006':
                                            codes = ParcelReader.createTypedList(parcel, field14, ChannelRequest.CREATOR);
                                            break;
                                        case '\u0007':
                                            list = (ChannelIdData) ParcelReader.createParcelable(parcel, field14, ChannelIdData.CREATOR);
                                            break;
                                        case '\b':
                                            username = ParcelReader.createString(field14, parcel);
                                            break;
                                        default:
                                            ParcelReader.skipField(field14, parcel);
                                            break;
                                    }
                                } else {
                                    limit20 = (Uri) ParcelReader.createParcelable(parcel, field14, Uri.CREATOR);
                                }
                            } else {
                                timeoutMs = ParcelReader.readDoubleObject(field14, parcel);
                            }
                        } else {
                            channelListCount = ParcelReader.readIntegerObject(field14, parcel);
                        }
                    } else {
                        permissions3 = ParcelReader.createTypedList(parcel, field14, TokenPayload.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(limit19, parcel);
                return new RegisterRequestParams(channelListCount, timeoutMs, limit20, permissions3, codes, list, username);
            }
            case 23: {
                int limit21 = ParcelReader.readObjectHeader(parcel);
                ClientDataBundle bundle = null;
                String type6 = null;
                String token = null;
                while (parcel.dataPosition() < limit21) {
                    int param4 = parcel.readInt();
                    char param3 = (char) param4;
                    if (param3 != '\u0002') {
                        if (param3 != '\u0003') {
                            if (param3 != '\u0004') {
                                ParcelReader.skipField(param4, parcel);
                            } else {
                                token = ParcelReader.createString(param4, parcel);
                            }
                        } else {
                            type6 = ParcelReader.createString(param4, parcel);
                        }
                    } else {
                        bundle = (ClientDataBundle) ParcelReader.createParcelable(parcel, param4, ClientDataBundle.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(limit21, parcel);
                return new ChannelRequest(bundle, type6, token);
            }
            case 24: {
                Uri challengeData = null;
                int limit22 = ParcelReader.readObjectHeader(parcel);
                Integer usernameText = null;
                Double clientDataString = null;
                byte[] base64UrlData = null;
                List token1 = null;
                ChannelIdData value2 = null;
                String stringValue = null;
                while (parcel.dataPosition() < limit22) {
                    int param2 = parcel.readInt();
                    switch ((char) param2) {
                        case '\u0002':
                            usernameText = ParcelReader.readIntegerObject(param2, parcel);
                            break;
                        case '\u0003':
                            clientDataString = ParcelReader.readDoubleObject(param2, parcel);
                            break;
                        case '\u0004':
                            challengeData = (Uri) ParcelReader.createParcelable(parcel, param2, Uri.CREATOR);
                            break;
                        case '\u0005':
                            base64UrlData = ParcelReader.createByteArray(param2, parcel);
                            break;
                        case '\u0006':
                            token1 = ParcelReader.createTypedList(parcel, param2, ChannelRequest.CREATOR);
                            break;
                        case '\u0007':
                            value2 = (ChannelIdData) ParcelReader.createParcelable(parcel, param2, ChannelIdData.CREATOR);
                            break;
                        case '\b':
                            stringValue = ParcelReader.createString(param2, parcel);
                            break;
                        default:
                            ParcelReader.skipField(param2, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit22, parcel);
                return new SignRequestParams(usernameText, clientDataString, challengeData, base64UrlData, token1, value2, stringValue);
            }
            case 25: {
                int limit23 = ParcelReader.readObjectHeader(parcel);
                ArrayList items = null;
                int intValue = 0;
                String stringValue = "";
                String extraString = null;
                while (parcel.dataPosition() < limit23) {
                    int field16 = parcel.readInt();
                    switch ((char) field16) {
                        case '\u0001':
                            items = ParcelReader.createTypedList(parcel, field16, zzbe.CREATOR);
                            break;
                        case '\u0002':
                            intValue = ParcelReader.readInt(field16, parcel);
                            break;
                        case '\u0003':
                            stringValue = ParcelReader.createString(field16, parcel);
                            break;
                        case '\u0004':
                            extraString = ParcelReader.createString(field16, parcel);
                            break;
                        default:
                            ParcelReader.skipField(field16, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(limit23, parcel);
                return new LocationEntry(items, intValue, stringValue, extraString);
            }
            case 26: {
                int limit24 = ParcelReader.readObjectHeader(parcel);
                int port2 = 1000;
                int type7 = 1;
                int dspName2 = 1;
                long locations = 0;
                AvailabilityWindow[] location = null;
                while (parcel.dataPosition() < limit24) {
                    int playState = parcel.readInt();
                    char protocolVersionValue = (char) playState;
                    if (protocolVersionValue != '\u0001') {
                        if (protocolVersionValue != '\u0002') {
                            if (protocolVersionValue != '\u0003') {
                                if (protocolVersionValue != '\u0004') {
                                    if (protocolVersionValue != '\u0005') {
                                        ParcelReader.skipField(playState, parcel);
                                    } else {
                                        location = (AvailabilityWindow[]) ParcelReader.createTypedArray(parcel, playState, AvailabilityWindow.CREATOR);
                                    }
                                } else {
                                    port2 = ParcelReader.readInt(playState, parcel);
                                }
                            } else {
                                locations = ParcelReader.readLong(playState, parcel);
                            }
                        } else {
                            dspName2 = ParcelReader.readInt(playState, parcel);
                        }
                    } else {
                        type7 = ParcelReader.readInt(playState, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(limit24, parcel);
                LocationAvailability availability = new LocationAvailability();
                availability.d = port2;
                availability.a = type7;
                availability.b = dspName2;
                availability.c = locations;
                availability.e = location;
                return availability;
            }
            case 27: {
                int limit25 = ParcelReader.readObjectHeader(parcel);
                boolean time = false;
                int dspName3 = 102;
                long playState1 = Long.MAX_VALUE;
                int param4 = Integer.MAX_VALUE;
                long type8 = 3600000;
                long protocolVersionValue1 = 600000;
                float param2 = 0;
                long id4 = 0;
                boolean id5 = false;
                while (parcel.dataPosition() < limit25) {
                    int tokenValue = parcel.readInt();
                    switch ((char) tokenValue) {
                        case '\u0001':
                            dspName3 = ParcelReader.readInt(tokenValue, parcel);
                            break;
                        case '\u0002':
                            type8 = ParcelReader.readLong(tokenValue, parcel);
                            break;
                        case '\u0003':
                            protocolVersionValue1 = ParcelReader.readLong(tokenValue, parcel);
                            break;
                        case '\u0004':
                            time = ParcelReader.readBoolean(tokenValue, parcel);
                            break;
                        case '\u0005':
                            playState1 = ParcelReader.readLong(tokenValue, parcel);
                            break;
                        case '\u0006':
                            param4 = ParcelReader.readInt(tokenValue, parcel);
                            break;
                        case '\u0007':
                            ParcelReader.ensureFieldSize(parcel, tokenValue, 4);
                            param2 = parcel.readFloat();
                            break;
                        case '\b':
                            id4 = ParcelReader.readLong(tokenValue, parcel);
                            break;
                        case '\t':
                            id5 = ParcelReader.readBoolean(tokenValue, parcel);
                            break;
                        default:
                            ParcelReader.skipField(tokenValue, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(limit25, parcel);
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.a = dspName3;
                locationRequest.b = type8;
                locationRequest.c = protocolVersionValue1;
                locationRequest.d = time;
                locationRequest.e = playState1;
                locationRequest.f = param4;
                locationRequest.u = param2;
                locationRequest.v = id4;
                locationRequest.w = id5;
                return locationRequest;
            }
            case 28: {
                int limit25 = ParcelReader.readObjectHeader(parcel);
                List<Location> tokenValue = LocationResult.b;
                while (parcel.dataPosition() < limit25) {
                    int time = parcel.readInt();
                    char playState2 = (char) time;
                    if (playState2 != '\u0001') {
                        ParcelReader.skipField(time, parcel);
                    } else {
                        tokenValue = ParcelReader.createTypedList(parcel, time, Location.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(limit25, parcel);
                com.google.android.gms.location.LocationResult locationResult = new LocationResult(tokenValue);
                return locationResult;
            }
            default: {
                String clientDataString1 = "";
                String userId = "";
                String userIdData = "";
                int index = ParcelReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < index) {
                    int field18 = parcel.readInt();
                    char param1 = (char) field18;
                    if (param1 != '\u0001') {
                        if (param1 != '\u0002') {
                            if (param1 != '\u0005') {
                                ParcelReader.skipField(field18, parcel);
                            } else {
                                userIdData = ParcelReader.createString(field18, parcel);
                            }
                        } else {
                            clientDataString1 = ParcelReader.createString(field18, parcel);
                        }
                    } else {
                        userId = ParcelReader.createString(field18, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(index, parcel);
                return new UnknownParcel(userIdData, userId, clientDataString1);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new GroupParcel[i];
            case 1:
                return new ComplexParcel[i];
            case 2:
                return new FlagParcel[i];
            case 3:
                return new PayloadParcel[i];
            case 4:
                return new FlaggedPayloadParcel[i];
            case 5:
                return new FiveBytesParcel[i];
            case 6:
                return new RequestOptions[i];
            case 7:
                return new IntStringParcel[i];
            case 8:
                return new SignInRequest[i];
            case 9:
                return new EventClusterEntry[i];
            case 10:
                return new ChildClickHandler[i];
            case 11:
                return new AuthRequest[i];
            case 12:
                return new LongBytesParcel[i];
            case 13:
                return new ListParcel[i];
            case 14:
                return new BooleanParcel[i];
            case 15:
                return new ErrorCodeValue[i];
            case 16:
                return new StringParcel[i];
            case 17:
                return new ChannelIdHolder[i];
            case 18:
                return new ChannelIdData[i];
            case 19:
                return new ClientDataBundle[i];
            case 20:
                return new ProtocolVersionValue[i];
            case 21:
                return new TokenPayload[i];
            case 22:
                return new RegisterRequestParams[i];
            case 23:
                return new ChannelRequest[i];
            case 24:
                return new SignRequestParams[i];
            case 25:
                return new LocationEntry[i];
            case 26:
                return new LocationAvailability[i];
            case 27:
                return new LocationRequest[i];
            case 28:
                return new LocationResult[i];
            default:
                return new UnknownParcel[i];
        }
    }
}
