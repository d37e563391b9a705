// Stand-in for Play services tasks (an AAR, not served as a jar): a task that is already complete.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T mResult;

    public Task(T result) {
        mResult = result;
    }

    public T getResult() {
        return mResult;
    }
}
