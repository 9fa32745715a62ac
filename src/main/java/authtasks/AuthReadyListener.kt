package authtasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.ixlerex.neo.R
import logging.ErrorLogger
import toast.ToastUtils

/**
 * Runs [callback] with the signed-in user once the sign-in started for it (kind 6, anonymous)
 * completes; a failed sign-in is logged and reported.
 */
class AuthReadyListener(
    private val kind: Int,
    private val callback: (FirebaseUser) -> Unit,
    private val auth: FirebaseAuth,
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val user = auth.currentUser
        if (task.isSuccessful && user != null) {
            callback(user)
        } else {
            task.exception?.let { ErrorLogger.log("sign-in failed", it) }
            ToastUtils.show(R.string.error_authentication_failed)
        }
    }
}
