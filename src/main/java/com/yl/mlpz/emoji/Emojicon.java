package com.yl.mlpz.emoji;

/**
 * 一个表情 (表情面板点击回调的参数)
 */
public class Emojicon {
}
