// Stand-in for emoji2's TypefaceEmojiRasterizer as the shrunk build makes it from its metadata
// repo (a kind-5 ActionModeCallbackHolder; the real constructor takes emoji2's own MetadataRepo):
// one metadata entry, read from the repo's list by index.
package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataItem;

import app.actionmode.ActionModeCallbackHolder;
import app.emoji.MetadataList;

public final class n_2 {
    public final ActionModeCallbackHolder repo;
    public final int index;

    public n_2(ActionModeCallbackHolder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    private MetadataItem item() {
        return ((MetadataList) repo.first).item(index);
    }

    /** The emoji's id, the code point it is stored under. */
    public int c() {
        return item().id();
    }

    /** The number of code points of the emoji sequence. */
    public int b() {
        return item().codepointsLength();
    }

    /** The code point at position i of the sequence. */
    public int a(int i) {
        return item().codepoints(i);
    }
}
