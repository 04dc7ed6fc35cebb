package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's OnCompleteListener (Play Core 1.x is not served).
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
