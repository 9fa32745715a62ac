package app.attachments;

/**
 * What NewAttachmentActivity did to an attachment, returned as the ATTACHMENT_MODIFICATION extra
 * (a Serializable) with ATTACHMENT_ROW_ID. AttachmentListFragment.onActivityResult dispatches on
 * the ordinal: 0 inserts the new row into the list, 1 updates it, 2 removes it.
 */
public enum AttachmentModification {
    ATTACHMENT_CREATED,
    ATTACHMENT_EDITED,
    ATTACHMENT_DELETED
}
