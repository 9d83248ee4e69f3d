/*
 * Edits an EnDefence daily time window. A switch shows or hides the start/end picker, an existing
 * config pre-fills the picker, and confirm runs saveConfig. initView must run before initData,
 * because initData writes into the picker, label and switch that initView looks up. saveConfig
 * first rejects a window whose end is not after its start. When snlist is empty, it posts the
 * window back as a linkage_item event and closes. Otherwise it checks the window against the
 * selected host's other settings and builds commitContent by replacing or appending the EnDefence
 * line.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CompareUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.contract.NewControlContract;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.theUi.ControlItemView;
import com.fenmetia.jozen.thenewdemo.theUi.MyTimePicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewSecurityActivity extends BaseActivity implements View.OnClickListener {
    private Switch securitySwitch;
    private TextView tvSecurityTime;
    private MyTimePicker securityTimePicker;
    private ControlItemView itemDevice;
    private NewControlContract.Presenter mPresenter;
    private String hostId = "";
    private String config = "";
    private String commitContent = "";
    /**
     * Hosts whose getActConfigNew text is checked for overlapping windows. When the list is empty,
     * saveConfig takes the event-posting path instead.
     */
    private List<HostListBean.DataBean.SnlistBean> snlist = new ArrayList<>();
    //默认选择第一个主机
    private int hostCheckPosition = 0;
    private LinearLayout llSecurityTimeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_security);
        initView();
        initData();
    }

    private void initView() {

        ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        securitySwitch =  (Switch) findViewById(R.id.switch_security);
        tvSecurityTime = (TextView) findViewById(R.id.tv_security_time);
        securityTimePicker = (MyTimePicker) findViewById(R.id.security_timepicker);
        llSecurityTimeGroup = (LinearLayout) findViewById(R.id.ll_security_time_group);
        itemDevice = (ControlItemView) findViewById(R.id.item_device);

        itemDevice.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

        // Registered before initData calls setChecked(true), so an existing config also reveals
        // the time group.
        securitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    llSecurityTimeGroup.setVisibility(View.VISIBLE);
                }else {
                    llSecurityTimeGroup.setVisibility(View.GONE);
                }
            }
        });

        securityTimePicker.setOnChangeListener(new MyTimePicker.OnChangeListener() {
            @Override
            public void change(String time) {
                // Keeps the label in step with the picker, showing its time text after the fixed
                // prefix.
                tvSecurityTime.setText("每天 " + time);
            }
        });

        String str_title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(str_title)) {
            str_title = "编辑项目";
        }

        tvTitle.setText(str_title);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);

        tvSecurityTime.setTextSize(24);
    }

    private void initData(){
        hostId = getIntent().getStringExtra("hostId");
        config = getIntent().getStringExtra("config");

        if( !TextUtils.isEmpty(config)) {
            // Reads exactly eleven characters after "=", which assumes the form HH:MM,HH:MM. For
            // example, "EnDefence=15:00,16:00" gives "15:00,16:00", split into "15:00" and
            // "16:00".
            String[] strArr = config.substring(config.indexOf("=")+1,config.indexOf("=") + 12).split(",");
            securityTimePicker.setStartTime(strArr[0]);
            securityTimePicker.setEndTIme(strArr[1]);

            tvSecurityTime.setText("每天 " + strArr[0] + "-" + strArr[1]);

            // 打开switch
            securitySwitch.setChecked(true);
        } else {
            // 默认起止时间
            securityTimePicker.setStartTime("15:00");
            // With no config the switch is left off, so these default times stay hidden until the
            // user turns it on.
            securityTimePicker.setEndTIme("16:00");
            tvSecurityTime.setText("每天 15:00-16:00");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.tv_right:
                saveConfig();
                break;
            default:break;
        }
    }

    /**
     * 编辑EnDefence配置：修改时替换原有的设定，新增时追加到末尾
     */
    public void saveConfig(){
        // Rejects equal times and any case where CompareUtil.isAfterTime(end, start) holds. Either
        // way it shows a toast and posts nothing.
        if(CompareUtil.isAfterTime(securityTimePicker.getEndTIme(),securityTimePicker.getStartTime())||securityTimePicker.getEndTIme().equals(securityTimePicker.getStartTime())){
            ToastUtil.showToast("结束时间必须比开始时间大");
        }else if(snlist.isEmpty()){
            // 从联动界面打开：和其它任务编辑界面一样把这一条回传(tag 为 idxitem)
            MsgOfActivity msg = new MsgOfActivity();
            msg.setType("linkage_item");
            msg.setContent("EnDefence="+securityTimePicker.getStartTime()+","+securityTimePicker.getEndTIme());
            msg.setTag(getIntent().getStringExtra("idxitem"));
            EventBus.getDefault().post(msg);
            finish();
        }else{

            //第一个判断是否是加入还是修改
            if(!TextUtils.isEmpty(hostId)&&snlist.get(hostCheckPosition).getIdRtDevice().equals(hostId)){
                // 得到之前的config
                String[] tempStr = snlist.get(hostCheckPosition).getActConfigNew().split("\n");
                for(int i = 0;i<tempStr.length;i++){
                    // Skips blank lines, CtrlTime and CtrlWaterO2 entries, and the line being
                    // edited (any line containing config), so the new window is not compared with
                    // itself.
                    if(TextUtils.isEmpty(tempStr[i])||tempStr[i].contains("CtrlTime=")||tempStr[i].contains(config)||tempStr[i].contains("CtrlWaterO2="))continue;
                    // 新的起止时间是否与旧的设定(tempStr[i])冲突
                    if(CompareUtil.isTimeTrue(securityTimePicker.getStartTime(),securityTimePicker.getEndTIme(),tempStr[i].substring(tempStr[i].indexOf("=")+1,tempStr[i].indexOf("=")+6),tempStr[i].substring(tempStr[i].indexOf("=")+7,tempStr[i].indexOf("=")+12))){
                        ToastUtil.showToast("非法操作");
                        return;
                    }
                }
                // String.replace swaps every occurrence of the old line's text for the new window
                // and leaves the other lines in place.
                commitContent = snlist.get(hostCheckPosition).getActConfigNew().replace(config,"EnDefence="+securityTimePicker.getStartTime()+","+securityTimePicker.getEndTIme()) ;
            }else{
                // 新增设定，先检查是否与其余的设定重合
                String[] tempStr = snlist.get(hostCheckPosition).getActConfigNew().split("\n");
                // 将除了CtrlTime和CtrlWaterO2之外的进行判断
                for(int i = 0;i<tempStr.length;i++){
                    if(TextUtils.isEmpty(tempStr[i])||tempStr[i].contains("CtrlTime=")||tempStr[i].contains("CtrlWaterO2="))continue;
                    if(CompareUtil.isTimeTrue(securityTimePicker.getStartTime(),securityTimePicker.getEndTIme(),tempStr[i].substring(tempStr[i].indexOf("=")+1,tempStr[i].indexOf("=")+6),tempStr[i].substring(tempStr[i].indexOf("=")+7,tempStr[i].indexOf("=")+12))){
                        //与旧的设定时间段重合则不允许执行
                        ToastUtil.showToast("非法操作");
                        return;
                    }
                }
                // A new window is appended as a further line after a "\n", keeping the host's
                // existing entries unchanged.
                commitContent = snlist.get(hostCheckPosition).getActConfigNew() + "\nEnDefence="+securityTimePicker.getStartTime()+","+securityTimePicker.getEndTIme();
            }
        }
    }
}
