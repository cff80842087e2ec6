package com.yl.mlpz.base;

/**
 * 网格适配器基类 (与列表适配器相同, 用于 GridView)
 */
public abstract class GridBaseAdapter<T> extends ListBaseAdapter<T> {
}
