/*
 * Single-method callback that receives a string tag.
 */
package com.oblania.movision.manage;

/**
 * JavaScript 调用本地方法时的回调
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
