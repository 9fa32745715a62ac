package app.eventform

/**
 * The week pattern of a cyclic repetition (repeat mode 4): one 'o' (a week with the event) or
 * '-' (a week without) per week of the cycle, at most ten. SettingsModel keeps it in its title
 * field; the repetition card, its click listener and AppUtils.decomposeRepetition use this name.
 */
var SettingsModel.cyclePattern: String
    get() = title
    set(value) {
        title = value
    }

/**
 * The date of a repetition that happens once (repeat mode 1, the card's tvDateOnce); SettingsModel
 * keeps it in defaultColor. ScheduleHelper.buildEventItem formats the day off range from it.
 */
var SettingsModel.selectedDayOnce: ic.CalendarDate
    get() = defaultColor
    set(value) {
        defaultColor = value
    }
