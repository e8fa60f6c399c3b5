/*
 * Wraps a drag-and-swipe touch helper around a DragItemTouchHelpCallback built from the given
 * listener. It keeps a typed reference to that callback, so the two switches can pass the drag and
 * swipe toggles straight to it.
 */
package com.oblania.movision.recyclerview.helper;

import android.support.v7.widget.helper.YolandaItemTouchHelper;

import com.oblania.movision.recyclerview.callback.DragItemTouchHelpCallback;

/**
 * 默认的可以拖动和滑动的帮助类
 */
public class DragItemTouchHelper extends YolandaItemTouchHelper {
    private DragItemTouchHelpCallback dragItemTouchHelpCallback;

    public DragItemTouchHelper(DragItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DragItemTouchHelpCallback(onItemTouchCallbackListener));
        // The cast only holds if getCallback returns the callback that was handed to super on the
        // line above.
        this.dragItemTouchHelpCallback = (DragItemTouchHelpCallback) super.getCallback();
    }

    /**
     * 拖动的开关
     *
     * @param canDrag
     */
    public void setDragEnable(boolean canDrag) {
        dragItemTouchHelpCallback.setDragEnable(canDrag);
    }

    /**
     * 滑动的开关
     *
     * @param canSwipe
     */
    public void setSwipeEnable(boolean canSwipe) {
        dragItemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
