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

// The names below are those of the iCalendar side (CalendarUtils.atomicModelToIcal and
// combineCycleRepetitions, AppUtils.createEvent/decomposeRepetition, ScheduleHelper). Each maps to
// the SettingsModel field that the repetition card (RepetitionCard and its listeners) reads and
// writes for the same value.

/** Repeat mode: 0 weekly, 1 once, 2 every two weeks, 3 every X weeks, 4 cyclic, 5 on given dates. */
var SettingsModel.repeatMode: Int
    get() = viewMode
    set(value) {
        viewMode = value
    }

/** Day of week of the weekly mode (0 = Sunday), the card's day spinner of mode 0. */
var SettingsModel.weeklyDayOfWeek: Int
    get() = columnCount
    set(value) {
        columnCount = value
    }

/** Day of week of the every-two-weeks mode (0 = Sunday), the card's day spinner of mode 2. */
var SettingsModel.biweeklyDayOfWeek: Int
    get() = timeFormat
    set(value) {
        timeFormat = value
    }

/** Which weeks the every-two-weeks mode uses: 0/1 by the start week's parity, 2/3 fixed week lists. */
var SettingsModel.biweeklyMode: Int
    get() = startHour
    set(value) {
        startHour = value
    }

/** Number of days one occurrence spans (the card's days button). */
var SettingsModel.durationDays: Int
    get() = firstDay
    set(value) {
        firstDay = value
    }

/** The date of a repetition that happens once (repeat mode 1). */
var SettingsModel.singleDate: ic.CalendarDate
    get() = defaultColor
    set(value) {
        defaultColor = value
    }

/** Start of the repetition range, used when hasStartDate (the card's tvDateStart). */
var SettingsModel.startDate: ic.CalendarDate
    get() = headerColor
    set(value) {
        headerColor = value
    }

/** End of the repetition range, used when hasEndDate (the card's tvDateEnd). */
var SettingsModel.endDate: ic.CalendarDate
    get() = todayColor
    set(value) {
        todayColor = value
    }

/** First occurrence of the every-X-weeks mode (repeat mode 3, the card's tvDateEveryXWeeks). */
var SettingsModel.cycleStartDate: ic.CalendarDate
    get() = lineColor
    set(value) {
        lineColor = value
    }

/** First day of a cyclic repetition (repeat mode 4, the card's tvDateCyclic). */
var SettingsModel.cycleFirstDate: ic.CalendarDate
    get() = textColor
    set(value) {
        textColor = value
    }

/** Length in weeks of the every-X-weeks interval, and of a cycle. */
var SettingsModel.cycleLength: Int
    get() = gridSize
    set(value) {
        gridSize = value
    }

/** Id shared by the every-X-weeks copies that make up one cycle (X-NEO-CYCLE-ID). */
var SettingsModel.cycleId: String?
    get() = subtitle
    set(value) {
        subtitle = value
    }

/** Row ids of the stored events this repetition was built from. */
@Suppress("UNCHECKED_CAST")
var SettingsModel.eventRowIds: MutableList<Long?>
    get() = periods as MutableList<Long?>
    set(value) {
        periods = value
    }

/** uid2445 of the stored events this repetition was built from, in the order of eventRowIds. */
@Suppress("UNCHECKED_CAST")
var SettingsModel.eventUids: MutableList<String?>
    get() = dayNames as MutableList<String?>
    set(value) {
        dayNames = value
    }

/** The dates of repeat mode 5. */
@Suppress("UNCHECKED_CAST")
var SettingsModel.dates: MutableList<ic.CalendarDate>
    get() = events as MutableList<ic.CalendarDate>
    set(value) {
        events = value
    }

/** Excluded occurrences (EXDATE), as epoch milliseconds. */
@Suppress("UNCHECKED_CAST")
var SettingsModel.exceptionDates: MutableList<Long?>
    get() = hiddenPeriods as MutableList<Long?>
    set(value) {
        hiddenPeriods = value
    }

/** The VEVENT this repetition was read from, if any. */
var SettingsModel.originalIcal: biweekly.component.VEvent?
    get() = font
    set(value) {
        font = value
    }

/** Whether the VEVENT in originalIcal is written back instead of a new one (the card shows it read-only, readOnly). */
var SettingsModel.useOriginalIcal: Boolean
    get() = showDates
    set(value) {
        showDates = value
    }

/** All-day occurrences (the card's btnAllDay hides the time container). */
var SettingsModel.allDay: Boolean
    get() = showWeekend
    set(value) {
        showWeekend = value
    }

/** Day off (the card's cbDayOff). */
var SettingsModel.dayOff: Boolean
    get() = showTimes
    set(value) {
        showTimes = value
    }

/** Whether startDate applies (the card's switchStart). */
var SettingsModel.hasStartDate: Boolean
    get() = showLabels
    set(value) {
        showLabels = value
    }

/** Whether endDate applies (the card's switchEnd). */
var SettingsModel.hasEndDate: Boolean
    get() = showGrid
    set(value) {
        showGrid = value
    }

/** Whether this repetition has its own type, kept in the iCalendar DESCRIPTION (the card's switchType). */
var SettingsModel.overrideDescription: Boolean
    get() = showTimeline
    set(value) {
        showTimeline = value
    }

/** Whether this repetition has its own location (the card's switchLocation). */
var SettingsModel.overrideLocation: Boolean
    get() = showNames
    set(value) {
        showNames = value
    }

/** Whether this repetition has its own teacher, the ORGANIZER (the card's switchTeacher). */
var SettingsModel.overrideOrganizer: Boolean
    get() = showRoom
    set(value) {
        showRoom = value
    }

/** This repetition's own type (the card's atvTypeDiff, FieldTextWatcher kind 2). */
var SettingsModel.description: String
    get() = dateFormat
    set(value) {
        dateFormat = value
    }

/** This repetition's own location (the card's atvLocationDiff, FieldTextWatcher kind 0). */
var SettingsModel.location: String
    get() = timeZone
    set(value) {
        timeZone = value
    }

/** This repetition's own teacher (the card's atvTeacherDiff, FieldTextWatcher kind 1). */
var SettingsModel.organizer: String
    get() = locale
    set(value) {
        locale = value
    }

// The repetition card's own names for some of the same fields.

/** Number of weeks of the every-X-weeks mode (the card's weeks spinner); cycleLength. */
var SettingsModel.everyXWeeks: Int
    get() = gridSize
    set(value) {
        gridSize = value
    }

/** The every-two-weeks option chosen on the card; biweeklyMode. */
var SettingsModel.everyTwoWeeksOption: Int
    get() = startHour
    set(value) {
        startHour = value
    }

/** This repetition's own type (atvTypeDiff); description on the iCalendar side. */
var SettingsModel.differentType: String
    get() = dateFormat
    set(value) {
        dateFormat = value
    }

/** This repetition's own location (atvLocationDiff). */
var SettingsModel.differentLocation: String
    get() = timeZone
    set(value) {
        timeZone = value
    }

/** This repetition's own teacher (atvTeacherDiff); organizer on the iCalendar side. */
var SettingsModel.differentTeacher: String
    get() = locale
    set(value) {
        locale = value
    }

/**
 * A repetition the card cannot edit (its VEVENT is kept as read, useOriginalIcal); the card shows
 * the unsupported content and ignores clicks on the time controls.
 */
var SettingsModel.readOnly: Boolean
    get() = showDates
    set(value) {
        showDates = value
    }
