// Stand-in for bigkoo Android-PickerView 3.x's CustomListener (not served by any registry): gets
// the caller's own picker layout (setLayoutRes) once inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
