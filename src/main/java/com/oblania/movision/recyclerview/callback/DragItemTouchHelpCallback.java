package com.oblania.movision.recyclerview.callback;

/**
 * 拖动的回调：the same moves and swipes as DefaultItemTouchHelpCallback, reported to the
 * listener type of DragItemTouchHelper.
 */
public class DragItemTouchHelpCallback extends DefaultItemTouchHelpCallback {

    public DragItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(onItemTouchCallbackListener);
    }

    public interface OnItemTouchCallbackListener extends DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
    }
}
