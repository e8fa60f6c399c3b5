/*
 * A plain RecyclerView holder that wraps the item view and adds no fields of its own.
 */
package com.oblania.movision.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用的ViewHolder, the holder ItemViewDelegate.convert binds.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
