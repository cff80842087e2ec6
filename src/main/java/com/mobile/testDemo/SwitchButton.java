/*
 * An ImageView that acts as a two-state toggle, whose on, off and pressed backgrounds come from
 * styled XML attributes. The touch listener swaps in the pressed background on press and restores
 * the state background on release or cancel. setButtonOn and setButtonOff change the state from
 * code, and setEnabled only decides whether touches are handled or swallowed.
 */
package com.mobile.testDemo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mobile.R;

public class SwitchButton extends ImageView implements View.OnTouchListener {

	/**
	 * The MyButton_initState attribute is read as one of these integers, and any value other than
	 * BUTTON_ON shows the off background.
	 */
	private static final int BUTTON_ON = 0;
	private static final int BUTTON_OFF = 1;

	private Drawable mOnBgDrawable = null;
	private Drawable mOnStayBgDrawable = null;
	private Drawable mOffBgDrawable = null;
	private Drawable mOffStayBgDrawable = null;
	private int mButtonState = BUTTON_OFF;

	private boolean mIsEnable = true;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// If reading the attributes throws, the drawables stay null and the exception is only
		// printed.
		try {
			TypedArray typeArray = context.obtainStyledAttributes(attrs,
					R.styleable.MyButton);
			if (null != typeArray) {
				mOnBgDrawable = typeArray.getDrawable(R.styleable.MyButton_onBackground);
				mOnStayBgDrawable = typeArray
						.getDrawable(R.styleable.MyButton_onPressedBackground);
				mOffBgDrawable = typeArray
						.getDrawable(R.styleable.MyButton_offBackground);
				mOffStayBgDrawable = typeArray
						.getDrawable(R.styleable.MyButton_offPressedBackground);

				mButtonState = typeArray.getInteger(
						R.styleable.MyButton_initState, BUTTON_OFF);

				if (mButtonState == BUTTON_ON) {
					setBackgroundDrawable(mOnBgDrawable);
				} else {
					setBackgroundDrawable(mOffBgDrawable);
				}
				typeArray.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only this constructor registers the touch listener, so views built with the other
		// constructors get no pressed-state feedback.
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// When disabled, returning true consumes the touch, so no click reaches the
		// OnClickListener; when enabled, returning false lets normal click handling continue.
		if (mIsEnable) {
			handleTouch(v, event);
		} else {
			return true;
		}
		return false;
	}

	private void handleTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mButtonState == BUTTON_ON) {
				setBackgroundDrawable(mOnStayBgDrawable);
			} else {
				setBackgroundDrawable(mOffStayBgDrawable);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mButtonState == BUTTON_ON) {
				setBackgroundDrawable(mOnBgDrawable);
			} else {
				setBackgroundDrawable(mOffBgDrawable);
			}

		default:
			break;
		}
	}

	public void setButtonOn() {
		setBackgroundDrawable(mOnBgDrawable);
		mButtonState = BUTTON_ON;
	}

	public void setButtonOff() {
		setBackgroundDrawable(mOffBgDrawable);
		mButtonState = BUTTON_OFF;
	}

	@Override
	public void setEnabled(boolean isEnable) {
		mIsEnable = isEnable;
	}

}
