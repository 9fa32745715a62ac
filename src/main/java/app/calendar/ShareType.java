package app.calendar;

/**
 * The online features that need the privacy policy accepted first. The name is the key of the
 * acceptance (preference PRIVACY_POLICY_ACCEPTED_PREFIX_ + name): sharing and syncing timetables
 * through Firebase.
 */
public enum ShareType {
    SHARE_SYNC
}
