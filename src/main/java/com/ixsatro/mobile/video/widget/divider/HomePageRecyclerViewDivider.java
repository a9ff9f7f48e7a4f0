package com.ixsatro.mobile.video.widget.divider;

import android.content.Context;

/**
 * The feed's divider: a RecyclerViewDivider that can leave the first items (e.g. the recommend
 * channel's header cards) without a gap.
 */
public class HomePageRecyclerViewDivider extends RecyclerViewDivider {

    private HomePageRecyclerViewDivider(Builder builder) {
        super(builder);
    }

    public static class Builder extends RecyclerViewDivider.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setColor(int color) {
            // Overridden only for the return type, so setStartSkipCount can follow in a chain.
            super.setColor(color);
            return this;
        }

        /**
         * The number of leading items that get no gap.
         */
        public Builder setStartSkipCount(int count) {
            // Example: 2 leaves items 0 and 1 without gaps. With setFirst, the gap before goes to
            // item 2.
            this.startSkipCount = count;
            return this;
        }

        @Override
        public HomePageRecyclerViewDivider build() {
            // The constructor is private, so this builder is the only way to create one.
            return new HomePageRecyclerViewDivider(this);
        }
    }
}
