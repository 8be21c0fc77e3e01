/*
 * Stand-in for Play Core's Task: an already finished result that calls its listeners at once.
 */
package com.google.android.play.core.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
