package com.yl.mlpz.emoji;

import android.view.View;

/**
 * Callbacks from the emoji panel for picking an emoji or pressing delete.
 */
public interface OnEmojiClickListener {
	// An emoji in the panel is clicked
	public void onEmojiClick(Emojicon emojicon);

	// Delete button click
	public void onDeleteButtonClick(View view);

}
