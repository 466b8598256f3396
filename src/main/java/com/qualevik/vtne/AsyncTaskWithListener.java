package com.qualevik.vtne;

import android.os.AsyncTask;

/**
 * An AsyncTask that hands its result to a TaskCompleteHandler on the main thread.
 */
public abstract class AsyncTaskWithListener<Params, Result> extends AsyncTask<Params, Void, Result> {
    private final TaskCompleteHandler<Result> handler;

    public AsyncTaskWithListener(TaskCompleteHandler<Result> handler) {
        this.handler = handler;
    }

    @Override
    protected void onPostExecute(Result result) {
        handler.onRequestComplete(result);
    }

    public interface TaskCompleteHandler<Result> {
        void onRequestComplete(Result object);
    }
}
