/*
 * Lets a user finish registration for a phone number handed over in the Intent by entering a real
 * name and a login password. Typing in the password field updates visibleWarn, and goNext reads
 * that flag with the length rules before it shows the progress overlay and passes a form map to
 * the presenter. The presenter answers through succeed, failed or error, which branch on the
 * runtime type of the result. A RegisterUserBean result shows the presenter's success alert and
 * stores the phone number and password. A LoginBean result stores the token and name, opens the QR
 * scan screen, posts a FinishActivity event and closes this screen.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.contract.RegisterUserContract;
import com.fenmetia.jozen.thenewdemo.javaBean.LoginBean;
import com.fenmetia.jozen.thenewdemo.javaBean.RegisterUserBean;
import com.fenmetia.jozen.thenewdemo.presenter.RegisterUserPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.LimitEditText;
import com.fenmetia.jozen.thenewdemo.theUi.MyProgress;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the type of the results the presenter hands to succeed and failed; only RegisterUserBean
 * and LoginBean are acted on, and any other type is ignored.
 */
public class RegisterUserActivity<T>  extends BaseActivity implements View.OnClickListener, TextWatcher, RegisterUserContract.View<T> {
    private EditText et_user_password;
    private ImageView im_hint;
    /**
     * True while the password holds any character other than ASCII A-Z, a-z or 0-9, which includes
     * spaces, punctuation and accented or CJK letters; afterTextChanged sets it and goNext refuses
     * to submit while it is true.
     */
    private boolean visibleWarn;
    private LinearLayout ll_warn;
    private TextView tv_warn_text;
    private RelativeLayout rl_watch;
    private Button bt_next;
    /**
     * True means the password is currently masked; it starts true to match the
     * PasswordTransformationMethod set in initView, and each rl_watch tap flips it.
     */
    private boolean passwordHint = true;
    /**
     * Sent as the server-side "username" and saved on success; getStringExtra returns null when
     * the extra is absent, replacing the empty default.
     */
    private String thePhoneNumber = "";
    private  RegisterUserContract.Presenter presenter;
    private ImageView ivBack;
    private LimitEditText et_user_name;
    private String theSession = "";
    /**
     * Filled only from a LoginBean result and written to SharedPreferences under "token".
     */
    private String token = "";
    private RelativeLayout rl_progress;
    private MyProgress pg_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user1);
        this.initView();
        // the presenter registers itself through setPresenter
        new RegisterUserPresenter(this, this);
        Intent intent = getIntent();
        thePhoneNumber = intent.getStringExtra("thePhoneNumber");
        theSession = intent.getStringExtra("thesession");
        CLog.e(getClass().getName(), "获取的pn是" + thePhoneNumber);
    }
    private void initView() {
        bt_next = ((Button) findViewById(R.id.bt_next));
        et_user_name = (LimitEditText) findViewById(R.id.et_user_name);
        et_user_password = (EditText) findViewById(R.id.et_user_password);
        im_hint = (ImageView) findViewById(R.id.im_hint);
        ll_warn = (LinearLayout) findViewById(R.id.ll_warn);
        tv_warn_text = (TextView) findViewById(R.id.tv_warn_text);
        rl_watch = (RelativeLayout) findViewById(R.id.rl_watch);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        pg_progress =(MyProgress)findViewById(R.id.pg_progress);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        View rightSelect = findViewById(R.id.iv_right);
        rightSelect.setVisibility(View.INVISIBLE);
        bt_next.setOnClickListener(this);
        rl_watch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        et_user_password.addTextChangedListener(this);
        // The field starts masked so it agrees with passwordHint being true.
        et_user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_user_name.setHint("请填写真实姓名");
        et_user_password.setHint("请填写登录密码");
        title.setText("填写密码");
    }
    private void goNext() {
        String theUserName = et_user_name.getText().toString();
        String password = et_user_password.getText().toString();
        // Both bounds are inclusive: a 1-character name gets the name toast, and with a
        // 2-character name a 5-character password such as "abc12" gets the password toast while
        // "abc123" can be submitted.
        if(theUserName.length() >= 2&&theUserName.length() <= 16){//检查填写的名字
            if (password.length() >=6 && password.length() <=16){//检查填写的密码
                // A password of valid length is still rejected while visibleWarn is set, e.g.
                // "abc12!".
                if (TextUtils.isEmpty(theUserName) ||TextUtils.isEmpty(password)|| visibleWarn) {
                    showToast("填写有误，请重新填写");
                } else {
                    // The overlay stays up until failed or error hides it.
                    showLoading();
                    Map<String, String> map = new HashMap<String, String>();
                    // The phone number, not the typed name, is the account name; the typed name
                    // goes under "realName".
                    map.put("username",thePhoneNumber);
                    map.put("password",et_user_password.getText().toString());
                    map.put("realName",et_user_name.getText().toString());
                    hideSoftKeyboard(); // 强行关闭键盘
                    // The reply arrives later through succeed, failed or error.
                    presenter.postUserRegister(map);
                }
            }else {
                showToast("密码需要大于6个字符且小于16个字符");
            }
        }else {
            showToast("姓名需打于2个字符且小于16个字");
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void afterTextChanged(Editable s) {
//在这里实现对密码中特殊符号的提示
        StringBuffer sb = new StringBuffer();
        // The whole text is rescanned on every edit, so the warning always describes the current
        // password rather than only the last keystroke.
        char[] chars = s.toString().toCharArray();
        visibleWarn = false;
        for (char c : chars) {
            if ((c >= 'A' && c <= 'Z')|| (c<='z'&&c>='a') ||(c<='9'&&c>='0')) {
            } else {
                // A space is listed as the space label followed by the space itself; e.g. "ab c!"
                // produces the label, the space and "!", each followed by a space.
                if (c == ' ') {
                    sb.append("空格号");
                    sb.append(" ");
                }
                sb.append(c);
                sb.append(" ");
                visibleWarn = true;
            }
        }
        if (visibleWarn) {
            tv_warn_text.setText("密码不可包含: " + sb.toString() + " 等字符");
            ll_warn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the warning row's layout space, so fields below do not jump when the
            // warning toggles.
            ll_warn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void showLoading() {
        // Repeated Next taps while loading do not re-trigger the overlay.
        if (pg_progress.isLoading()){
            return;
        }else {
            pg_progress.setLoading(true);
            rl_progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_watch:
                if (passwordHint) {
                    im_hint.setImageResource(R.drawable.hide_pw);
                    et_user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHint = false;
                } else {
                    im_hint.setImageResource(R.drawable.watch_pw);
                    et_user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHint = true;
                }
                break;
            case R.id.bt_next:
                // The comparison is exact and case-sensitive, so "Admin" still goes on to goNext.
                if ("admin".equals(et_user_name.getText().toString())) {
                    showToast("admin(姓名) 为数据库关键字段，请修改");
                } else {
                    goNext();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void succeed(T t) {
       // 如果结果是注册的结果
        if (t instanceof RegisterUserBean){
            RegisterUserBean succeedBean = (RegisterUserBean) t;
            String message = "尊敬的"+et_user_name.getText().toString()+",您已成功注册!";
            // The message is built from the name currently in the field, and the phone number and
            // password are handed to the presenter with it.
            presenter.showSuccessAlert(this,message,thePhoneNumber,et_user_password.getText().toString());
            SharedPreferenceUtil.getInstance().putString("thePhoneNumber",thePhoneNumber,this);
            // The password goes through putSecret while the phone number uses putString.
            SharedPreferenceUtil.getInstance().putSecret("password",et_user_password.getText().toString(),this);
        }else if (t instanceof LoginBean){
            LoginBean loginBean = (LoginBean) t;
            token = loginBean.getData().getToken();
            Intent intent = new Intent(this, ScanQRCodeActivity.class);
            SharedPreferenceUtil.getInstance().putString("token", token,this);
            SharedPreferenceUtil.getInstance().putString("user_name", loginBean.getData().getRealname(),this);
            intent.putExtra("isFromRegister",true);// 判断是不是注册成功的
            startActivity(intent);
            // The FinishActivity event goes to the default EventBus before this screen finishes
            // itself.
            EventBus.getDefault().post(new FinishActivity());
            finish();
        }

    }

    @Override
    public void failed(T t) {
        // The overlay is hidden before any alert or toast so the user can act on it.
        pg_progress.setLoading(false);
        rl_progress.setVisibility(View.GONE);
        if (t instanceof RegisterUserBean){
            RegisterUserBean failedBean = (RegisterUserBean) t;
            presenter.showErrorAlert(this, failedBean);
        }else if (t instanceof LoginBean){
            LoginBean loginBean = (LoginBean) t;
            showToast(loginBean.getMsg());
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Only logs the failure and hides the overlay; no message is shown to the user here.
        CLog.e(getClass().getName(), throwable.getMessage());
        pg_progress.setLoading(false);
        rl_progress.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(RegisterUserContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
