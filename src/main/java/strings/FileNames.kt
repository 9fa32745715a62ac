package strings

import app.calendar.CalendarBuilder

/** This text as the base name of a file, with the characters file names can't hold replaced. */
fun String.toFileBaseName(): String = CalendarBuilder.sanitizeFileName(this)
