package com.drarario.daily.logic.task;

/**
 * Work that ConfigLogic runs off the main thread: a subclass overrides runTask, or onExecute.
 */
public abstract class BackgroundTask implements Runnable {

    @Override
    public final void run() {
        runTask();
    }

    protected void runTask() {
        onExecute();
    }

    protected void onExecute() {
    }
}
