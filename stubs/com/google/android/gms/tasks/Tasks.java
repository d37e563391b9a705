// Stand-in for Play services tasks (an AAR, not served as a jar): waits for a task's result.
package com.google.android.gms.tasks;

public class Tasks {
    public static <T> T await(Task<T> task) {
        return task.getResult();
    }
}
