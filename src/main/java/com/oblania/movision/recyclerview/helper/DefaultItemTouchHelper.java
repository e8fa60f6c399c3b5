/*
 * Wraps a drag-and-swipe touch helper around a DefaultItemTouchHelpCallback built from the given
 * listener. It keeps a typed reference to that callback, so the two switches can pass the drag and
 * swipe toggles straight to it.
 */
package com.oblania.movision.recyclerview.helper;

import android.support.v7.widget.helper.YolandaItemTouchHelper;

import com.oblania.movision.recyclerview.callback.DefaultItemTouchHelpCallback;

/**
 * 默认的可以拖动和滑动的帮助类
 */
public class DefaultItemTouchHelper extends YolandaItemTouchHelper {
    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        // The cast only holds if getCallback returns the callback that was handed to super on the
        // line above.
        this.itemTouchHelpCallback = (DefaultItemTouchHelpCallback) super.getCallback();
    }

    /**
     * 拖动的开关
     *
     * @param canDrag
     */
    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    /**
     * 滑动的开关
     *
     * @param canSwipe
     */
    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
