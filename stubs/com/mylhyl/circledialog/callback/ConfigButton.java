// Stand-in for mylhyl circleDialog's ConfigButton (not served by any registry): lets the caller
// adjust the ButtonParams of a dialog button.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
