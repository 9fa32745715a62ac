package support

/**
 * A Remote Config number, or [default] where the value is missing: Remote Config gives 0 for a key
 * it holds no value for, and no limit of the app is 0.
 */
fun longOrDefault(value: Long?, default: Long): Long = if (value == null || value == 0L) default else value
