/*
 * Declares a Binder-style factory interface whose methods build Cast channel, media loader,
 * session, receiver and device objects from wrapped options and callbacks. Each call can fail with
 * RemoteException, so callers must handle that failure on every creation step.
 */
package app.cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ObjectWrapper;

import com.google.android.gms.cast.framework.c;
import com.google.android.gms.cast.framework.g0;

import java.util.Map;

/**
 * Extending IInterface lets an implementation be passed over a Binder connection, which is why
 * each method may fail remotely.
 */
public interface CastContextCreator extends IInterface {

  com.google.android.gms.cast.framework.t1 createCastChannel(ObjectWrapper castApi, c castOptions, CastChannelCallbacks callbacks, Map map) throws RemoteException;

  com.google.android.gms.cast.framework.media.internal.h_2 createMediaLoader(ObjectWrapper remoteOptions, com.google.android.gms.cast.framework.media.internal.j_2 callbacks, int i, int i2, boolean b, long l, int i3, int i4, int i5) throws RemoteException;

  com.google.android.gms.cast.framework.z createSession(c castOptions, ObjectWrapper remoteOptions, com.google.android.gms.cast.framework.q1 sessionCallbacks) throws RemoteException;

  g0 createCastReceiver(ObjectWrapper remoteOptions, ObjectWrapper callback, ObjectWrapper appId) throws RemoteException;

  com.google.android.gms.cast.framework.j0 createCastDevice(String packageName, String host, com.google.android.gms.cast.framework.r0 casuallyCallDeviceHost) throws RemoteException;
}
