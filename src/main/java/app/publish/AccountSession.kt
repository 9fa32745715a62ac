package app.publish

/**
 * An online timetable of the signed-in account, as listed on the account screen: a sync copy
 * (a synced_timetables document, [publicationName] null) or a publication (a
 * published_timetables document, whose id is also its public name).
 *
 * [id] is the document id, [titlePrivate] the name the timetable has on the owner's devices.
 */
class AccountSession(
    @JvmField val id: String,
    @JvmField val titlePrivate: String?,
    @JvmField val publicationName: String?,
) {
    /** The name others subscribe with; only publications have one. */
    @JvmField
    val titlePublic: String? = publicationName

    fun isPublished(): Boolean = publicationName != null

    fun isPublic(): Boolean = isPublished()

    fun isPublication(): Boolean = isPublished()
}
