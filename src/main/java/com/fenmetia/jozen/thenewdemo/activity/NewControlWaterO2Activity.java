/*
 * Lets the user set a dissolved-oxygen start threshold, stop threshold and a set of output routes,
 * then hands the result back as one CtrlWaterO2 line. initData fills the two limit fields and the
 * route map from intent extras. initView marks the routes named in an existing config as checked
 * and shows them. The route row opens a chooser whose answer returns through getMsgOfActivity,
 * which rewrites lineCheckedMap and linesOut. Confirm runs analyConfig, which validates the fields
 * and posts a linkage_item event tagged with idxItem before the screen closes.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CompareUtil;
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.theUi.ControlItemView;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewControlWaterO2Activity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private ControlItemView itemRoute, itemCondition;

    /**
     * Maps each output route to whether it is selected. The TreeMap keeps keys sorted, so linesOut
     * and the displayed list come out in key order, not in the order routes were picked.
     */
    private TreeMap<String, Boolean> lineCheckedMap = new TreeMap();

    private EditText footLimit, headLimit;

    private String idxItem, descDevice;
    /**
     * outIndexAll is the comma-separated list of every available route. linesOut is the
     * comma-separated list of checked routes that goes between the angle brackets of the saved
     * config.
     */
    private String outIndexAll, linesOut;
    private String config;  // CtrlWaterO2=3.5,7.0,<z012008201103,z012008201103>
    private boolean configPosted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_control_water_o2);
        initData();
        initView();
    }

    private void initData() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        itemRoute = (ControlItemView) findViewById(R.id.item_route);
        itemCondition = (ControlItemView) findViewById(R.id.item_condition);

        footLimit = (EditText) findViewById(R.id.yq_foot_limit);
        headLimit = (EditText) findViewById(R.id.yq_head_limit);

        outIndexAll = getIntent().getStringExtra("device_out_index_set");
        config = getIntent().getStringExtra("config");
        idxItem = getIntent().getStringExtra("idxitem");
        descDevice = getIntent().getStringExtra("device_name");

        // 从config中解析启动值和停止值，没有config时使用默认值
        if (!TextUtils.isEmpty(config)) {
            // Takes the text between "=" and the character before "<". For the sample
            // "CtrlWaterO2=3.5,7.0,<...>" this yields "3.5,7.0", so the comma before "<" is
            // dropped and paras holds the start and stop values.
            String[] paras = config.substring(config.indexOf("=") + 1, config.indexOf("<") - 1).split(",");
            footLimit.setText(paras[0]);    // 溶解氧启动阈值
            headLimit.setText(paras[1]);    // 溶解氧停止阈值
        } else {
            footLimit.setText("3.5");
            headLimit.setText("7.0");     // 默认
        }

        lineCheckedMap.clear();  //清空
        if (!CompareUtil.isEmptySpace(outIndexAll)) {
            String[] linesAll = outIndexAll.split(",");
            for (String out : linesAll) {
                // Every available route starts unchecked; initView later sets the ones named in
                // config to true.
                lineCheckedMap.put(out, false);
            }
        }
    }

    private void initView() {
        String str_title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(str_title)) {
            str_title = "编辑项目";
        }

        tvTitle.setText(str_title);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
        itemCondition.setTextRightDrawableHide();

        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        itemRoute.setOnClickListener(this);

        /*** 回显， 将config里面的路号标记为选中并展示在文本框里面 */
        String rightText = "";
        if (!CompareUtil.isEmptySpace(config)) {
            // Everything between "<" and ">" is copied unchanged into linesOut, so confirming
            // without reopening the chooser reposts the same route list.
            String stringLines = config.substring(config.indexOf("<") + 1, config.indexOf(">"));
            linesOut = stringLines;
            String[] paras = stringLines.split(",");
            for (int i = 0; i < paras.length; i++) {
                // A route named in config but absent from outIndexAll is still added here as a
                // checked key.
                lineCheckedMap.put(paras[i], true);
                rightText += DeviceUtils.convertMisc(paras[i]) + "、";
            }
            // Drops the trailing separator, so two routes give "A、B、", which becomes "A、B".
            rightText = rightText.substring(0, rightText.length() - 1);
        }
        if (CompareUtil.isEmptySpace(rightText)) {
            rightText = "未选择";
        }
        itemRoute.setTextRightText(rightText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Reset before each attempt so the flag reflects only this call to analyConfig.
                configPosted = false;
                analyConfig();
                // The screen closes only when analyConfig accepted the input. A rejection only
                // shows a toast and posts nothing.
                if (configPosted) {
                    this.finish();
                }
                break;
            case R.id.item_route:
                // 跳转到路号选择界面，选择结果通过事件回传到getMsgOfActivity
                Intent out = new Intent(this, ChooseControlDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("type", "route");
                b.putString("deviceControlList", outIndexAll);
                // The current selections travel as JSON so the chooser can show which routes are
                // already checked.
                b.putString("checkedMap", new Gson().toJson(lineCheckedMap));
                out.putExtras(b);
                startActivity(out);
                break;
            default:
                break;
        }
    }

    /**
     * [连锁设备] 点击保存之后，对输入的参数进行校验并转换成CtrlWaterO2=启动值,停止值,<路号>格式
     * <p>
     * footLimit 为启动阈值   headLimit 为停止阈值     路号为 linesOut
     */
    public void analyConfig() {

        // An empty or non-numeric field is rejected with a toast.
        float aV, bV;
        try {
            aV = Float.valueOf(footLimit.getText().toString());   // 启动值
            bV = Float.valueOf(headLimit.getText().toString());   // 停止值
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的溶解氧数值");
            return;
        }
        // The range checks run in this order: start below stop, start at most 6, stop at most 15.
        // For example, 3.5 and 7.0 pass, 6.5 and 8 fail on the start limit, and 5 and 16 fail on
        // the stop limit.
        if (aV >= bV) {
            ToastUtil.showToast("溶解氧启动值要小于停止值");
            return;
        }
        if (aV > 6) {
            ToastUtil.showToast("溶解氧启动值设置的太大，推荐3-5");
            return;
        }
        if (bV > 15) {
            ToastUtil.showToast("溶解氧停止值设置的太大，超出一般理论值");
            return;
        }
        // After the limits: linesOut holds only the checked outputs, so this catches an empty selection.
        if (CompareUtil.isEmptySpace(linesOut)) {
            ToastUtil.showToast("请选择增氧机设备");
            return;
        }
        // The fields' text is used as typed rather than the parsed floats, so "3.50" is saved as
        // "3.50". With 3.5, 7.0 and routes "a,b" this builds "CtrlWaterO2=3.5,7.0,<a,b>".
        String oneAction = "CtrlWaterO2=" + footLimit.getText().toString() + "," + headLimit.getText().toString() + ",<" + linesOut + ">";

        //把配置发给上个界面联动的item
        MsgOfActivity msgOfActivity = new MsgOfActivity();
        msgOfActivity.setType("linkage_item");
        msgOfActivity.setContent(oneAction);
        msgOfActivity.setTag(idxItem);
        EventBus.getDefault().post(msgOfActivity);
        // Set only after the post, so onClick closes the screen only when an event was actually
        // sent.
        configPosted = true;
    }


    private void changeDrawableRight(int id, TextView tv) {
        // setCompoundDrawables draws the image using the drawable's own bounds, so those bounds
        // are set to its minimum size first.
        Drawable img = getResources().getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null, null, img, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.destroyToast();
    }

    // 接收路号选择界面返回的选择结果
    @Subscribe
    public void getMsgOfActivity(MsgOfActivity msgOfActivity) {
        // Events of any other type are ignored by this screen.
        if ("out_select".equals(msgOfActivity.getType())) {
            boolean isChosen = false;
            if (!CompareUtil.isEmptySpace(msgOfActivity.getContent())) {
                StringBuffer sb = new StringBuffer();
                // Cleared before putAll, so the chooser's JSON replaces the whole map rather than
                // merging into the old selections.
                lineCheckedMap.clear(); // 清空lineCheckedMap
                lineCheckedMap.putAll(new Gson().fromJson(msgOfActivity.getContent(),
                        lineCheckedMap.getClass()));    // 返回lineCheckedMap,将<路号，状态>进行了更改
                // 这里就是route,设备状态和控制路号值回显
                linesOut = "";
                // For example, {a=true, b=false, c=true} gives linesOut "a,c" and a display of the
                // two converted names joined by "、".
                for (Map.Entry<String, Boolean> p : lineCheckedMap.entrySet()) {
                    if (p.getValue()) {
                        isChosen = true;
                        sb.append(DeviceUtils.convertMisc(p.getKey()) + "、");  //更改显示名称displayName
                        linesOut += p.getKey() + ",";   //更改key 即linesOut
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.toString().length() - 1);
                }
                if (linesOut.length() > 0) {
                    linesOut = linesOut.substring(0, linesOut.length() - 1);
                }
                itemRoute.setTextRightText(sb.toString());
            }
            // An empty event content leaves the map and linesOut untouched, but it still shows the
            // unselected label and the toast.
            if (!isChosen) {
                itemRoute.setTextRightText("未选择");
                ToastUtil.showToast("请选择增氧机设备");
            }
        }
    }
}
