/*
 * Lists the six settings sections, from general to privacy.
 */
package app.settings;

public enum SettingsSection {
    GENERAL,
    CONFIGURE_TIMETABLE,
    MUTE,
    NOTIFICATIONS,
    BACKUP_RESTORE,
    PRIVACY
}
