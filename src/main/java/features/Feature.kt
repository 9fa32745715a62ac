package features

/** The online features under the name TimetablesActivity uses for them. */
typealias Feature = app.calendar.ShareType
