/*
 * An empty activity that adds nothing to BaseActivity.
 */
package com.oblania.movision.activity;

public class CouponActivity extends BaseActivity{

}
