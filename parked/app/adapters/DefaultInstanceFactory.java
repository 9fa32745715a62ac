/*
 * Builds a protobuf-lite message builder whose prototype is picked by an integer kind. The first
 * constructor maps kinds 1 to 13 to a message type's default instance and sends every other kind
 * to DefaultKindMessage. The second constructor takes a prototype directly.
 */
package app.adapters;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.Builder;

import model.DefaultKindMessage;
import model.KindEightMessage;
import model.KindElevenMessage;
import model.KindFiveMessage;
import model.KindFourMessage;
import model.KindNineMessage;
import model.KindOneMessage;
import model.KindSevenMessage;
import model.KindSixMessage;
import model.KindTenMessage;
import model.KindThreeMessage;
import model.KindTwoMessage;

import protos.KindThirteenMessage;

public final class DefaultInstanceFactory extends Builder {

    /**
     * The lookup runs in a static helper because its result must be ready before the super
     * constructor call. For example, kind 4 backs the builder with KindFourMessage's default
     * instance, while 0, 14 or any negative kind falls to DefaultKindMessage.
     */
    public DefaultInstanceFactory(int type) {
        super(defaultInstance(type));
    }

    // Picks the default message instance that backs the builder of the given kind.
    private static GeneratedMessageLite defaultInstance(int type) {
        switch (type) {
            case 1:
                return KindOneMessage.getDefaultInstance();
            case 2:
                return KindTwoMessage.getDefaultInstance();
            case 3:
                return KindThreeMessage.getDefaultInstance();
            case 4:
                return KindFourMessage.getDefaultInstance();
            case 5:
                return KindFiveMessage.getDefaultInstance();
            case 6:
                return KindSixMessage.getDefaultInstance();
            case 7:
                return KindSevenMessage.getDefaultInstance();
            case 8:
                return KindEightMessage.getDefaultInstance();
            case 9:
                return KindNineMessage.getDefaultInstance();
            case 10:
                return KindTenMessage.getDefaultInstance();
            case 11:
                return KindElevenMessage.getDefaultInstance();
            case 12:
                // Kind 12 is the one case that takes its instance from e_2.v() instead of a
                // getDefaultInstance call.
                return com.google.protobuf.e_2.v();
            case 13:
                return KindThirteenMessage.getDefaultInstance();
            default:
                return DefaultKindMessage.getDefaultInstance();
        }
    }

    /**
     * Skips the kind lookup, so the caller decides which message type the builder works on.
     */
    public DefaultInstanceFactory(GeneratedMessageLite prototype) {
        super(prototype);
    }
}
