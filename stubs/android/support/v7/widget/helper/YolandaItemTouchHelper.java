// Stand-in for YolandaItemTouchHelper (an ItemTouchHelper subclass in the support package, not
// served by any registry): an ItemTouchHelper that hands back the Callback it was built with.
package android.support.v7.widget.helper;

public class YolandaItemTouchHelper extends ItemTouchHelper {
    public YolandaItemTouchHelper(Callback callback) {
        super(callback);
    }

    public Callback getCallback() {
        return mCallback;
    }
}
