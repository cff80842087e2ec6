/*
 * Chooses title text colour resource IDs for read and unread items, reading AppContext's night
 * mode switch on each call to pick night or day colours.
 */
package com.yl.mlpz.util;

import android.content.Context;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;

/**
 * 夜间模式切换代码
 * 
 */
public class ThemeSwitchUtils {	
	
	public static void switchTheme(Context cxt) {
	}
	
	public static int getTitleReadedColor() {
		return AppContext.getNightModeSwitch() ? R.color.night_infoTextColor : R.color.day_infoTextColor;
	}

	public static int getTitleUnReadedColor() {
		return AppContext.getNightModeSwitch() ? R.color.night_textColor : R.color.day_textColor;
	}
}
