// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here)
package com.facebook.share.model;

import android.net.Uri;

/**
 * Only link and hashtag are kept, while Facebook's ShareLinkContent also holds a quote and people,
 * place and page ids.
 */
public final class ShareLinkContent {
    public final Uri contentUrl;
    public final ShareHashtag shareHashtag;

    private ShareLinkContent(Uri contentUrl, ShareHashtag shareHashtag) {
        this.contentUrl = contentUrl;
        this.shareHashtag = shareHashtag;
    }

    public static final class Builder {
        private Uri contentUrl;
        private ShareHashtag shareHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, shareHashtag);
        }
    }
}
