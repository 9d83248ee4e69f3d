/*
 * Drives the phone-verification screen shown before registering a user or resetting a password: it
 * loads a picture captcha, validates the typed number, requests and checks an SMS code, then opens
 * the next screen. Server calls go through a presenter, which reports back through succeed, failed
 * and error; succeed and failed branch on the type of bean they receive. The captcha bytes and the
 * session cookie come from a direct OkHttp call, whose callback hands the image to a static
 * Handler that holds the activity weakly. A shared timer drives the resend countdown kept in i.
 * The same Handler posts a timeout that ends the progress overlay when no reply arrives within
 * delayMillis.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Config.RequestConfiguration;
import com.fenmetia.jozen.thenewdemo.Event.FinishActivity;
import com.fenmetia.jozen.thenewdemo.Interface.IDoTimerTaskRun;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.TimerTaskUtil;
import com.fenmetia.jozen.thenewdemo.contract.RegisterPhoneContract;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckImageCodeBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneExistBean;
import com.fenmetia.jozen.thenewdemo.javaBean.CheckPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.javaBean.GetPhoneMessageBean;
import com.fenmetia.jozen.thenewdemo.presenter.RegisterPhonePresenter;
import com.fenmetia.jozen.thenewdemo.theUi.MyProgress;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the bean type the presenter passes to succeed and failed. The methods here test each bean
 * with instanceof rather than relying on T.
 */
public class RegisterPhoneActivity<T> extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, RegisterPhoneContract.View<T> {
    private EditText et_phone_number;
    private TextView tv_error_phone;
    public TextView tv_get_verify;
    private ImageView im_verify;
    private EditText et_verify_picture;
    private EditText et_verify_message;
    private Button bt_next;


    private MyProgress myProgress;
    private RelativeLayout rl_progress;
    private ImageView ivBack;

    /**
     * Holds the session cookie's name=value pair taken from the captcha response. It is saved to
     * preferences and passed on as the "thesession" extra, so an empty string means no captcha
     * response has been parsed yet.
     */
    public String mSession = "";
    /**
     * Both mode flags come from intent extras in init. Every branch that depends on the screen's
     * mode reads them.
     */
    private boolean from_register_user = false;
    private boolean from_forget_password = false;
    /**
     * True from a successful SMS request until the countdown reaches zero. While it is set,
     * further SMS requests are blocked and onRestart resumes the countdown.
     */
    private boolean gettingInviteCode = false;
    /**
     * Set to true only when the existence check fails in register mode, meaning the number is
     * taken. A failed regex check on focus loss resets it.
     */
    private boolean isRegister = false;
    /**
     * These what codes are matched in MyHandler.handleMessage; SUCCESS carries the captcha image
     * bytes in obj.
     */
    private static final int SUCCESS = 1;

    private static final int FALL = 2;
    /**
     * Assigned only in setPresenter; onCreate does not store the presenter it creates.
     */
    private RegisterPhoneContract.Presenter mPresenter;

    /**
     * 图片更换handler
     */
    public long delayMillis = 8000;
    public Handler handler = new MyHandler(this);

    /**
     * Timeout posted by showProgressBar and cancelled by hideProgressBar. If neither a success nor
     * a failure callback hides the overlay within delayMillis (8000 ms), this hides it and shows a
     * retry toast. It may run off the main thread, hence runOnUiThread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_progress.setVisibility(View.INVISIBLE);
                    myProgress.setLoading(false);
                    Toast.makeText(getApplicationContext(), "您的请求超时，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    //handler方法防止内存溢出
    private static class MyHandler extends Handler{
        private WeakReference<RegisterPhoneActivity> reference;
        public MyHandler(RegisterPhoneActivity activity){
            //使用弱引用方式，arr再被回收时，能够自动被回收，防止内存溢出
            reference = new WeakReference<RegisterPhoneActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, queued messages are dropped instead of
            // touching its views.
            RegisterPhoneActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    byte[] key = (byte[]) msg.obj;
                    // decodeByteArray returns null for bytes that are not an image, and
                    // setImageBitmap then clears the view.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(key, 0, key.length);
                    activity.im_verify.setImageBitmap(bitmap);
                    break;
                case FALL:

                    Toast.makeText(activity, "网络出现了问题", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    /**
     * A shared instance. initTimerTask and destroyTimerTask here start and stop the single
     * countdown used by this screen.
     */
    private TimerTaskUtil util = TimerTaskUtil.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        // The presenter object is not kept here; mPresenter is filled in only through
        // setPresenter.
        new RegisterPhonePresenter(this,this);
        init();
        // Runs after init because the image message handled by MyHandler writes to im_verify,
        // which init looks up.
        changeImage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLog.e(getClass().getName(), "执行onStop");
        //关闭定时器
        util.destroyTimerTask();
        //移除会遇消息和回掉函数
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //继续未完成的倒计时
        if (gettingInviteCode) {
            // initTimer resets i to 60, so the remaining count is saved first and written back
            // afterwards. A countdown stopped at 42 resumes from 42 instead of restarting.
            int left = i;
            initTimer();
            i = left;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //移除会遇消息和回掉函数
        handler.removeCallbacksAndMessages(null);
    }

