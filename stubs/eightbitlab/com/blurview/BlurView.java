// Stand-in for eightbitlab BlurView (not served by any registry): plain stand-in, a FrameLayout
// showing its children; setupWith returns a chainable set-up whose settings are accepted without
// blurring (live blur of the content behind is a renderer feature not rebuilt here).
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Setup setupWith(ViewGroup rootView) {
        return new Setup();
    }

    public static class Setup {
        public Setup windowBackground(Drawable background) {
            return this;
        }

        public Setup blurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        public Setup blurRadius(float radius) {
            return this;
        }
    }
}
