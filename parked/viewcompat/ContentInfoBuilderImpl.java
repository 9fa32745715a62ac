/*
 * Implements the compat content-info builder on the platform ContentInfo.Builder, forwarding each
 * setter to it and wrapping the built ContentInfo in a Holder inside a ContentInfoCompat.
 */
package viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;



import holders.Holder;

public final class ContentInfoBuilderImpl implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public ContentInfoBuilderImpl(ClipData clipData, int i) {
        this.builder = new ContentInfo.Builder(clipData, i);
    }

    @Override // viewcompat.ContentInfoBuilder
    public final ContentInfoCompat build() {
        // Each call builds a new ContentInfo from whatever setters were applied up to that point.
        return new ContentInfoCompat(new Holder(this.builder.build()));
    }

    @Override // viewcompat.ContentInfoBuilder
    public final void setExtras(Bundle bundle) {
        this.builder.setExtras(bundle);
    }

    @Override // viewcompat.ContentInfoBuilder
    public final void setLinkUri(Uri uri) {
        this.builder.setLinkUri(uri);
    }

    @Override // viewcompat.ContentInfoBuilder
    public final void setSource(int i) {
        this.builder.setSource(i);
    }
}
