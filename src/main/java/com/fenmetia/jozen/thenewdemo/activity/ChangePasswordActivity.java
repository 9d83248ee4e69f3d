/*
 * Shows a change-password form and sends the old, new and repeated passwords, with the stored user
 * id and token, to a presenter as one map. The presenter answers through succeed, failed or error.
 * On success the server message is shown, the repeated password is saved to preferences and the
 * screen closes. On failure only the message is shown, and errors are only logged.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CreateSelectorUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.contract.ChangePasswordContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChangePasswordBean;
import com.fenmetia.jozen.thenewdemo.presenter.ChangePasswordPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
@SuppressWarnings("unchecked")
public class ChangePasswordActivity<T> extends BaseActivity implements ChangePasswordContract.View<T>, View.OnClickListener {
    private TitleLayout tl_title;
    private Button bt_next;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_again_password;

    /**
     * Assigned only in setPresenter, so onClick relies on that callback having run before the
     * button is tapped.
     */
    private ChangePasswordContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
        // The presenter object is not kept here; the screen gets its reference only when
        // setPresenter is called with it.
        new ChangePasswordPresenter(this, this);
    }

    private void initView() {
        tl_title = (TitleLayout) findViewById(R.id.tl_title);
        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setBackground(new CreateSelectorUtil().getColorPrimaryBackGround(this, 5, 5));
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_again_password = (EditText) findViewById(R.id.et_again_password);
        bt_next.setOnClickListener(this);
        tl_title.setLeftButtonListener(this).setLeftImageResource(R.drawable.back).setRightVisible(View.GONE).setTitle("修改密码");
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * T is unchecked, so each result is tested with instanceof; any other type is ignored without
     * a toast.
     */
    @Override
    public void succeed(T bean) {
        if (bean instanceof ChangePasswordBean) {
            showToast(((ChangePasswordBean) bean).getData().getMsg());
            // The value saved is the repeated-password field, read at success time rather than
            // when the request was sent.
            SharedPreferenceUtil.getInstance().putSecret("password", et_again_password.getText().toString(), this);
            finish();
        }
    }

    /**
     * The screen stays open so the user can correct the fields and tap again.
     */
    @Override
    public void failed(T bean) {
        if (bean instanceof ChangePasswordBean) {
            showToast(((ChangePasswordBean) bean).getData().getMsg());
        }
    }

    @Override
    public void error(Throwable ex) {
        // Errors are only logged, so the user sees no feedback for a failed request.
        CLog.e(getClass().getName(), ex.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_left is the title bar's back button, wired through setLeftButtonListener in
            // initView.
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_next:
                // The key names are the request's field names; the user id is read from the
                // thePhoneNumber preference.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this));
                stringMap.put("oldpasswd", et_old_password.getText().toString());
                stringMap.put("passwd", et_new_password.getText().toString());
                stringMap.put("repeatedPasswd", et_again_password.getText().toString());
                stringMap.put("token", SharedPreferenceUtil.getInstance().getString("token", this));
                mPresenter.postChangePassword(stringMap);
                break;
        }
    }
}
