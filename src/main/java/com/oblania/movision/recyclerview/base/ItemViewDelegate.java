package com.oblania.movision.recyclerview.base;

/**
 * 默认使用该类型可以，也可自定义
 */
public interface ItemViewDelegate<T> {
    /**
     * 每个item需要显示的布局
     *
     * @return
     */
    int getItemViewLayoutId();

    /**
     * 每个item是否使用封装展示功能
     *
     * @param item
     * @param position
     * @return
     */
    boolean isForViewType(T item, int position);

    /**
     * 数据绑定到holder上面
     *
     * @param holder
     * @param t
     * @param position
     */
    void convert(ViewHolder holder, T t, int position);
}
