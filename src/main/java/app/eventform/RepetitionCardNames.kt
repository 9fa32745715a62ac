package app.eventform

import android.widget.TextView
import app.ui.EventBinding
import callbacks.DeletionCallback

/** The callback set by setDeletionCallback, run when the card's delete item is chosen. */
val RepetitionCard.deletionCallback: DeletionCallback?
    get() = deletionHandler

/** The card's "More" button, hidden once every detail section is shown. */
val EventBinding.progressView: TextView
    get() = tvBtnMore
