package app.attachments;

import java.util.List;

/**
 * Mutable holder for an item list, its count and a loading flag. No field is checked.
 */
public final class ItemsState {
    public int count;
    public boolean loading;
    public List items;
}
