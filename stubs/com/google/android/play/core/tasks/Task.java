package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's Task (Play Core 1.x is not served): a task that has completed with its
 * result, so a listener runs as soon as it is added.
 */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
