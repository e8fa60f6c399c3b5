package com.jcodecraeer.xrecyclerview;

/**
 * Stand-in for jcodecraeer XRecyclerView (not served by any registry): names of the loading
 * indicator styles. The stand-in draws a plain ProgressBar for every style.
 */
public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallRotate = 7;
}
