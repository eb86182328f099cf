/*
 * Calls onLoadMore when scrolling gets within about five items of the end of a list. It then stays
 * quiet until the item count grows.
 */
package com.eldevel.vpulse;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener{
    private int mPreviousTotal = 0;
    /**
     * Starts as true, so no load fires until the first items arrive and raise the count above
     * mPreviousTotal.
     */
    private boolean mLoading = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (mLoading){
            if (totalItemCount > mPreviousTotal){
                mLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }

        // The load fires when the last visible item is within five of the end. For example, with
        // 20 items, 6 visible and the first at 9, 14 <= 14 triggers a load.
        if (!mLoading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + 5)){
            onLoadMore();
            mLoading = true;
        }

    }

    public abstract void onLoadMore();
}
