/*
 * Lets the user edit one timed control item: a start/end time from a MyTimePicker plus a set of
 * selected output lines. The starting state comes from Intent extras, where `config` has the form
 * `CtrlTime=start,end,<i1,i2,...>`. Line selections arrive back as `out_select` EventBus messages
 * carrying a JSON map. On confirm, the same config format is rebuilt and posted as a
 * `linkage_item` message tagged with `idxitem`. `lineCheckedMap` and `linesOut` hold the shared
 * selection state: the map feeds the chooser screen, and the string feeds the posted config.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CompareUtil;
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.theUi.ControlItemView;
import com.fenmetia.jozen.thenewdemo.theUi.MyTimePicker;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewTimeControlActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;
    private TextView tvTitle, tvRight;
    private ControlItemView itemRoute, itemCondition, itemTime, itemRunCondition;
    private TextView itemTimeGroup, itemConditionGroup;
    private MyTimePicker myTimePicker;

    private boolean isShowTimeGroup = true;
    private boolean isShowConditionGroup = true;
    private View line0, line1, line2, line3;
    private boolean isShowTimePicker = false;
    /**
     * Comma-joined indexes of the checked lines, such as "1,3"; it becomes the `<...>` part of the
     * posted config and is null or empty when nothing is selected.
     */
    private String linesOut;
    private String outIndexAll;
    /**
     * Maps every output index to whether it is checked; as a TreeMap it iterates keys in String
     * order, so "10" comes before "2".
     */
    private TreeMap<String, Boolean> lineCheckedMap = new TreeMap<>();
    private String config;
    private String idxItem;
    private String descDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_control);
        // initData must run first: it finds the views initView configures, and it fills
        // lineCheckedMap with all indexes as false so initView can then mark the configured ones
        // true.
        initData();
        initView();
    }

    private void initData() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        itemRoute = (ControlItemView) findViewById(R.id.item_route);
        itemTimeGroup = (TextView) findViewById(R.id.item_time_group);
        itemTime = (ControlItemView) findViewById(R.id.item_time);
        itemConditionGroup = (TextView) findViewById(R.id.item_condition_group);
        itemCondition = (ControlItemView) findViewById(R.id.item_condition);
        itemRunCondition = (ControlItemView) findViewById(R.id.item_run_condition);
        myTimePicker = (MyTimePicker) findViewById(R.id.timepicker);
        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        outIndexAll = getIntent().getStringExtra("device_out_index_set");
        config = getIntent().getStringExtra("config");
        idxItem = getIntent().getStringExtra("idxitem");
        descDevice = getIntent().getStringExtra("device_name");
        lineCheckedMap.clear();
        // Every available index starts unchecked; a blank or null set leaves the map empty.
        if (!CompareUtil.isEmptySpace(outIndexAll)) {
            String[] split = outIndexAll.split(",");
            for (String string : split) {
                lineCheckedMap.put(string, false);
            }
        }
        if (!TextUtils.isEmpty(config)) {
            // The -1 drops the comma before '<': for "CtrlTime=15:00,16:00,<1,2>" this takes
            // "15:00,16:00", giving timeRange ["15:00","16:00"]. A config without '=' or '<' in
            // that order would make substring throw.
            String rangerTime = config.substring(config.indexOf("=") + 1, config.indexOf("<") - 1);
            String[] timeRange = rangerTime.split(",");
            myTimePicker.setStartTime(timeRange[0]);
            myTimePicker.setEndTIme(timeRange[1]);
            itemTime.setTextRightText(timeRange[0] + "-" + timeRange[1]);
        } else {
            // With no config, the default range is 15:00 to 16:00.
            myTimePicker.setStartTime("15:00");
            myTimePicker.setEndTIme("16:00");
            itemTime.setTextRightText("15:00-16:00");
        }
        itemTime.setTextRightDrawableHide();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        title = TextUtils.isEmpty(title) ? "编辑项目" : title;
        tvTitle.setText(title);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        itemCondition.setTextRightDrawableHide();
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        itemRoute.setOnClickListener(this);
        itemTimeGroup.setOnClickListener(this);
        itemTime.setOnClickListener(this);
        itemConditionGroup.setOnClickListener(this);
        itemCondition.setOnClickListener(this);
        itemRunCondition.setOnClickListener(this);
        myTimePicker.setOnChangeListener(new MyTimePicker.OnChangeListener() {
            @Override
            public void change(String time) {
                // The picker reports each change as a ready-made range string, which is shown
                // directly as the time item's value.
                itemTime.setTextRightText(time);
            }
        });
        myTimePicker.setVisibility(View.VISIBLE);
        itemTime.setVisibility(View.VISIBLE);
        line0.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        itemTime.setTextColorRightText(getResources().getColor(R.color.thmeColor));
        itemTime.setTextSizeRightText(24);
        String allLin = "";
        if (!CompareUtil.isEmptySpace(config)) {
            // For "CtrlTime=15:00,16:00,<1,2>" this yields "1,2"; each index is marked checked,
            // and its label from DeviceUtils.convertMisc is joined with "、".
            String theChangeLines = config.substring(config.indexOf("<") + 1,
                    config.indexOf(">"));
            linesOut = theChangeLines;
            String[] split = theChangeLines.split(",");
            for (int i = 0; i < split.length; i++) {
                lineCheckedMap.put(split[i], true);
                allLin = allLin + DeviceUtils.convertMisc(split[i]) + "、";
            }
            // Removes the trailing "、" left by the loop.
            allLin = allLin.substring(0, allLin.length() - 1);
        }
        // Shows the "not selected" text when config is blank, so allLin stayed empty.
        if (CompareUtil.isEmptySpace(allLin)) {
            allLin = "未选择";
        }
        itemRoute.setTextRightText(allLin);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // analyConfig closes the screen only once its checks pass and the item is posted.
                analyConfig();
                break;
            case R.id.item_route:
                // Hands the chooser all available indexes and the current checked state as JSON;
                // the selection comes back through getMsgOfActivity, not as an activity result.
                Intent intent = new Intent(this, ChooseControlDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "route");
                bundle.putString("deviceControlList", outIndexAll);
                bundle.putString("checkedMap", new Gson().toJson(lineCheckedMap));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.item_condition_group:
                // Starts expanded (true); each tap flips the arrow icon and hides or shows the two
                // condition rows with their dividers together.
                if (isShowConditionGroup) {
                    isShowConditionGroup = false;
                    changeDrawableRight(R.drawable.down_arrow, itemConditionGroup);
                    itemCondition.setVisibility(View.GONE);
                    itemRunCondition.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                } else {
                    isShowConditionGroup = true;
                    changeDrawableRight(R.drawable.up_arrow, itemConditionGroup);
                    itemCondition.setVisibility(View.VISIBLE);
                    itemRunCondition.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.item_run_condition:
                View view = LayoutInflater.from(this).inflate(R.layout.edittext_alert_dialog, null);
                final EditText min = (EditText) view.findViewById(R.id.et_min);
                final EditText max = (EditText) view.findViewById(R.id.et_max);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                        .setTitle("运行条件")
                        .setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("点击事件", "alertDialog 确定");
                                Log.e("点击事件", "alertDialog 确定得到最小值" + min.getText().toString() + "  最大值" + max.getText().toString());

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("点击事件", "alertDialog 取消");
                            }
                        });
                builder1.show();
                break;
        }
    }

    public void analyConfig() {
        // Blocks when no line is currently selected.
        if (TextUtils.isEmpty(linesOut)) {
            ToastUtil.showToast("请选择增氧机设备");
            return;
        }
        // Only identical start and end times are rejected, so an end earlier than the start passes
        // this check.
        if (myTimePicker.getEndTIme().equals(myTimePicker.getStartTime())) {
            ToastUtil.showToast("时间段非法");
            return;
        }
        // Builds the same `CtrlTime=start,end,<lines>` shape that initData parses, so a posted
        // item can be reopened with it as the config extra.
        String config = "CtrlTime=" + myTimePicker.getStartTime() + "," + myTimePicker.getEndTIme() + ",<" + linesOut + ">";
        MsgOfActivity msg = new MsgOfActivity();
        msg.setType("linkage_item");
        msg.setContent(config);
        msg.setTag(idxItem);
        // The receiver uses the tag to tell which item this config belongs to; the screen closes
        // right after posting.
        EventBus.getDefault().post(msg);
        finish();
    }

    private void changeDrawableRight(int drawable, TextView textView) {
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its intrinsic minimum size first.
        Drawable nav_up = getResources().getDrawable(drawable);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(null, null, nav_up, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared toast when the screen goes away.
        ToastUtil.destroyToast();
    }

    @Subscribe
    public void getMsgOfActivity(MsgOfActivity msg) {
        Log.d("ntc-getMsgOfActivity",msg.getContent());
        if ("out_select".equals(msg.getType())) {
            boolean showToast=false;
            if (!CompareUtil.isEmptySpace(msg.getContent())) {
                StringBuffer allLine=new StringBuffer();
                StringBuffer linesOutTemp=new StringBuffer();
                lineCheckedMap.clear();
                Gson gson=new Gson();
                // The map is replaced wholesale by the decoded JSON, so any index missing from the
                // message drops out of the selection.
                lineCheckedMap.putAll(gson.fromJson(msg.getContent(),lineCheckedMap.getClass()));
                // Walks the entries in key order: {"1":true,"2":false,"3":true} gives labels for 1
                // and 3 joined by "、", and linesOutTemp "1,3," before its trailing comma is
                // removed.
                for (Map.Entry<String, Boolean> map : lineCheckedMap.entrySet()) {
                    if (map.getValue()) {
                        allLine.append(DeviceUtils.convertMisc(map.getKey())+"、");
                        linesOutTemp.append(map.getKey()+",");
                    }
                }
                if (allLine.length()>0) {
                    allLine.deleteCharAt(allLine.toString().length()-1);
                }
                // linesOut and the summary take the new selection only when at least one index is
                // checked; otherwise linesOut is cleared below.
                if (linesOutTemp.length()>0) {
                    linesOutTemp.deleteCharAt(linesOutTemp.toString().length() - 1);
                    linesOut=linesOutTemp.toString();
                    itemRoute.setTextRightText(allLine.toString());
                    showToast=true;
                }
            }
            // Blank content and an all-false map both end here: the selection is cleared, so
            // analyConfig will refuse to confirm.
            if (!showToast) {
                linesOut = null;
                itemRoute.setTextRightText("未选择");
                ToastUtil.showToast("请选择增氧机设备");
            }
        }
    }
}
