package retry;

import android.view.View;

import com.ixlerex.neo.account.AccountActivity;

/** The retry button of the account screen's offline message: builds the account view again. */
public final class RetryClickListener implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public RetryClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((AccountActivity) host).updateAccountView();
    }
}
