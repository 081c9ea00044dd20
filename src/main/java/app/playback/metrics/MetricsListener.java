package app.playback.metrics;

import f.c.a.c.a4.e_2;
import f.c.a.c.a4.i_2;
import f.c.a.c.b3;
import f.c.a.c.d3;
import f.c.a.c.e2;
import f.c.a.c.e3;
import f.c.a.c.h4.g1;
import f.c.a.c.h4.h0;
import f.c.a.c.h4.k0;
import f.c.a.c.j4.y;
import f.c.a.c.m2;
import f.c.a.c.m4.b0;
import f.c.a.c.s2;
import f.c.a.c.t2;
import f.c.a.c.v3;
import f.c.a.c.y3.m1;
import f.c.a.c.y3.n1;

import j.y.c.k_2;

import java.io.IOException;
import java.util.List;

/**
 * Of the n1 callbacks, only Y, a, a0, g0, i and m0 do work here. Every other override passes its
 * arguments unchanged to the m1 method of matching shape. State lives in plain fields with no
 * synchronization.
 */
public class MetricsListener implements n1 {
    /**
     * Final and set once. Only a0 uses it, as the target of error reports.
     */
    private final MetricsAdapter adapter;

    private String audioFormatId;
    /**
     * Starts at -1, and Y adds to it. PlaybackStats replaces its count instead.
     */
    private int droppedFrames;
    /**
     * Running sum of totalBytesLoaded from every a call since construction or reset().
     */
    private long totalBytes;
    /**
     * Holds only the latest estimate; earlier ones are dropped.
     */
    private long bitrateEstimate;
    private String loadUri;
    private String videoFormatId;

    public MetricsListener(MetricsAdapter adapter) {
        super();

        k_2.f(adapter, "adapter");

        this.adapter = adapter;
        this.droppedFrames = -1;
    }

    @Override public void A(n1.a eventTime, e_2 counters) {
        m1.k0(this, eventTime, counters);
    }

    public final String getVideoFormatId() {
        return videoFormatId;
    }

    @Override public void B(n1.a eventTime, String text, long time, long duration) {
        m1.c(this, eventTime, text, time, duration);
    }

