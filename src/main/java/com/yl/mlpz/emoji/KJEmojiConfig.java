/*
 * Emoji panel constants: bracket start and end strings, 20 items per page in 7 columns, and the
 * delete-button drawable.
 */
package com.yl.mlpz.emoji;

import com.yl.mlpz.R;

/**
 * Emoji panel settings
 */


public class KJEmojiConfig {

	public static final String flag_Start = "[";
	public static final String flag_End = "]";
	public static final int COUNT_IN_PAGE = 20;
	public static final int COLUMNS = 7;
	public static final int DELETE_EMOJI_ID = R.drawable.btn_del;

}
