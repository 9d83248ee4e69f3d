/*
 * Shows the settings screen for a video linked to a device, and offers a way to change that
 * binding. onCreate reads the names, serial numbers and key from the launching Intent into fields,
 * shows the names, and wires the title bar and the change-binding row to onClick. Tapping the row
 * starts DeviceBindVideoActivity with the same identifiers passed back as extras. The screen
 * closes on the title's left button or when a FinishSettingActivity event arrives.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Config.Flags;
import com.fenmetia.jozen.thenewdemo.Event.FinishSettingActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.contract.VideoSettingContract;
import com.fenmetia.jozen.thenewdemo.presenter.VideoSettingPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSettingActivity<T> extends BaseActivity
        implements View.OnClickListener, VideoSettingContract.View<T> {

    private ConstraintLayout cl_change_bind;
    private TextView tv_video_name;
    private TextView tv_device_name;
    private TitleLayout tl_title;
    private VideoSettingContract.Presenter presenter;

    /**
     * These empty defaults last only until onCreate; getStringExtra returns null for a missing
     * extra, so any of them can become null.
     */
    private String video_name="";
    private String device_name="";
    private String video_sn="";
    private String device_sn="";
    private String videoKey="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_setting);

        tv_device_name = findViewById(R.id.tv_device_name);
        tv_video_name = findViewById(R.id.tv_video_name);
        tl_title = findViewById(R.id.tl_title);
        cl_change_bind = findViewById(R.id.cl_change_bind);

        // The key "videoserialno" is read here and written again with the same key in onClick, so
        // both screens must agree on these extra names.
        Intent intent = getIntent();
        video_name = intent.getStringExtra("video_name");
        device_name = intent.getStringExtra("device_name");
        video_sn=intent.getStringExtra("videoserialno");
        device_sn=intent.getStringExtra("device_sn");
        videoKey=intent.getStringExtra("video_key");

        tl_title.setTitle(video_name);
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);

        tv_video_name.setText(video_name);
        tv_device_name.setText(device_name);
        cl_change_bind.setOnClickListener(this);

        // The activity passes itself as both arguments and keeps no reference to the new object;
        // the presenter field is filled only through setPresenter.
        new VideoSettingPresenter(this, this);

    }

    @Override
    public void failed(T message) {

    }

    @Override
    public void succeed(T message) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cl_change_bind:

                // The extras carry the serial numbers and key read in onCreate unchanged, with
                // isFromRegister false and the SETTING_WITH_VIDEO flag as the page origin.
                Intent intent = new Intent(VideoSettingActivity.this, DeviceBindVideoActivity.class);
                intent.putExtra("isFromRegister", false);
                intent.putExtra("where_page_from", Flags.SETTING_WITH_VIDEO);
                intent.putExtra("videoserialno",video_sn);
                intent.putExtra("device_sn",device_sn);
                intent.putExtra("video_key",videoKey);
                startActivity(intent);
                break;
            case R.id.iv_title_left:
                finish();
                break;

        }

    }

    @Override
    public void error(Throwable message) {
        // Only the throwable's message is logged, so the stack trace is not recorded.
        CLog.e(getClass().getName(), message.getMessage());
    }

    @Override
    public void setPresenter(VideoSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where finish() may be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishSettingActivity event) {
        finish();
    }
}
