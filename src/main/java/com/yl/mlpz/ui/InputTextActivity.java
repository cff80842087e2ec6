/*
 * Collects one line of text. init reads the REQUEST_CODE and REQUEST_NAME extras to build the
 * draft key and the title, and initView and initData set up the remaining-characters counter and
 * the prefilled text. The confirm menu item returns the text under TEXT_RETURN_TITLE. Pressing
 * back with unsaved text asks whether to save it as a draft under key.
 */
package com.yl.mlpz.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.util.DialogHelp;
import com.yl.mlpz.util.SimpleTextWatcher;
import com.yl.mlpz.util.StringUtils;

public class InputTextActivity extends BaseActivity {
    @InjectView(R.id.et_content)
    EditText mEtInput;
    @InjectView(R.id.tv_clear)
    TextView mTvClear;
    @InjectView(R.id.iv_img)
    ImageView mIvImage;
    /**
     * Taken from the REQUEST_CODE extra, default 0; only used to derive key.
     */
    private int requestCode = 0;

    private String key = "";
    /**
     * Only used for the counter; nothing here limits input, so typing 170 characters shows -10.
     */
    private static final int MAX_TEXT_LENGTH = 160;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_text;
    }

    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);
        // For example, REQUEST_CODE 5 gives "REQUEST_CODE_5", and a missing extra gives
        // "REQUEST_CODE_0", so callers passing no code share one draft slot.
        this.key = (new StringBuilder()).append("REQUEST_CODE_")
                .append(this.requestCode).toString();
        String title = getIntent().getStringExtra("REQUEST_NAME");
        if (!StringUtils.isEmpty(title)) {
            setActionBarTitle(title);
        }
    }

    protected boolean hasBackButton() {
        return true;
    }

    public void initView() {
        mTvClear.setOnClickListener(this);
        // The counter starts at the full 160 before any text is entered.
        mTvClear.setText(String.valueOf(MAX_TEXT_LENGTH));
        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Remaining count is 160 minus the current length; for example, 25 characters show
                // "135".
                mTvClear.setText((new StringBuilder()).append("")
                        .append(MAX_TEXT_LENGTH - s.length()).toString());
            }
        });
    }

    public void onBackPressed() {
        final String draft = mEtInput.getText().toString();
        // Non-empty text opens a confirm dialog: the positive button saves it under key then
        // finishes, the negative finishes without saving; neither calls super.onBackPressed.
        if (!TextUtils.isEmpty(draft)) {
            DialogHelp
                    .getConfirmDialog(
                            this,
                            "是否保存为草稿?",
                            new android.content.DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    AppContext.setInputTextDraft(key, draft);
                                    finish();
                                }
                            },
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).show();
        } else {
            // Empty input leaves with normal back behaviour and saves no draft.
            super.onBackPressed();
        }
    }

    public void onClick(View v) {

    }

    public void initData() {
        String content = getIntent().getStringExtra("CONTENT_INPUT");
        // Prefills from CONTENT_INPUT and moves the cursor to the end so typing appends.
        mEtInput.setText(content);
        mEtInput.setSelection(mEtInput.getText().toString().length());
        mEtInput.addTextChangedListener(new SimpleTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mTvClear.setText((new StringBuilder()).append("")
                        .append(MAX_TEXT_LENGTH - s.length()).toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) { // 点击事件。。。
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.itme_sure:
                // Non-empty text is returned as a String extra with RESULT_OK; empty text does
                // nothing and the screen stays open.
                String text = mEtInput.getText().toString();
                if (!StringUtils.isEmpty(text)) {
                    Intent intent = new Intent();
                    intent.putExtra("TEXT_RETURN_TITLE", text);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
        // Returns true for every item, so unhandled ones are still consumed.
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu whose items, including itme_sure, reach onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.choice_activity_menu, menu);
        return true;
    }
}
