package support

/** Fails with [message] when a component looked up from the app is missing. */
fun requireComponent(component: Any?, message: String) {
    if (component == null) {
        throw NullPointerException(message)
    }
}
