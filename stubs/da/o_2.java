// Stand-in for the obfuscated Firestore filter operator enum da.o_2 (firebase-firestore is not
// served here): the operators the app's filter code names.
package da;

public enum o_2 {
    EQUAL, IN
}
