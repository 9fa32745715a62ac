package app.settings2

/**
 * Resolves a fraction (0-1) from a local override, falling back to a remote value if the local value is
 * missing or out of range.
 *
 * @param localOverride Locally set value.
 * @param remote Remotely fetched value.
 */
class FractionSettings(
  val localOverride: AuthCredential,
  val remote: AuthCredential
) {
  /**
   * Resolves the fraction value.
   *
   * Resolution order:
   * 1) localOverride.value()
   * 2) remote.value()
   * 3) 1.0
   *
   * A value is considered valid only if it lies within [0.0, 1.0]. The remote value is only read
   * when the local one is not valid.
   */
  fun resolveFraction(): Double {
    // Lambdas delay each read, so remote is read only when local is null or outside [0.0, 1.0],
    // including NaN. Local 1.5 with remote 0.3 gives 0.3; both invalid gives 1.0.
    return listOf(
      { localOverride.value() },
      { remote.value() }
    )
      .firstNotNullOfOrNull { v -> v()?.toDouble()?.takeIf { it in 0.0..1.0 } }
      ?: 1.0
  }

  /** Loads the local override first, then the remote value. */
  suspend fun resolveSuspending() {
    localOverride.load()
    remote.load()
  }
}
