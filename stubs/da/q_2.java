// Stand-in for the obfuscated Firestore query filter base class da.q_2 (firebase-firestore is not
// served here; its internals were merged into the app's AppUtils): a field filter (p_2) or a
// composite of filters (i_2).
package da;

public abstract class q_2 {
}
