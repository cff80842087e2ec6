/*
 * Asks the server whether a newer app version exists and shows the dialogs around that check.
 * checkUpdate starts an asynchronous request through OKHttpApi, the handler parses the reply into
 * mUpdate, and onFinishCheck compares it with the installed version to offer a download. When
 * isShow is true the check is visible to the user, with a wait dialog during the request and
 * failure or up-to-date messages afterwards. Otherwise only a newer version produces a dialog.
 */
package com.yl.mlpz.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.api.HttpResultCode;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.bean.Update;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.MainActivity;

import java.util.Map;

/**
 * 更新管理
 * 
 */
public class UpdateManager {
	/**
	 * Whether progress and every outcome are shown to the user, not only a newer version.
	 */
	private boolean isShow = false;

	private Context mContext;
	private Update mUpdate;
	
	private ProgressDialog waitDialog;

	public UpdateManager(Context context, boolean isShow) {
		this.mContext = context;
		this.isShow = isShow;
	}

	/**
	 * True only when a parsed update exists and its version code is strictly greater than the
	 * installed one, e.g. installed 5 vs server 6 gives true, 6 vs 6 gives false.
	 */
	public boolean haveNew()
	{
		if(mUpdate == null)
			return false;
		boolean result=false;
		int curVersionCode=TDevice.getVersionCode(AppContext.getInstance().getPackageName());
		TLog.analytics(curVersionCode+"==="+mUpdate.getVersionCode());
		if (curVersionCode < mUpdate.getVersionCode()){
			result = true;
		}else{
			result=false;
		}
		return result;

	}
	/**
	 * 检查是否有更新
	 */
	public void checkUpdate() {
		if (isShow)
			showCheckDialog();

		OKHttpApi.checkUpdate(mCheckUpdateHandle);
	}

	private void onFinishCheck() {
		if (haveNew()) {
			showUpdateInfo();
		} else if (isShow) {
			// The up-to-date message is not shown when the context is MainActivity.
			if(!(mContext instanceof MainActivity)) {
				showLatestDialog();
			}
		}
	}

	private OkHttpHandler mCheckUpdateHandle = new OkHttpHandler() {
		@Override
		public void httpFailure(int statusCode, String responseStr) {
			hideCheckDialog();
			if (isShow)
				showFailDialog();
		}

		@Override
		public void httpSuccess(int statusCode, String responseStr) {
			hideCheckDialog();
			try {
				// Only a resultCode equal to SUCCESS_CODE sets mUpdate. The cast expects the JSON
				// number as a Double, and any parse or cast exception is caught and printed, so no
				// result dialog follows.
				Map<String ,Object> map = JsonUtils.getInstance().getMapByJson(responseStr);
				if (HttpResultCode.SUCCESS_CODE == (double) map.get("resultCode")) {
					mUpdate = JsonUtils.getInstance().getApkUpdate(responseStr);
					onFinishCheck();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 显示更新对话框信息
	 */
	private void showUpdateInfo() {
		if (mUpdate != null) {
			AlertDialog.Builder dialog = DialogHelp.getConfirmDialog(
					mContext,
					mUpdate.getUpdateLog(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UIHelper.openDownLoadService(mContext,
									mUpdate.getDownloadUrl(), mUpdate.getVersionName());
						}
					});
			dialog.setTitle("版本更新");
			dialog.show();
		}
	}

	/**
	 * 显示最新版本信息
	 */
	private void showLatestDialog() {
		DialogHelp.getMessageDialog(mContext, "已经是最新版本了").show();
	}

	/**
	 * 显示获取新版本失败信息
	 */
	private void showFailDialog() {
		DialogHelp.getMessageDialog(mContext, "网络异常，无法获取新版本信息").show();
	}

	/**
	 * 显示检查更新对话框
	 */
	private void showCheckDialog() {
		// Requires mContext to be an Activity whenever isShow is true; the wait dialog is built
		// once and reused on later checks.
		if (waitDialog == null) {
			waitDialog = DialogHelp.getWaitDialog((Activity) mContext, "正在获取新版本信息...");
		}
		waitDialog.show();
	}

	/**
	 * 隐藏更新对话框
	 */
	private void hideCheckDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}
}