    /**
     * Puts every counter and string back to its constructor value. The adapter is left as it is.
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
    @Override public void C(n1.a eventTime, String text, long duration) {
        m1.b(this, eventTime, text, duration);
    }

    @Override public void D(n1.a eventTime, f.c.a.c.f4.a metadata) {
        m1.J(this, eventTime, metadata);
    }

    @Override public void E(n1.a eventTime, int value) {
        m1.V(this, eventTime, value);
    }

    @Override public void F(n1.a eventTime) {
        m1.Q(this, eventTime);
    }

    @Override public void G(e3 player, n1.b events) {
        m1.A(this, player, events);
    }

    @Deprecated
    @Override public void H(n1.a eventTime, boolean flag, int value) {
        m1.R(this, eventTime, flag, value);
    }

    @Override public void I(n1.a eventTime, b0 size) {
        m1.o0(this, eventTime, size);
    }

    @Override public void J(n1.a eventTime, int value) {
        m1.M(this, eventTime, value);
    }

    @Deprecated
    @Override public void K(n1.a eventTime, m2 format) {
        m1.g(this, eventTime, format);
    }

    @Override public void L(n1.a eventTime) {
        m1.t(this, eventTime);
    }

    @Deprecated
    @Override public void M(n1.a eventTime, m2 format) {
        m1.m0(this, eventTime, format);
    }

    @Override public void N(n1.a eventTime, float value) {
        m1.p0(this, eventTime, value);
    }

    @Override public void O(n1.a eventTime, h0 loadEventInfo, k0 mediaLoadData) {
        m1.D(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Deprecated
    @Override public void P(n1.a eventTime, g1 groups, y selections) {
        m1.c0(this, eventTime, groups, selections);
    }

    @Override public void Q(n1.a eventTime, long time) {
        m1.h(this, eventTime, time);
    }

    @Override public void R(n1.a eventTime, int first, int second) {
        m1.a0(this, eventTime, first, second);
    }

    @Override public void S(n1.a eventTime, boolean flag) {
        m1.Y(this, eventTime, flag);
    }

    @Override public void T(n1.a eventTime, boolean flag) {
        m1.C(this, eventTime, flag);
    }

    @Override public void U(n1.a eventTime, Exception error) {
        m1.a(this, eventTime, error);
    }

    @Override public void V(n1.a eventTime, k0 mediaLoadData) {
        m1.s(this, eventTime, mediaLoadData);
    }

    @Override public void W(n1.a eventTime, h0 loadEventInfo, k0 mediaLoadData) {
        m1.E(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override public void X(n1.a eventTime, k0 mediaLoadData) {
        m1.e0(this, eventTime, mediaLoadData);
    }

    @Override
    public void Y(n1.a eventTime, int droppedFrameCount, long elapsedMs) {
        k_2.f(eventTime, "eventTime");
        // Adds to the running count instead of replacing it. It keeps growing across calls until
        // reset().
        this.droppedFrames += droppedFrameCount;
    }

    @Override public void Z(n1.a eventTime, e3.e_2 previous, e3.e_2 current, int value) {
        m1.T(this, eventTime, previous, current, value);
    }

    @Override
    public void a(n1.a eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        k_2.f(eventTime, "eventTime");
        // Summed across calls: 1000 then 500 gives 1500.
        this.totalBytes += totalBytesLoaded;
        // Overwritten, so only the estimate from the latest call is kept.
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public void a0(n1.a eventTime, Exception audioSinkError) {
        String errorType = null;
        k_2.f(eventTime, "eventTime");
        k_2.f(audioSinkError, "audioSinkError");
        MetricsAdapter adapter = this.adapter;
        // errorType is the class name of the wrapped cause. A cause of IllegalStateException gives
        // "java.lang.IllegalStateException". With no cause it stays null, and the report is still
        // sent.
        Throwable cause = audioSinkError.getCause();
        Class causeClass;
        if (!(cause == null || (causeClass = cause.getClass()) == null)) {
            errorType = causeClass.getName();
        }

        // The message is passed as is and is null when the exception has none.
        app.playback.reporting.ErrorReporter.reportError(adapter, errorType, audioSinkError.getMessage(), null, null, 12, null);
    }

    @Override public void b(n1.a eventTime, int value, boolean flag) {
        m1.r(this, eventTime, value, flag);
    }

    @Override public void b0(n1.a eventTime, boolean flag) {
        m1.Z(this, eventTime, flag);
    }

    @Deprecated
    @Override public void c(n1.a eventTime, int first, int second, int third, float factor) {
        m1.n0(this, eventTime, first, second, third, factor);
    }

    @Override public void c0(n1.a eventTime, String text) {
        m1.d(this, eventTime, text);
    }

    @Override public void d(n1.a eventTime, String text) {
        m1.i0(this, eventTime, text);
    }

    @Override public void d0(n1.a eventTime, List<f.c.a.c.i4.b> items) {
        m1.l(this, eventTime, items);
    }

    @Deprecated
    @Override public void e(n1.a eventTime, int value, m2 format) {
        m1.p(this, eventTime, value, format);
    }

    @Override public void e0(n1.a eventTime, boolean flag, int value) {
        m1.K(this, eventTime, flag, value);
    }

    @Override public void f(n1.a eventTime, long time, int value) {
        m1.l0(this, eventTime, time, value);
    }

    @Override public void f0(n1.a eventTime, String text, long time, long duration) {
        m1.h0(this, eventTime, text, time, duration);
    }

    @Override public void g(n1.a eventTime, int value) {
        m1.x(this, eventTime, value);
    }

    @Override
    public void g0(n1.a eventTime, m2 format, i_2 decoderReuseEvaluation) {
        k_2.f(eventTime, "eventTime");
        k_2.f(format, "format");
        // Overwritten on every call, so only the last value is kept.
        this.videoFormatId = format.j;
    }

    @Deprecated
    @Override public void h(n1.a eventTime) {
        m1.W(this, eventTime);
    }

    @Override public void h0(n1.a eventTime, Exception error) {
        m1.f0(this, eventTime, error);
    }

    @Override
    public void i(n1.a eventTime, h0 loadEventInfo, k0 mediaLoadData) {
        k_2.f(eventTime, "eventTime");
        k_2.f(loadEventInfo, "loadEventInfo");
        k_2.f(mediaLoadData, "mediaLoadData");
        // The last load seen replaces any earlier URI.
        this.loadUri = loadEventInfo.a.toString();
    }

    @Override public void i0(n1.a eventTime, int value) {
        m1.b0(this, eventTime, value);
    }

    @Deprecated
    @Override public void j(n1.a eventTime, int value, String text, long time) {
        m1.o(this, eventTime, value, text, time);
    }

    @Deprecated
    @Override public void j0(n1.a eventTime, String text, long duration) {
        m1.g0(this, eventTime, text, duration);
    }

    @Override public void k(n1.a eventTime, b3 error) {
        m1.O(this, eventTime, error);
    }

    @Deprecated
    @Override public void k0(n1.a eventTime) {
        m1.X(this, eventTime);
    }

    @Deprecated
    @Override public void l(n1.a eventTime, int value) {
        m1.S(this, eventTime, value);
    }

    @Override public void l0(n1.a eventTime, s2 item, int value) {
        m1.H(this, eventTime, item, value);
    }

    @Override public void m(n1.a eventTime, Exception error) {
        m1.y(this, eventTime, error);
    }

    @Override
    public void m0(n1.a eventTime, m2 format, i_2 decoderReuseEvaluation) {
        k_2.f(eventTime, "eventTime");
        k_2.f(format, "format");
        // Overwritten on every call, so only the last value is kept.
        this.audioFormatId = format.j;
    }

    @Override public void n(n1.a eventTime) {
        m1.z(this, eventTime);
    }

    @Override public void n0(n1.a eventTime, e3.b commands) {
        m1.k(this, eventTime, commands);
    }

    @Override public void o(n1.a eventTime) {
        m1.v(this, eventTime);
    }

    @Override public void o0(n1.a eventTime, Object target, long time) {
        m1.U(this, eventTime, target, time);
    }

    @Override public void p(n1.a eventTime, int value) {
        m1.N(this, eventTime, value);
    }

    @Deprecated
    @Override public void p0(n1.a eventTime, int value, e_2 counters) {
        m1.m(this, eventTime, value, counters);
    }

    @Override public void q(n1.a eventTime, d3 parameters) {
        m1.L(this, eventTime, parameters);
    }

    @Override public void q0(n1.a eventTime, e2 info) {
        m1.q(this, eventTime, info);
    }

    @Deprecated
    @Override public void r(n1.a eventTime, boolean flag) {
        m1.G(this, eventTime, flag);
    }

    @Deprecated
    @Override public void r0(n1.a eventTime) {
        m1.w(this, eventTime);
    }

    @Override public void s(n1.a eventTime, int value, long time, long elapsed) {
        m1.j(this, eventTime, value, time, elapsed);
    }

    @Override public void s0(n1.a eventTime, boolean flag) {
        m1.B(this, eventTime, flag);
    }

    @Override public void t(n1.a eventTime, t2 metadata) {
        m1.I(this, eventTime, metadata);
    }

    @Override public void t0(n1.a eventTime, e_2 counters) {
        m1.j0(this, eventTime, counters);
    }

    @Override public void u(n1.a eventTime, e_2 counters) {
        m1.e(this, eventTime, counters);
    }

    @Override public void u0(n1.a eventTime) {
        m1.u(this, eventTime);
    }

    @Override public void v(n1.a eventTime, b3 error) {
        m1.P(this, eventTime, error);
    }

    public final String getAudioFormatId() {
        return audioFormatId;
    }

    @Override public void w(n1.a eventTime, e_2 counters) {
        m1.f(this, eventTime, counters);
    }

    /**
     * 0 until the first a call, and again after reset().
     */
    public final long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override public void x(n1.a eventTime, h0 loadEventInfo, k0 mediaLoadData, IOException error, boolean flag) {
        m1.F(this, eventTime, loadEventInfo, mediaLoadData, error, flag);
    }

    /**
     * -1 before any Y call since construction or reset().
     */
    public final int getDroppedFrames() {
        return droppedFrames;
    }

    @Deprecated
    @Override public void y(n1.a eventTime, int value, e_2 counters) {
        m1.n(this, eventTime, value, counters);
    }

    /**
     * 0 until the first a call, and again after reset().
     */
    public final long getTotalBytes() {
        return totalBytes;
    }

    @Override public void z(n1.a eventTime, v3 tracks) {
        m1.d0(this, eventTime, tracks);
    }

    /**
     * null until the first i call, and again after reset().
     */
    public final String getLoadUri() {
        return loadUri;
    }
}
