// Stand-ins for the rollouts interop of firebase-config (RolloutAssignment with its builder,
// RolloutsState; not served here) as the merged TimetableSyncManager builds them.
package rollouts

data class RolloutAssignment(
    val rolloutId: String,
    val variantId: String,
    val parameterKey: String,
    val parameterValue: String,
    val templateVersion: Long,
)

/** Every field must be set (bit 1 of [setFlags] marks the template version) before build(). */
class RolloutAssignmentBuilder {
    @JvmField var rolloutId: String? = null
    @JvmField var variantId: String? = null
    @JvmField var parameterKey: String? = null
    @JvmField var parameterValue: String? = null
    @JvmField var templateVersion: Long = 0L
    @JvmField var setFlags: Int = 0

    fun build(): RolloutAssignment {
        val missing = listOfNotNull(
            "rolloutId".takeIf { rolloutId == null }, "variantId".takeIf { variantId == null },
            "parameterKey".takeIf { parameterKey == null }, "parameterValue".takeIf { parameterValue == null },
            "templateVersion".takeIf { setFlags and 1 == 0 },
        )
        check(missing.isEmpty()) { "Missing required properties: " + missing.joinToString(" ") }
        return RolloutAssignment(rolloutId!!, variantId!!, parameterKey!!, parameterValue!!, templateVersion)
    }
}

class RolloutsState(@JvmField val rolloutAssignments: Set<*>)
