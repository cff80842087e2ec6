/*
 * Reuses InputTextActivity's screen and back handling, but its confirm item sends typedStbid to
 * getRegionSync. mHandler turns the reply into AppContext properties and a StbidBean returned to
 * the caller.
 */
package com.yl.mlpz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.bean.StbidBean;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.StringUtils;

import java.util.Map;

public class InputStbidActivity extends InputTextActivity {
    private String typedStbid;
    /**
     * Parses the reply into a map; when resultValue is present, its stbid, area_name and level
     * strings are stored as the user.stbid, user.area.name and user.lever properties, and a bean
     * is returned with RESULT_OK under TEXT_RETURN_TITLE.
     */
    private OkHttpHandler mHandler = new OkHttpHandler() {
        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            Map<?, ?> map = JsonUtils.getInstance().getMapByJson(
                    responseStr);
            Log.d("htl", "httpSuccess: "+map.get("resultValue"));
            if (map.get("resultValue") != null) {
                Map<?, ?> beanMap = (Map<?, ?>) map
                        .get("resultValue");
                String stbid = (String) beanMap.get("stbid");
                String areaName = (String) beanMap.get("area_name");
                String level = (String) beanMap.get("level");

                AppContext.getInstance().setProperty("user.lever", level);
                AppContext.getInstance().setProperty("user.stbid", stbid);
                AppContext.getInstance().setProperty("user.area.name",
                        areaName);
                StbidBean bean = new StbidBean();
                bean.setStbid(stbid);
                bean.setArea_name(areaName);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The parent returns a String under this same key, while this screen puts a
                // Serializable StbidBean there, so a caller must read the extra by the type it
                // expects.
                bundle.putSerializable("TEXT_RETURN_TITLE", bean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(InputStbidActivity.this, "机顶盒已同步", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // A failure leaves the screen open, so confirm can be pressed again.
            Toast.makeText(InputStbidActivity.this, "机顶盒同步失败,请检查序列号", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Replaces the parent's menu handling; home still reaches the inherited onBackPressed with
        // its draft dialog.
        switch (item.getItemId()) { // 点击事件。。。
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.itme_sure:
                typedStbid = mEtInput.getText().toString();
                if (!StringUtils.isEmpty(typedStbid)) {
                    OKHttpApi.getRegionSync(mHandler,typedStbid);
                }
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ones included, so menu events stop here.
        return true;
    }
}
