// Stand-in for the error table inside Play Core's in-app review: the text of each documented
// ReviewErrorCode and the name of its constant (the anchor of its documentation page).
package reviewerrors;

import java.util.HashMap;
import java.util.Map;

public final class ReviewErrorCodes {
    public static final Map<Integer, String> messages = new HashMap<>();
    public static final Map<Integer, String> anchors = new HashMap<>();

    static {
        messages.put(-1, "The Play Store app is not installed or is not the official version.");
        anchors.put(-1, "PLAY_STORE_NOT_FOUND");
        messages.put(-2, "The request is invalid.");
        anchors.put(-2, "INVALID_REQUEST");
        messages.put(-100, "An internal error occurred.");
        anchors.put(-100, "INTERNAL_ERROR");
    }

    private ReviewErrorCodes() {
    }
}
