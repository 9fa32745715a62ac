// Stand-in for emoji2's MetadataRepo.Node (package-private there): one node of the code point
// trie; an entry is stored at the node its last code point reaches.
package androidx.emoji2.text;

import android.util.SparseArray;

public final class v_2 {
    private final SparseArray<v_2> children;
    private n_2 data;

    public v_2() {
        this(1);
    }

    public v_2(int defaultChildrenSize) {
        this.children = new SparseArray<>(defaultChildrenSize);
    }

    public v_2 get(int codePoint) {
        return children.get(codePoint);
    }

    public n_2 getData() {
        return data;
    }

    /** Stores the entry under its code points start..end, making the nodes on the way. */
    public void a(n_2 metadata, int start, int end) {
        int codePoint = metadata.a(start);
        v_2 node = get(codePoint);
        if (node == null) {
            node = new v_2();
            children.put(codePoint, node);
        }
        if (end > start) {
            node.a(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
