// Stand-in for YolandaItemTouchHelper (an ItemTouchHelper subclass in the support package, not
// served by any registry): an ItemTouchHelper that hands back the Callback it was built with.
package android.support.v7.widget.helper;

public class YolandaItemTouchHelper extends ItemTouchHelper {
    private final Callback callback;

    public YolandaItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
