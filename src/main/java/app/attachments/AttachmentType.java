package app.attachments;

/** The two kinds of media an item can carry; each is stored in its own directory. */
public enum AttachmentType {
    PICTURE,
    RECORDING
}
