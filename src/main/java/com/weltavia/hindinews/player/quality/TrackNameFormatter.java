/*
 * Builds a readable name for an ExoPlayer track Format from string resources. getTrackName first
 * sorts the format as video, audio or unknown, then formats the resolution, language, channel and
 * bitrate parts that apply. Empty parts are dropped, and the rest are chained with the list
 * resource. When every part is empty, the unknown-track string is returned.
 */
package com.weltavia.hindinews.player.quality;

import android.content.res.Resources;
import android.text.TextUtils;

import com.weltavia.hindustan.R;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.Format;

import java.util.Locale;

public class TrackNameFormatter {
    private final Resources resources;

    public TrackNameFormatter(Resources resources) {
        Assertions.checkNotNull(resources);
        this.resources = resources;
    }

    /**
     * Values below 1, including the -1 unset marker, give an empty part, which joinNonEmpty then
     * drops.
     */
    private String formatChannelCount(Format format) {
        int channelCount = format.channelCount;
        if (channelCount == -1 || channelCount < 1) {
            return "";
        } else {
            switch (channelCount) {
                case 1:
                    return resources.getString(R.string.exo_track_mono);
                case 2:
                    return resources.getString(R.string.exo_track_stereo);
                // Six and seven channels both give the 5.1 string, and eight gives 7.1. Three to
                // five channels, or more than eight, fall to the plain surround string.
                case 6:
                case 7:
                    return resources.getString(R.string.exo_track_surround_5_point_1);
                case 8:
                    return resources.getString(R.string.exo_track_surround_7_point_1);
                default:
                    return resources.getString(R.string.exo_track_surround);
            }
        }
    }

    private String formatBitrate(Format format) {
        // The bitrate is converted from bits per second to megabits; for example, 2500000 becomes
        // 2.5f before it is formatted.
        return format.bitrate == -1 ? "" : resources
                .getString(R.string.exo_track_bitrate, (float) format.bitrate / 1000000);
    }

    private String formatLanguage(Format format) {
        String language = format.language;
        // An empty language, or the "und" tag, gives an empty part.
        return TextUtils.isEmpty(language) || "und".equals(language) ? ""
                : getDisplayLanguage(language);
    }

    private String getDisplayLanguage(String language) {
        // Locale.forLanguageTag is used when Util.SDK_INT is at least 21; otherwise the Locale constructor
        // is used.
        return (Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language))
                .getDisplayLanguage();
    }

    private String formatResolution(Format format) {
        int width = format.width;
        int height = format.height;
        return width == -1 || height == -1 ? ""
                : resources.getString(R.string.exo_track_resolution, width, height);
    }

    // 2 = video, 1 = audio, -1 = unknown
    private static int getTrackType(Format format) {
        // The first check that matches wins: the sample MIME type, then the video and audio MIME types
        // of the codecs, then the dimension fields, then the channel count or sample rate.
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        // Example: a format with no recognised sample MIME type and no recognised codecs, but with
        // a width of 1280, is treated as video.
        if (trackType != -1) {
            return trackType;
        }
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
            return 2;
        } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
            return 1;

        } else if (format.width != -1 || format.height != -1) {
            return 2;
        } else if (format.channelCount != -1 || format.sampleRate != -1) {
            return 1;
        }
        return -1;
    }

    /**
     * Video uses resolution and bitrate, audio uses language, channels and bitrate, and unknown
     * types use only the language.
     */
    public String getTrackName(Format format) {
        String trackName;
        int trackType = getTrackType(format);
        if (trackType == 2) {
            trackName = joinNonEmpty(formatResolution(format), formatBitrate(format));
        } else if (trackType == 1) {
            trackName = joinNonEmpty(formatLanguage(format), formatChannelCount(format),
                    formatBitrate(format));
        } else {
            trackName = formatLanguage(format);
        }
        return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
    }

    /**
     * Folds the non-empty items from left to right. Items a, b, c give list(list(a, b), c), and a,
     * "", c gives list(a, c).
     */
    private String joinNonEmpty(String... items) {
        String result = "";
        for (String item : items) {
            if (item.length() > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = item;
                } else {
                    result = resources.getString(R.string.exo_item_list, result, item);
                }
            }
        }
        return result;
    }
}
