package app.attachments;

/**
 * Text fields of NewAttachmentActivity that FieldTextWatcher (mode 0) writes into the edited
 * item; the order is the one it dispatches on (title, description, grade, grade weight).
 */
public enum AttachmentField {
    TITLE,
    DESCRIPTION,
    SCHOOL_GRADE,
    SCHOOL_GRADE_WEIGHT
}
