package app.calendar;

/**
 * The features that may run only once the privacy policy is accepted (runAfterPrivacyPolicyAccepted
 * of app/util/AppSettings.kt); the acceptance is kept under PRIVACY_POLICY_ACCEPTED_PREFIX_ plus the
 * name. ACCOUNT: signing in from the account screen.
 */
public enum CalendarMode {
    ACCOUNT
}