    public void init() {
        im_verify = (ImageView) findViewById(R.id.im_verify);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        tv_error_phone = (TextView) findViewById(R.id.tv_error_phone);
        tv_get_verify = (TextView) findViewById(R.id.tv_get_verify);
        myProgress = (MyProgress) findViewById(R.id.pg_progress);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        et_verify_message = (EditText) findViewById(R.id.et_verify_message);
        et_verify_picture = (EditText) findViewById(R.id.et_verify_picture);
        bt_next = (Button) findViewById(R.id.bt_next);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView textView = (TextView) findViewById(R.id.tv_title);

        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setVisibility(View.INVISIBLE); //隐藏

        tv_get_verify.setOnClickListener(this);
        im_verify.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        textView.setText("手机验证");
        et_phone_number.setOnFocusChangeListener(this);
        //获取意图
        Intent intent = getIntent();
        // The extra names start with "to_" while the fields start with "from_"; with both missing,
        // the defaults are false, and goNext then opens no screen.
        from_register_user = intent.getBooleanExtra("to_register_user", false);
        from_forget_password = intent.getBooleanExtra("to_forget_password", false);
    }

    /**
     * 设置获取验证图片
     */

    public void changeImage() {
        // Runs again each time the captcha image is tapped or an image-code check fails, so each
        // call replaces the image and the stored session.
        RequestConfiguration.getInstance()
                .getImageIdentify()
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CLog.e(getClass().getName(), "图片验证码请求失败" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The image is sent to the handler before the cookie is read, so a
                            // response without a usable Set-Cookie header still shows the picture.
                            // The resulting exception is caught and only printed, leaving mSession
                            // unchanged.
                            byte[] key = response.body().bytes();
                            Message msg = handler.obtainMessage();

                            msg.obj = key;
                            msg.what = SUCCESS;
                            CLog.i("info_handler", "handler");
                            handler.sendMessage(msg);

                            Headers headers = response.headers();
                            CLog.d("info_headers", "header " + headers.size());
                            List<String> cookies = headers.values("Set-Cookie");
                            String cookie = cookies.get(0);
                            CLog.e("info_cookies", "onResponse-size: " + cookies.size());
                            CLog.e(getClass().getName(), "进入图片点击");
                            // Keeps only the text before the first semicolon; for example,
                            // "SID=abc; Path=/" becomes "SID=abc".
                            mSession = cookie.substring(0, cookie.indexOf(";"));
                            //将获取到的session存储到本地
                            SharedPreferenceUtil.getInstance().putString("cookie", mSession, RegisterPhoneActivity.this);
                            CLog.i("info_s", "session saved");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //显示进度
    public void showProgressBar() {
        rl_progress.setVisibility(View.VISIBLE);
        myProgress.setLoading(true);
        // Each call posts another timeout, and hideProgressBar's removeCallbacks removes all
        // pending copies of the runnable at once.
        handler.postDelayed(runnable, delayMillis);
    }

    //隐藏进度
    public void hideProgressBar() {

        rl_progress.setVisibility(View.INVISIBLE);
        myProgress.setLoading(false);
        handler.removeCallbacks(runnable);
    }

    /**
     * 焦点监听事件
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the previous message. Losing focus validates the number and, when
        // it matches isCellphone, asks the server whether it exists; the answer arrives in succeed
        // or failed as a CheckPhoneExistBean.
        if (v.getId() == R.id.et_phone_number) {    //焦点监听
            if (hasFocus) {
                tv_error_phone.setText("");
            } else {
                Editable phoneNumber = et_phone_number.getText();
                // The literal text "null" is treated the same as an empty field.
                if (phoneNumber == null || phoneNumber.toString().isEmpty() || phoneNumber.toString().equals("null")) {
                    tv_error_phone.setText("请输入手机号");
                    tv_error_phone.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    if (isCellphone(phoneNumber.toString())) {
                        CLog.e(getClass().getName(), "进入cellphone");
                        mPresenter.checkPhoneExist(et_phone_number.getText().toString());
                    } else {
                        CLog.e(getClass().getName(), "进入no_cellphone");
                        tv_error_phone.setText("请输入正确号码");
                        tv_error_phone.setTextColor(Color.parseColor("#ff0000"));
                        isRegister = false;
                    }
                }
            }
        }
    }

    /**
     * Countdown value for the resend label; written by initTimer and onRestart and read only by
     * the timer ticks.
     */
    int i; //计时器的计数

    private void initTimer() {
        i = 60;
        tv_get_verify.setTextColor(getResources().getColor(R.color.registercontextColor));
        // Each tick is moved to the UI thread because it changes the label and i.
        util.initTimerTask(0, 1000, new IDoTimerTaskRun() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting at 60, ticks show 59 down to 0. The tick after the one that
                        // shows 0 clears gettingInviteCode, restores the label colour and text and
                        // stops the timer. Values below zero are never produced, so neither branch
                        // runs for them.
                        if (i > 0) {
                            i--;
                            tv_get_verify.setText("重新获取:" + i);
                        } else if (i == 0) {
                            gettingInviteCode = false;
                            tv_get_verify.setTextColor(getResources().getColor(R.color.thmeColor));
                            tv_get_verify.setText("重新获取");
                            //结束计时器
                            util.destroyTimerTask();
                        }

                    }
                });
            }
        });
    }

    /**
     * 跳转步骤
     */
    public void goNext() {
        // Called after the SMS code is accepted; it checks the number again before navigating. The
        // session passed on is whatever mSession holds at that moment.
        final Editable phoneNumber = et_phone_number.getText();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (phoneNumber == null || phoneNumber.toString().isEmpty() || phoneNumber.toString().equals("null")) {
                    tv_error_phone.setText("请输入手机号");
                    tv_error_phone.setTextColor(Color.parseColor("#ff0000"));
                } else {
                        if (isCellphone(phoneNumber.toString())) {
                            // The two flags are checked independently. If both extras were true,
                            // both screens would be started one after the other; if neither was
                            // true, nothing starts.
                            if (from_forget_password) {
                                Intent intent = new Intent(getBaseContext(), ResetPasswordActivity.class);
                                intent.putExtra("thePhoneNumber", phoneNumber.toString());
                                intent.putExtra("thesession", mSession);
                                startActivity(intent);
                            }
                            if (from_register_user) {
                                Intent intent = new Intent(getBaseContext(), RegisterUserActivity.class);
                                intent.putExtra("thePhoneNumber", phoneNumber.toString());
                                intent.putExtra("thesession", mSession);
                                startActivity(intent);
                            }
                        } else {
                            CLog.e(getClass().getName(), "进入no_cellphone");
                            tv_error_phone.setText("请输入正确号码");
                            tv_error_phone.setTextColor(Color.parseColor("#ff0000"));
                        }

                }
            }
        });

    }

    /**
     * 判断请求手机号
     *
     * @param phonenumber
     * @return
     */
    @Override
    public boolean isCellphone(String phonenumber) {
        // 验证手机号
        String telRegex = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        // Requires the whole string to be a known prefix followed by exactly eight digits. For
        // example, "13812345678" matches as 138 plus 12345678, while "12345678901" fails because
        // 12 is not a listed prefix.
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(phonenumber);
        return m.matches();
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_verify: //更换验证图片
                changeImage();
                break;
            case R.id.iv_back:  //当前界面销毁
                finish();
                break;
            //点击获取验证码
            case R.id.tv_get_verify:
                // Checks run in this order: valid number, not already registered, no countdown
                // running, non-empty captcha text. Only then is the overlay shown and the captcha
                // checked. A success leads on to the SMS request in succeed.
                if (!isCellphone(et_phone_number.getText().toString())) {
                    showToast("请先填写正确手机号");
                } else {
                    if (!isRegister) {
                        if (gettingInviteCode) {
                            showToast("请求太频繁，请稍候");
                        } else {
                            if (et_phone_number.getText().toString().length() == 0) {
                                showToast("请先填写手机号");
                            } else {
                                if (et_verify_picture.getText().toString().isEmpty()) {
                                    showToast("请先填写图形验证码");
                                } else {
                                    //发起获取验证码请求
                                    showProgressBar();
                                    mPresenter.checkImageIdentify(et_verify_picture.getText().toString());
                                }
                            }
                        }
                    } else {
                        showToast("该号码已被注册");
                    }
                }
                break;
            // Only emptiness is checked here; the number's format is checked in goNext after the
            // server accepts the SMS code.
            case R.id.bt_next:
                if (et_phone_number.getText().toString().length() == 0) {
                    showToast("手机号不能为空");
                } else if (et_verify_message.getText().toString().length() == 0) {
                    showToast("请填写验证码");
                } else {
                    showProgressBar();
                    //发起检查验证码的请求
                    mPresenter.checkMessageIdentify(et_verify_message.getText().toString());
                }
                break;
        }
    }

    /**
     * 请求成功回调
     *
     * @param object
     */
    @Override
    public void succeed(T object) {
        // Success chain: a valid image code triggers the SMS request; a sent SMS starts the
        // countdown; an accepted SMS code calls goNext; an existence result updates the phone hint
        // according to the mode.
        if (object instanceof CheckImageCodeBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressBar();
                }
            });
            //图片式验证请求手机号，

            mPresenter.getMessageIdentify(et_phone_number.getText().toString());


        } else if (object instanceof GetPhoneMessageBean) {
            //获取手机验证码的回调
            showToast(((GetPhoneMessageBean) object).getData().getInfo());

            // The flag is set before initTimer so that onRestart can resume the countdown and
            // onClick blocks repeat requests while it runs.
            gettingInviteCode = true;
            initTimer();
            hideProgressBar();
        } else if (object instanceof CheckPhoneMessageBean) {
            // The bean's contents are not used; reaching this branch is enough to proceed.
            CheckPhoneMessageBean bean = (CheckPhoneMessageBean) object;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressBar();
                }
            });

            //短信验证成功
            goNext();
        } else if (object instanceof CheckPhoneExistBean) {
            //检测手机号是否存在结果
            CheckPhoneExistBean bean = (CheckPhoneExistBean) object;

            //注册
            if (from_register_user) { //注册需要判断是否以注册
                // In register mode, a successful existence check means the number is free, so the
                // hint turns green and isRegister is cleared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_error_phone.setText("已通过");
                        tv_error_phone.setTextColor(Color.parseColor("#00ad7c"));
                        tv_get_verify.setClickable(true);
                        isRegister = false;
                    }
                });


            }
            //忘记密码
            if (from_forget_password) {
                // In forget-password mode, the same success result is shown as a red not-found
                // message, and the resend label is made unclickable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        tv_error_phone.setText(R.string.userNameUnfind);
                        tv_error_phone.setTextColor(Color.parseColor("#ff0000"));
                        tv_get_verify.setClickable(false);
                    }
                });

            }
        }
    }

    /**
     * 结果请求失败回调
     *
     * @param object
     */
    @Override
    public void failed(T object) {
        // A rejected image code shows the server message, hides the overlay, loads a new captcha
        // and empties the SMS-code field.
        if (object instanceof CheckImageCodeBean) {
            CheckImageCodeBean checkImageCodeBean = (CheckImageCodeBean) object;
            showToast(checkImageCodeBean.getData().getMsg());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressBar();
                    changeImage();
                    et_verify_message.setText("");
                }
            });


        } else if (object instanceof GetPhoneMessageBean) {
            showToast(((GetPhoneMessageBean)object).getData().getInfo());
        }
        else if(object instanceof CheckPhoneMessageBean){

            String msg = ((CheckPhoneMessageBean)object).getData().getInfo();

            // When the info text is null, the overlay is not hidden here and stays up until the
            // timeout runnable fires.
            if (msg != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
                showToast(msg);
            }

        }
        else if(object instanceof CheckPhoneExistBean){
            //检测手机号是否存在结果
            CheckPhoneExistBean bean = (CheckPhoneExistBean)object;

            // In register mode, a failed existence check marks the number as registered, which
            // onClick then uses to refuse SMS requests. In forget-password mode, it makes the
            // resend label clickable again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //注册
                    if (from_register_user) { //注册需要判断是否以注册
                        tv_error_phone.setText("该号码已被注册");
                        tv_error_phone.setTextColor(Color.parseColor("#ff0000"));
                        isRegister = true;
                    }
                    //忘记密码
                    if (from_forget_password) {
                        tv_get_verify.setClickable(true);
                    }
                }
            });

        }



    }

    /**
     * 请求错误回调
     *
     */
    @Override
    public void error(Throwable throwable) {
        // Only logs the error. An overlay shown before the request stays up until the delayMillis
        // timeout removes it.
        CLog.e(getClass().getName(),getClass().getName()+throwable.getMessage());
    }

    @Override
    public void setPresenter(RegisterPhoneContract.Presenter presenter) {
        // Every mPresenter call in this screen depends on this having been called first.
        this.mPresenter =presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity finishActivity){
        // Finishes only for flags 0 and 2; any other flag leaves this screen open.
        if(finishActivity.getFlag()==0||finishActivity.getFlag()==2){
            finish();
        }
    }
}
