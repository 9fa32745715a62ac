package viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import com.google.android.gms.common.internal.v0_2;

import holders.Holder;

/**
 * A ContentInfoBuilder over the platform ContentInfo.Builder, present from API 31. Setters forward
 * to it, and build wraps the result.
 */
public final class ContentInfoBuilderImpl implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public ContentInfoBuilderImpl(ClipData clipData, int i) {
        this.builder = v0_2.f(clipData, i);
    }

    @Override // viewcompat.ContentInfoBuilder
    public final ContentInfoCompat build() {
        return new ContentInfoCompat(new Holder(this.builder.build()));
    }

    @Override // viewcompat.ContentInfoBuilder
    public final void setExtras(Bundle bundle) {
        v0_2.l(this.builder, bundle);
    }

    @Override // viewcompat.ContentInfoBuilder
    public final void setLinkUri(Uri uri) {
        v0_2.k(this.builder, uri);
    }

    @Override // viewcompat.ContentInfoBuilder
    public final void setSource(int i) {
        v0_2.j(this.builder, i);
    }
}
