// Stand-in for the shrunk build's view of emoji2's flatbuffer MetadataList: size() is the number
// of entries, item(i) one entry.
package app.emoji;

import androidx.emoji2.text.flatbuffer.MetadataItem;

public final class MetadataList {
    public final androidx.emoji2.text.flatbuffer.MetadataList list;

    public MetadataList(androidx.emoji2.text.flatbuffer.MetadataList list) {
        this.list = list;
    }

    public int size() {
        return list.listLength();
    }

    public MetadataItem item(int index) {
        return list.list(index);
    }
}
