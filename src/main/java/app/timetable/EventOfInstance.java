/*
 * Immutable value that pairs an event with its repetition settings and two flags for one shown
 * instance. equals and hashCode both use all four fields, so two objects built from equal parts
 * compare equal and hash alike.
 */
package app.timetable;

import hashing.HashUtils;
import app.eventform.SettingsModel;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.database.Event;

/**
 * @param event the event that created this instance
 * @param repetitionModel the repetition model of the event
 * @param eventStartedBeforeThisDay whether the event started before this day
 * @param editEventInsteadOfReplace whether the event is edited instead of replaced
 */
public final class EventOfInstance {
	public final Event event;
	public final SettingsModel repetitionModel;
	public final boolean eventStartedBeforeThisDay;
	public final boolean editEventInsteadOfReplace;

	public EventOfInstance(Event event, SettingsModel settingsModel, boolean eventStartedBeforeThisDay, boolean editEventInsteadOfReplace) {
		this.event = event;
		this.repetitionModel = settingsModel;
		this.eventStartedBeforeThisDay = eventStartedBeforeThisDay;
		this.editEventInsteadOfReplace = editEventInsteadOfReplace;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof EventOfInstance)) return false;
		EventOfInstance eventOfInstance = (EventOfInstance) obj;
		// The event and the repetition model are compared with areEqual, and the flags with ==.
		if (!TimetableUtils.areEqual(event, eventOfInstance.event)) return false;
		if (!TimetableUtils.areEqual(repetitionModel, eventOfInstance.repetitionModel)) return false;
		if (eventStartedBeforeThisDay != eventOfInstance.eventStartedBeforeThisDay) return false;
		return editEventInsteadOfReplace == eventOfInstance.editEventInsteadOfReplace;
	}

	@Override
	public int hashCode() {
		// The event's hash seeds the sum with the usual 31 multiplier; a null repetition model
		// adds 0, and both flags are folded in after it.
		int hashCode = event.hashCode() * 31;
		SettingsModel settingsModel = repetitionModel;
		return HashUtils.combine(eventStartedBeforeThisDay, (hashCode + (settingsModel == null ? 0 : settingsModel.hashCode())) * 31, 31) + Boolean.hashCode(editEventInsteadOfReplace);
	}

	@Override
	public String toString() {
		return "EventOfInstance(event=" + this.event + ", repetitionModel=" + this.repetitionModel + ", eventStartedBeforeThisDay=" + this.eventStartedBeforeThisDay + ", editEventInsteadOfReplace=" + this.editEventInsteadOfReplace + ")";
	}
}
