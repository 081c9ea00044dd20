package app.playback.metrics;

import f.c.a.c.a4.i_2;
import f.c.a.c.h4.h0;
import f.c.a.c.h4.k0;
import f.c.a.c.j4.w;
import f.c.a.c.l4.p;
import f.c.a.c.m2;
import f.c.a.c.y3.n1;

import j.y.c.k_2;

/**
 * Keeps a few values from the callbacks it overrides. The strings stay null and bytesLoaded stays
 * 0 until the matching callback runs.
 */
public final class PlaybackStats extends p {
    private String audioFormatId;
    private int droppedFrames;
    private long bytesLoaded;
    private String loadUri;
    private String videoFormatId;

    public PlaybackStats(w bandwidthMeter) {
        super(bandwidthMeter);

        // -1 means no dropped-frame count has arrived yet, so a reported 0 stays distinguishable.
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
    public void Y(n1.a eventTime, int droppedFrameCount, long elapsedMs) {
        k_2.f(eventTime, "eventTime");

        super.Y(eventTime, droppedFrameCount, elapsedMs);

        // This replaces the count rather than adding to it: after 3 then 5, getDroppedFrames
        // returns 5.
        this.droppedFrames = droppedFrameCount;
    }

    @Override
    public void a(n1.a eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        k_2.f(eventTime, "eventTime");

        super.a(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);

        // Summed across calls: 1000 then 500 gives 1500.
        this.bytesLoaded += totalBytesLoaded;
    }

    @Override
    public void g0(n1.a eventTime, m2 format, i_2 decoderReuseEvaluation) {
        k_2.f(eventTime, "eventTime");
        k_2.f(format, "format");

        // Overwritten on every call, so only the last value is kept. m0 does the same for the
        // audio field.
        this.videoFormatId = format.j;
    }

    @Override
    public void i(n1.a eventTime, h0 loadEventInfo, k0 mediaLoadData) {
        k_2.f(eventTime, "eventTime");
        k_2.f(loadEventInfo, "loadEventInfo");
        k_2.f(mediaLoadData, "mediaLoadData");

        super.i(eventTime, loadEventInfo, mediaLoadData);

        // The last load seen replaces any earlier URI.
        this.loadUri = loadEventInfo.a.toString();
    }

    @Override
    public void m0(n1.a eventTime, m2 format, i_2 decoderReuseEvaluation) {
        k_2.f(eventTime, "eventTime");
        k_2.f(format, "format");

        this.audioFormatId = format.j;
    }
}
