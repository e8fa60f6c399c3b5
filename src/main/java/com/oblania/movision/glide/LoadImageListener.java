/*
 * Callback for image loads: one method for success, one for failure.
 */
package com.oblania.movision.glide;

public interface LoadImageListener {
    void onSuccess();
    void onError(Exception e, String errorInfo);

}
