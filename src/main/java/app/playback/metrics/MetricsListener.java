/*
 * Gathers playback metrics from ExoPlayer analytics callbacks into fields that callers read
 * through getters: a dropped-frame total, loaded bytes, the latest bitrate estimate, the URI of
 * the latest started load, and the codec strings of the latest audio and video input formats.
 * Audio sink errors are not stored but are sent at once to the MetricsAdapter through
 * ErrorReporter, named by their cause's class. reset() returns every metric to its constructor
 * value so one instance can serve several sessions, and no callback here calls it.
 */
package app.playback.metrics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

/**
 * Of the AnalyticsListener callbacks, only onDroppedVideoFrames, onBandwidthEstimate, onAudioSinkError,
 * onVideoInputFormatChanged, onLoadStarted and onAudioInputFormatChanged do work here. Every other override passes its
 * arguments unchanged to the interface's default method of matching shape. State lives in plain fields with no
 * synchronization.
 */
public class MetricsListener implements AnalyticsListener {
    /**
     * Final and set once. Only onAudioSinkError uses it, as the target of error reports.
     */
    private final MetricsAdapter adapter;

    /**
     * Codec string of the latest audio format from the three-argument onAudioInputFormatChanged;
     * it is null at start, after reset(), or when that Format carries no codecs.
     */
    private String audioFormatId;
    /**
     * Starts at -1 until onDroppedVideoFrames reports; from then it counts from 0 and adds each
     * report. PlaybackStats replaces its count instead.
     */
    private int droppedFrames;
    /**
     * Running sum of totalBytesLoaded from every onBandwidthEstimate call since construction or reset().
     */
    private long totalBytes;
    /**
     * Unlike totalBytes this is overwritten, not summed: estimates of 2,500,000 and then 1,800,000
     * leave 1,800,000.
     */
    private long bitrateEstimate;
    /**
     * Text form of the URI of the most recently started load; a later start overwrites it even
     * while the earlier load is still running.
     */
    private String loadUri;
    /**
     * Video counterpart of audioFormatId, set only by the three-argument
     * onVideoInputFormatChanged.
     */
    private String videoFormatId;

    /**
     * A null adapter is rejected with an exception before any field is set, so every instance has
     * an error target.
     */
    public MetricsListener(MetricsAdapter adapter) {
        super();

        Intrinsics.checkNotNullParameter(adapter, "adapter");

        this.adapter = adapter;
        // -1 marks "no report yet", so callers can tell it apart from a real total of zero frames.
        this.droppedFrames = -1;
    }

