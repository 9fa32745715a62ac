/*
 * Keeps one AttachmentListFragment reference, fixed at construction.
 */
package app.attachments;

public final class StateHolder {
    public final AttachmentListFragment state;

    public StateHolder(AttachmentListFragment state) {
        this.state = state;
    }
}
