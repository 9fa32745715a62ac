/*
 * Base insets controller bound to one window and to a Holder whose value is used as an
 * ImeController. Showing walks single-bit types and either clears system UI visibility flags on
 * the decor view or asks the ImeController to show.
 */
package viewcompat;

import android.view.View;
import android.view.Window;

import holders.Holder;

import input.ImeController;

import insetscontrol.InsetsControllerBase;

public abstract class SystemUiHelper extends InsetsControllerBase {
    public final Holder callback;
    public final Window window;

    public SystemUiHelper(Window window, Holder callback) {
        this.window = window;
        this.callback = callback;
    }

    @Override // insetscontrol.InsetsControllerBase
    public final void show() {
        // Steps i through the single bits 1, 2, 4 … 256 and handles only those set in the mask 8;
        // traced through, only i == 8 passes, so show() ends in the ImeController call.
        for (int i = 1; i <= 256; i <<= 1) {
            if (!((8 & i) == 0)) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 8) {
                            ((ImeController) this.callback.value).show();
                        }
                    } else {
                        clearSystemUiFlags(2);
                    }
                } else {
                    clearSystemUiFlags(4);
                    this.window.clearFlags(1024);
                }
            }
        }
    }

    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // Clears just the bits in i and keeps all others: for example, visibility 6 with i = 2
        // gives 6 & ~2 = 4.
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }
}
