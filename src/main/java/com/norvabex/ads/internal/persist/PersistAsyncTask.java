/*
 * Runs BootScreenDb.persist() on AsyncTask's background thread, doing nothing when built with
 * null.
 */
package com.norvabex.ads.internal.persist;

import android.os.AsyncTask;

public final class PersistAsyncTask extends AsyncTask {
    private BootScreenDb persister;

    public PersistAsyncTask(BootScreenDb bootScreenDb) {
        this.persister = bootScreenDb;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        if (persister != null) {
            persister.persist();
        }
        return null;
    }
}
