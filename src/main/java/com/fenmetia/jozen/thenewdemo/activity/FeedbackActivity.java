/*
 * Collects free-text feedback and posts it together with the phone number stored in preferences. A
 * tap on the right title icon sends the text, and the back button closes the screen. The screen
 * closes itself only after a successful post.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
    private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Both title controls share this activity as their click handler and are told apart by
        // view id.
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);

        editText = (EditText) findViewById(R.id.et_feed_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_left:
                finish();
                break;

            case R.id.iv_right:
                // An empty entry skips the request.
                // The toast waits for the request's outcome.
                if (!TextUtils.isEmpty(editText.getText())){
                    save(editText.getText().toString());
                }
                break;

        }
    }

    private void save(String s) {
        // The content and userId travel as query-string parameters even though the request is sent
        // with HttpUtils.post.
        RequestParams params = new RequestParams(HttpUtils.FEED_BACK);
        params.addQueryStringParameter("content",s);
        // The user id is the value stored under the preference key "thePhoneNumber".
        params.addQueryStringParameter("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber",x.app()));
        // The user is told the result of the post.
        HttpUtils.post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("提交成功！");
                // The screen closes only on success; after an error the typed text stays so it can
                // be submitted again.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("提交失败！");
            }

            // Cancellation and completion need no handling, so both callbacks are left empty.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
