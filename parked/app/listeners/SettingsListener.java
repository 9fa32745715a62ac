/*
 * Callback that receives an AlarmRecord when settings change.
 */
package app.listeners;

public interface SettingsListener {

	public void onSettingsChanged(AlarmRecord settings);
}
