package settings

/**
 * A colour field of a settings screen. The colour picked for field n is stored in the default
 * preferences under "KEY_COLOR_FIELD_n" (app.calendar.db.EventLoader2, mode 2), through the
 * screen's [context].
 */
class ColorFieldController(@JvmField val context: Any?)