    /**
     * The counters given when video is enabled are not read, so droppedFrames does not start from
     * the decoder's own count.
     */
    @Override public void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, counters);
    }

    /**
     * Null until the first three-argument onVideoInputFormatChanged call, and again after reset().
     */
    public final String getVideoFormatId() {
        return videoFormatId;
    }

    @Override public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String text, long time, long duration) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, text, time, duration);
    }

    /**
     * Puts every metric back to the constructor's value so the next session starts from the
     * initial state; the adapter is kept. Because droppedFrames returns to -1, a later report of 4
     * frames yields 4, not 3.
     */
    public final void reset() {
        this.droppedFrames = -1;
        this.totalBytes = 0;
        this.bitrateEstimate = 0;
        this.loadUri = null;
        this.videoFormatId = null;
        this.audioFormatId = null;
    }

    @Deprecated
    @Override public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String text, long duration) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, text, duration);
    }

    @Override public void onMetadata(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.metadata.Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int value) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, value);
    }

    /**
     * Release does not call reset(), so the gathered values stay readable afterwards until reset()
     * is called.
     */
    @Override public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    /**
     * Batched events are not inspected; each metric changes only in its own per-event callback.
     */
    @Override public void onEvents(Player player, AnalyticsListener.Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Deprecated
    @Override public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, flag, value);
    }

    @Override public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize size) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, size);
    }

    /**
     * State changes such as reaching the end neither reset nor freeze any metric, and values keep
     * changing while callbacks arrive.
     */
    @Override public void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int value) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, value);
    }

    @Deprecated
    @Override public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
        // This deprecated two-argument overload leaves audioFormatId untouched; only the
        // three-argument version records the codecs.
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
    }

    @Override public void onDrmKeysLoaded(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Deprecated
    @Override public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
        // As with audio, this deprecated two-argument form does not set videoFormatId.
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    @Override public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float value) {
        AnalyticsListener.super.onVolumeChanged(eventTime, value);
    }

    /**
     * Cancelled, completed and failed loads all leave loadUri as it is, so it keeps naming the
     * last started load.
     */
    @Override public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }


    @Override public void onAudioPositionAdvancing(AnalyticsListener.EventTime eventTime, long time) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, time);
    }

    @Override public void onSurfaceSizeChanged(AnalyticsListener.EventTime eventTime, int first, int second) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, first, second);
    }

    @Override public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, flag);
    }

    @Override public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, flag);
    }

    /**
     * Codec errors are not passed to the adapter; onAudioSinkError is the only callback here that
     * reports an error.
     */
    @Override public void onAudioCodecError(AnalyticsListener.EventTime eventTime, Exception error) {
        AnalyticsListener.super.onAudioCodecError(eventTime, error);
    }

    @Override public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override public void onUpstreamDiscarded(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    @Override
    public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrameCount, long elapsedMs) {
        // Only eventTime is null-checked; elapsedMs is ignored and the count is used as given.
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        // The -1 sentinel becomes 0 before adding, so reports of 5 and then 3 give 5 and then 8.
        // The sum is a plain int and wraps to a negative value past Integer.MAX_VALUE.
        this.droppedFrames = (this.droppedFrames == -1 ? 0 : this.droppedFrames) + droppedFrameCount;
    }

    @Override public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, Player.PositionInfo previous, Player.PositionInfo current, int value) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, previous, current, value);
    }

    @Override
    public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        // Each call's totalBytesLoaded is added, so reports of 1,000 and 2,500 bytes leave 3,500;
        // totalLoadTimeMs is not used.
        this.totalBytes += totalBytesLoaded;
        // The parameter has the same name as the field, so the "this." qualifier is what makes
        // this store reach the field.
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public void onAudioSinkError(AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
        // Stays null when the sink error has no cause, and is then passed to the reporter as null.
        String errorType = null;
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(audioSinkError, "audioSinkError");
        // The reported type is that of the cause, not of audioSinkError itself: a sink error
        // wrapping an IllegalStateException reports "java.lang.IllegalStateException".
        Throwable cause = audioSinkError.getCause();
        Class causeClass;
        if (!(cause == null || (causeClass = cause.getClass()) == null)) {
            errorType = causeClass.getName();
        }

        // Sends the type and the sink error's message, which may be null, with fixed values for
        // the remaining arguments; nothing is kept on this object, so reset() does not affect
        // earlier reports.
        app.playback.reporting.ErrorReporter.reportError(adapter, errorType, audioSinkError.getMessage(), null, null, 12, null);
    }

    @Override public void onDeviceVolumeChanged(AnalyticsListener.EventTime eventTime, int value, boolean flag) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, value, flag);
    }

    @Override public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, flag);
    }

    @Deprecated
    @Override public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int first, int second, int third, float factor) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, first, second, third, factor);
    }

    @Override public void onAudioDecoderReleased(AnalyticsListener.EventTime eventTime, String text) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, text);
    }

    @Override public void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String text) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, text);
    }

    @Override public void onCues(AnalyticsListener.EventTime eventTime, List<com.google.android.exoplayer2.text.Cue> items) {
        AnalyticsListener.super.onCues(eventTime, items);
    }


    @Override public void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, flag, value);
    }

    @Override public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long time, int value) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, time, value);
    }

    @Override public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String text, long time, long duration) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, text, time, duration);
    }

    @Override public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int value) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, value);
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        // decoderReuseEvaluation is ignored, and only the format's codecs string is kept.
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(format, "format");
        // Overwritten on each call; Format.codecs may itself be null, which clears any earlier
        // value.
        this.videoFormatId = format.codecs;
    }


    /**
     * Video codec errors, like audio codec errors, reach only the interface default and never the
     * adapter.
     */
    @Override public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception error) {
        AnalyticsListener.super.onVideoCodecError(eventTime, error);
    }

    @Override
    public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(loadEventInfo, "loadEventInfo");
        Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
        // The Uri is turned into text at once, so the getter returns a String. mediaLoadData is
        // checked but not read, so loads of every data type overwrite this one field.
        this.loadUri = loadEventInfo.uri.toString();
    }

    @Override public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int value) {
        AnalyticsListener.super.onTimelineChanged(eventTime, value);
    }


    @Deprecated
    @Override public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String text, long duration) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, text, duration);
    }

    /**
     * Player errors are not reported through the adapter either; only audio sink errors are.
     */
    @Override public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
        AnalyticsListener.super.onPlayerError(eventTime, error);
    }

    @Deprecated
    @Override public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Deprecated
    @Override public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int value) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, value);
    }

    /**
     * Moving to another media item does not reset any field, so totals run across items until
     * reset() is called.
     */
    @Override public void onMediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem item, int value) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, item, value);
    }

    @Override public void onDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        Intrinsics.checkNotNullParameter(eventTime, "eventTime");
        Intrinsics.checkNotNullParameter(format, "format");
        // Mirrors onVideoInputFormatChanged: the last audio format's codecs wins, and a null
        // codecs string replaces an earlier value.
        this.audioFormatId = format.codecs;
    }

    @Override public void onDrmSessionReleased(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override public void onAvailableCommandsChanged(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, commands);
    }

    @Override public void onDrmKeysRestored(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object target, long time) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, target, time);
    }

    @Override public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime eventTime, int value) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, value);
    }


    @Override public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters parameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, parameters);
    }

    @Override public void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo info) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, info);
    }

    @Deprecated
    @Override public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onLoadingChanged(eventTime, flag);
    }

    @Deprecated
    @Override public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override public void onAudioUnderrun(AnalyticsListener.EventTime eventTime, int value, long time, long elapsed) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, value, time, elapsed);
    }

    @Override public void onIsLoadingChanged(AnalyticsListener.EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, flag);
    }

    @Override public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata metadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, metadata);
    }

    /**
     * The decoder counters passed on disable are not read; droppedFrames comes only from
     * onDroppedVideoFrames.
     */
    @Override public void onVideoDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, counters);
    }

    @Override public void onAudioDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, counters);
    }

    @Override public void onDrmKeysRemoved(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override public void onPlayerErrorChanged(AnalyticsListener.EventTime eventTime, PlaybackException error) {
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
    }

    /**
     * Null until the first three-argument onAudioInputFormatChanged call, and again after reset().
     */
    public final String getAudioFormatId() {
        return audioFormatId;
    }

    @Override public void onAudioEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, counters);
    }

    /**
     * 0 until the first onBandwidthEstimate call, and again after reset().
     */
    public final long getBitrateEstimate() {
        return bitrateEstimate;
    }

    /**
     * A failed load is neither counted nor reported to the adapter, and loadUri keeps its address
     * if it was the last load to start.
     */
    @Override public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean flag) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, flag);
    }

    /**
     * -1 before any onDroppedVideoFrames call since construction or reset().
     */
    public final int getDroppedFrames() {
        return droppedFrames;
    }


    /**
     * 0 until the first onBandwidthEstimate call, and again after reset().
     */
    public final long getTotalBytes() {
        return totalBytes;
    }

    @Override public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    /**
     * null until the first onLoadStarted call, and again after reset().
     */
    public final String getLoadUri() {
        return loadUri;
    }
}
