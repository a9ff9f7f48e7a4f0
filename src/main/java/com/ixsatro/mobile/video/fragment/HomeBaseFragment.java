package com.ixsatro.mobile.video.fragment;

/**
 * A page of the home screen's bottom tabs; the home screen asks it to (re)load with fetchData
 * when its tab is chosen, and tells it once its data is attached.
 */
public class HomeBaseFragment extends BaseFragment {

    /** Loads the page's data. */
    public void fetchData() {
    }

    /** Called once the page has shown its data. */
    public void attachedData() {
    }

    @Override
    public void onRefresh() {
        // A container's refresh reloads through the same fetchData that the home screen calls.
        fetchData();
    }
}
