package share

/** The online features under the name the timetable row menus use for them. */
typealias ShareMode = app.calendar.ShareType
