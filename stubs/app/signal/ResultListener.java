// Stand-in for the shrunk build's name of androidx.core.os.CancellationSignal.OnCancelListener
// (the fragment animation cancel listener); it is the real listener under another name.
package app.signal;

import androidx.core.os.CancellationSignal;

public interface ResultListener extends CancellationSignal.OnCancelListener {
}
