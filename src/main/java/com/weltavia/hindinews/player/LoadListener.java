/*
 * Callbacks a loading task reports through, from start and progress to finish or error.
 */
package com.weltavia.hindinews.player;

public interface LoadListener {
    public void onFinish();
    public void onError(Exception e);
    public void onStart();
    public void onProgress(boolean mNeedToGiveUp, int percent);
    public void setLoading(boolean b);
    public void notifyResult(boolean isExternal, int from);

}
