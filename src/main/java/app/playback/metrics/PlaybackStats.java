/*
 * Extends ExoPlayer's EventLogger to keep the last dropped-frame count, a running total of bytes
 * loaded, the URI of the latest started load, and the codecs of the latest audio and video
 * formats. The dropped-frame, bandwidth and load-start overrides call EventLogger's method first,
 * while the two format overrides do not call super. There is no reset, so values build up over the
 * object's whole lifetime.
 */
package app.playback.metrics;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStats extends EventLogger {
    private String audioFormatId;
    private int droppedFrames;
    private long bytesLoaded;
    private String loadUri;
    private String videoFormatId;

    public PlaybackStats(MappingTrackSelector bandwidthMeter) {
        super(bandwidthMeter);

        // -1 means no dropped-frame report has arrived yet.
        droppedFrames = -1;
    }

    public final String getAudioFormatId() {
        return this.audioFormatId;
    }

    public final int getDroppedFrames() {
        return this.droppedFrames;
    }

    public final long getBytesLoaded() {
        return this.bytesLoaded;
    }

    public final String getLoadUri() {
        return this.loadUri;
    }

    public final String getVideoFormatId() {
        return this.videoFormatId;
    }

    @Override
    public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrameCount, long elapsedMs) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");

        super.onDroppedVideoFrames(eventTime, droppedFrameCount, elapsedMs);

        // Replaces rather than adds: reports of 5 and then 3 leave 3, while MetricsListener would
        // hold 8.
        this.droppedFrames = droppedFrameCount;
    }

    @Override
    public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");

        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);

        // Summed over calls, so reports of 1,000 and 2,500 bytes give 3,500; the bitrate estimate
        // is not kept here.
        this.bytesLoaded += totalBytesLoaded;
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(format, "format");

        // Overwritten on every call, so only the last value is kept. onAudioInputFormatChanged does the same for the
        // audio field.
        this.videoFormatId = format.codecs;
    }

    @Override
    public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
        Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");

        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);

        // Each started load overwrites this, so it names whichever load began last.
        this.loadUri = loadEventInfo.uri.toString();
    }

    @Override
    public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(format, "format");

        // Unlike the load and bandwidth overrides, this does not call super before storing.
        this.audioFormatId = format.codecs;
    }
}
