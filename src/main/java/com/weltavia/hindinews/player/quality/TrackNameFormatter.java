package com.weltavia.hindinews.player.quality;

import android.content.res.Resources;
import android.text.TextUtils;

import com.weltavia.hindustan.R;

import f.c.a.c.l4.e_2;
import f.c.a.c.l4.p0;
import f.c.a.c.l4.z;
import f.c.a.c.m2;

import java.util.Locale;

/**
 * Builds a display name for a track from its format fields. Parts that are unknown are left out,
 * and if nothing is left the exo_track_unknown string is used.
 */
public class TrackNameFormatter {
    private final Resources resources;

    public TrackNameFormatter(Resources resources) {
        e_2.e(resources);
        this.resources = resources;
    }

    private String formatChannelCount(m2 format) {
        int channelCount = format.z_2;
        // An empty result drops the channel part from the joined name.
        if (channelCount == -1 || channelCount < 1) {
            return "";
        } else {
            switch (channelCount) {
                case 1:
                    return resources.getString(R.string.exo_track_mono);
                case 2:
                    return resources.getString(R.string.exo_track_stereo);
                // Six and seven channels are both labelled 5.1.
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

    private String formatBitrate(m2 format) {
        // -1 means no bitrate. Otherwise the value is divided by 1,000,000: 2,500,000 gives 2.5.
        return format.i == -1 ? "" : resources
                .getString(R.string.exo_track_bitrate, (float) format.i / 1000000);
    }

    private String formatLanguage(m2 format) {
        String language = format.d;
        // The code "und" and empty codes give no language part.
        return TextUtils.isEmpty(language) || "und".equals(language) ? ""
                : getDisplayLanguage(language);
    }

    private String getDisplayLanguage(String language) {
        // Locale.forLanguageTag is used when p0.a is at least 21; otherwise the Locale constructor
        // is used.
        return (p0.a >= 21 ? Locale.forLanguageTag(language) : new Locale(language))
                .getDisplayLanguage();
    }

    private String formatResolution(m2 format) {
        int width = format.r;
        int height = format.s;
        return width == -1 || height == -1 ? ""
                : resources.getString(R.string.exo_track_resolution, width, height);
    }

    // 2 = video, 1 = audio, -1 = unknown
    private static int getTrackType(m2 format) {
        // The first check that matches wins: z.l on m, then z.o and z.c on j, then the dimension
        // fields, then the channel or A fields.
        int trackType = z.l(format.m);
        if (trackType != -1) {
            return trackType;
        }
        if (z.o(format.j) != null) {
            return 2;
        } else if (z.c(format.j) != null) {
            return 1;

        } else if (format.r != -1 || format.s != -1) {
            return 2;
        } else if (format.z_2 != -1 || format.A != -1) {
            return 1;
        }
        return -1;
    }

    public String getTrackName(m2 format) {
        String trackName;
        int trackType = getTrackType(format);
        if (trackType == 2) {
            trackName = joinNonEmpty(formatResolution(format), formatBitrate(format));
        } else if (trackType == 1) {
            trackName = joinNonEmpty(formatLanguage(format), formatChannelCount(format),
                    formatBitrate(format));
        } else {
            // Tracks of unknown type are named by language only.
            trackName = formatLanguage(format);
        }
        return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
    }

    /**
     * Empty parts are skipped, and each further part is merged through exo_item_list. For example,
     * "a", "", "b" gives exo_item_list("a", "b").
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
