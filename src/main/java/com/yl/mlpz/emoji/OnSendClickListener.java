package com.yl.mlpz.emoji;

import android.text.Editable;

/**
 * Callbacks for the send button, which gets the editor text, and the plus button.
 */
public interface OnSendClickListener {
	
	// 	发送 (send) button
	public void onClickSendButton(Editable edit);

	//	点击 " + "  button
	public void onClickFlagButton();
}
