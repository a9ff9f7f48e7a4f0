/*
 * Contract for a task that runs against a given BaseActivity.
 */
package com.ixsatro.mobile.video.activity;

public interface IExtraTask {

    public void run(BaseActivity activity);

}
