// Stand-in for mylhyl circleDialog's ButtonParams (not served by any registry): how a dialog
// button is shown, filled in by a ConfigButton.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    /** Text colour; 0 keeps the theme's colour. */
    public int textColor;
}
