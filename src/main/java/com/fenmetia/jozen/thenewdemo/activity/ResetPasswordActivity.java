/*
 * Lets a user set a new password, typed twice, for the phone number and session passed in the
 * Intent. Both fields share one text listener that flags characters other than ASCII letters and
 * digits. The Next button checks length, that flag and equality, then shows a progress overlay,
 * arms a 6-second timer and POSTs a form with OkHttp carrying the session as a cookie. The loading
 * state of pg_progress is shared between the timer and the response callback: whichever clears it
 * first wins, and a response arriving after the timer has cleared it is discarded. On status 0 the
 * screen posts FinishActivity with flag 2 and closes itself.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.javaBean.ResetPasswordBean;
import com.fenmetia.jozen.thenewdemo.theUi.MyProgress;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码的页面
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    /**
     * 验证并修改密码的网址
     */
    public static final String verifyChangePw = "/admin/register/forget";

    /**
     * One client is created per activity instance in onCreate.
     */
    private OkHttpClient okHttpClient;
    /**
     * Sent verbatim as the "cookie" request header.
     */
    private String theSession = "";
    private EditText et_new_password;
    private EditText et_new_password_again;
    private LinearLayout ll_warn;
    /**
     * Both fields feed the same listener, so this reflects only the field edited last; typing
     * "ab!" in one field and then "abc123" in the other leaves it false, and the equality check
     * then catches the mismatch.
     */
    private boolean visibleWarn;
    private TextView tv_warn_text;
    private Button bt_next;
    private RelativeLayout rl_progress;
    private MyProgress pg_progress;
    public String thePhoneNumber = "";
    private ImageView ivBack;
    /**
     * Timeout action, built once on the first submit and reused; it clears the overlay only if
     * loading is still set.
     */
    private Runnable runnableIng;
    /**
     * Created while the activity object is constructed, so it posts onto the main thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        okHttpClient = new OkHttpClient();
        Intent intent = getIntent();
        theSession = intent.getStringExtra("thesession");
        thePhoneNumber = intent.getStringExtra("thePhoneNumber");
        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it does not touch views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
        ll_warn = (LinearLayout) findViewById(R.id.ll_warn);
        tv_warn_text = (TextView) findViewById(R.id.tv_warn_text);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        pg_progress = (MyProgress) findViewById(R.id.pg_progress);
        bt_next = (Button) findViewById(R.id.bt_next);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        View rightSelect = findViewById(R.id.iv_right);
        rightSelect.setVisibility(View.INVISIBLE);

        bt_next.setOnClickListener(this);
        et_new_password_again.setOnClickListener(this);
        tv_warn_text.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        title.setText("修改密码");
        et_new_password.addTextChangedListener(this);
        et_new_password_again.addTextChangedListener(this);
        et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_new_password_again.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                String newPassword = et_new_password.getText().toString();
                String newPasswordAgain = et_new_password_again.getText().toString();
                // The range is 6 to 16 inclusive: "abc12" is rejected, "abc123" passes.
                if (!(newPassword.length() >= 6 && newPassword.length() <= 16)) {
                    Toast.makeText(this, R.string.passwordError3, Toast.LENGTH_SHORT).show();
                } else {
                    if (!(newPasswordAgain.length() >= 6 && newPasswordAgain.length() <= 16)) {
                        Toast.makeText(this, R.string.passwordError3, Toast.LENGTH_SHORT).show();
                    } else {
                        // 验证不为空
                        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordAgain) || visibleWarn) {
                            Toast.makeText(this, R.string.infoError1, Toast.LENGTH_SHORT).show();
                        } else {
                            // Equality is checked only after both lengths and the character flag
                            // pass.
                            if (!newPassword.equals(newPasswordAgain)) {
                                Toast.makeText(this, R.string.infoError2, Toast.LENGTH_SHORT).show();
                            } else {
                                rl_progress.setVisibility(View.VISIBLE);
                                pg_progress.setLoading(true);
                                if (runnableIng == null) {
                                    runnableIng = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pg_progress.isLoading()) {
                                                rl_progress.setVisibility(View.INVISIBLE);
                                                pg_progress.setLoading(false);
                                            }
                                        }
                                    };
                                }
                                // If no response has cleared loading within 6000 ms, the timer
                                // hides the overlay, and onResponse will then ignore the late
                                // reply.
                                handler.postDelayed(runnableIng, 6000);
                                reSetPassword(newPassword, newPasswordAgain);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 重设密码
     *
     * @param newPassword
     * @param newPasswordAgain
     */
    private void reSetPassword(String newPassword, String newPasswordAgain) {
        // Fields are username (the phone number), passwd and repeatedPasswd.
        FormBody formBody = new FormBody.Builder()
                .add("username", thePhoneNumber)
                .add("passwd", newPassword)
                .add("repeatedPasswd", newPasswordAgain)
                .build();
        CLog.e(getClass().getName(), "账号：：：：：：：：：：：：" + thePhoneNumber);
        Request request = null;
        try {
            request = new Request.Builder()
                    .addHeader("cookie", theSession)
                    .url(ApiStrategy.baseUrl+"register/forget")
                    .post(formBody)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When building the request fails, nothing is sent and the overlay stays until the
        // 6-second timer clears it.
        if (request == null) {
            return;
        }
        // 创建一个Call
        Call call = okHttpClient.newCall(request);
        // Hides the progress once the request has ended, either way.
        final Runnable stopLoading = new Runnable() {
            @Override
            public void run() {
                rl_progress.setVisibility(View.INVISIBLE);
                pg_progress.setLoading(false);
                handler.removeCallbacks(runnableIng);
            }
        };
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CLog.e(getClass().getName(), "重设密码连接失败：" + e.toString());
                // showToast posts to the UI thread, so calling it from this callback works.
                showToast(getString(R.string.visitServerFail));
                runOnUiThread(stopLoading);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cleared loading flag means the timer already gave up, so the reply is closed
                // unread.
                if (!pg_progress.isLoading()) {
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {
                    // string() reads the whole body and releases it.
                    String theRespond = response.body().string();
                    CLog.e(getClass().getName(), "重设密码的json是：" + theRespond);
                    ResetPasswordBean theBean = new Gson().fromJson(theRespond, ResetPasswordBean.class);
                    // Status 0 is treated as success; in both branches the message comes from the
                    // data object.
                    if (theBean.getStatus() == 0) {
                        showToast(theBean.getData().getMsg());
                        // Flag 2 is carried on the FinishActivity event posted to the default
                        // EventBus before this screen closes.
                        EventBus.getDefault().post(new FinishActivity().setFlag(2));
                        finish();
                    } else {
                        showToast(theBean.getData().getMsg());
                    }

                } else {
                    // Non-2xx replies show the failure text with the HTTP code appended, e.g. the
                    // message followed by 500.
                    int code = response.code();
                    response.close();
                    showToast(getString(R.string.visitServerFail) + code);
                }

                // Runs after both the success and non-success branches.
                runOnUiThread(stopLoading);
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both password fields route here, so each edit rescans only the field that changed.
        doTextChange(editable);
    }

    /**
     * 过滤点特殊字符的接口
     *
     * @param s 输入的字符
     */
    private void doTextChange(Editable s) {
        // Offending characters are joined with the separator resource, and a space is preceded by
        // the space label, mirroring the register screen's warning.
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toString().toCharArray();
        visibleWarn = false;
        for (char c : chars) {
            if ((c >= 'A' && c <= 'Z') || (c <= 'z' && c >= 'a') || (c <= '9' && c >= '0')) {
            } else {
                if (c == ' ') {
                    sb.append(getString(R.string.space));
                    sb.append(getString(R.string.nullStr));
                }
                sb.append(c);
                sb.append(getString(R.string.nullStr));
                visibleWarn = true;
            }
        }
        if (visibleWarn) {
            tv_warn_text.setText("密码不可包含: " + sb.toString() + " 等字符哦");
            ll_warn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the warning row's layout space.
            ll_warn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示消息
     *
     * @param msg
     */
    private void showToast(final String msg) {
        // Posting to the UI thread lets the OkHttp callbacks call this directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
