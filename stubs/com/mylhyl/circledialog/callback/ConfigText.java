// Stand-in for mylhyl circleDialog's ConfigText (not served by any registry): lets the caller
// adjust the TextParams of the dialog's text.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
