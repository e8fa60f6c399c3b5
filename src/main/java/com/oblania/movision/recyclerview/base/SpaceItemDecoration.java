/*
 * Adds a fixed gap below each RecyclerView item; only the bottom offset is set, so the other sides
 * get no extra space.
 */
package com.oblania.movision.recyclerview.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表item间距：a gap of the given pixels below every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space is in pixels, not dp.
        outRect.bottom = space;
    }
}
