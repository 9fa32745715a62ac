package callbacks

/**
 * Called with a repetition card (a FrameLayout) when the user deletes it from the card's menu; the
 * event form (NewEventActionHandler action 0) removes the card.
 */
typealias DeletionCallback = (android.widget.FrameLayout) -> Unit
