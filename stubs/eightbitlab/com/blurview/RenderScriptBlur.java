// Stand-in for eightbitlab BlurView's RenderScriptBlur (not served by any registry): plain
// stand-in for the RenderScript blur algorithm; RenderScript is a renderer not rebuilt here.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
