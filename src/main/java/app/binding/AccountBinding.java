package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The day header of the event popup (popupHeadDay): the date and the weekday name of the tapped
 * day. kind is the binding kind the popup passes (11, the day header).
 */
public final class AccountBinding {
    public final CardView root;
    public final TextView dateText;
    public final TextView dayTitleText;
    public final int kind;

    public AccountBinding(CardView root, TextView dateText, TextView dayTitleText, int kind) {
        this.root = root;
        this.dateText = dateText;
        this.dayTitleText = dayTitleText;
        this.kind = kind;
    }
}
