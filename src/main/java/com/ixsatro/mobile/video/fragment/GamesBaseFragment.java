package com.ixsatro.mobile.video.fragment;

/**
 * A tab page of a match screen (chat, data, news, comments ...): it loads its data in fetchData,
 * which runs once when the page first starts (after its views are set up) and again on refresh.
 */
public class GamesBaseFragment extends BaseFragment {

    private boolean fetched;

    public void fetchData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first onStart loads. Later starts, for example on returning to the page, load
        // again only through onRefresh.
        if (!fetched) {
            fetched = true;
            fetchData();
        }
    }

    @Override
    public void onRefresh() {
        fetchData();
    }
}
