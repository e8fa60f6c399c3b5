// Stand-in for mylhyl circleDialog's TextParams (not served by any registry): how the dialog's
// text is shown, filled in by a ConfigText.
package com.mylhyl.circledialog.params;

public class TextParams {
    /** Text colour; 0 keeps the theme's colour. */
    public int textColor;
}
