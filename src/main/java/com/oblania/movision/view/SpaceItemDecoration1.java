package com.oblania.movision.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 详情页item间距：a gap of the given pixels above every item but the first, so the header
 * stays flush with the top.
 */
public class SpaceItemDecoration1 extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration1(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
