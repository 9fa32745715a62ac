package color;

import java.util.Map;

/** Colour lookups of the Google Calendar sync. */
public final class ColorMapper {

    private ColorMapper() {
    }

    /**
     * The entry of a calendar account's colour table (colour to colour key) for [color], or null
     * when the account has no such colour.
     */
    public static Map.Entry findEntry(Integer color, Map colorToKeyMap) {
        for (Object item : colorToKeyMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (color.equals(entry.getKey())) {
                return entry;
            }
        }
        return null;
    }
}
