/*
 * Immutable description of one playable item, made through Builder, which asserts a uri and leaves
 * media id, tag and DRM settings optional. Equality and hashing cover all four fields, and every
 * field but uri may be null.
 */
package com.evvolin.livemidroll.evvolinExoCast;

import android.net.Uri;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;
import java.util.UUID;

public final class MediaItem {
    public final String tag;
    public final Uri uri;
    public final String mediaId;
    public final DrmConfig drmConfig;

    private MediaItem(Uri uri, String mediaItemId, String tag,
                      DrmConfig drmConfig) {
        this.uri = uri;
        this.mediaId = mediaItemId;
        this.tag = tag;
        this.drmConfig = drmConfig;
    }



    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || MediaItem.class != obj.getClass()) {
            return false;
        }

        MediaItem other = (MediaItem) obj;
        // uri is compared directly because build() asserts it is non-null; the other fields go
        // through the null-tolerant Util.areEqual.
        return uri.equals(other.uri)
                && Util.areEqual(mediaId, other.mediaId)
                && Util.areEqual(tag, other.tag)
                && Util.areEqual(drmConfig, other.drmConfig);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, each null counting as 0; the field
        // order differs from equals, which does not affect consistency.
        int result = uri.hashCode();
        result = 31 * result + (mediaId == null ? 0 : mediaId.hashCode());
        result = 31 * result + (drmConfig == null ? 0 : drmConfig.hashCode());
        result = 31 * result + (tag == null ? 0 : tag.hashCode());
        return result;
    }

    public static final class DrmConfig {
        public Map<?, ?> licenseRequestHeaders;
        public Uri licenseUri;
        public UUID uuid;


        /**
         * Defers to Object's identity hash, and equals is not overridden, so two configs match
         * only when they are the same instance.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }


    }


    public static final class Builder {
        private DrmConfig drmConfig;
        private String mediaId;
        private String tag;
        private Uri uri;

        public MediaItem build() {
            // A uri must be set before build(), since equals and hashCode dereference it without a
            // null check.
            Assertions.checkNotNull(uri);
            return new MediaItem(uri, mediaId, tag, drmConfig);
        }


        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }


    }
}
