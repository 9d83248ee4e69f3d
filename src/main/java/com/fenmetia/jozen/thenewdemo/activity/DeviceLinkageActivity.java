/*
 * Shows one device's linkage (automatic control) rules as a list of config strings and lets the
 * user add, edit, delete and save them. At start it fills the list from a local cache keyed by the
 * stored phone number, and also asks the presenter for the server copy, which replaces the list
 * when getDevControlListSuccess arrives. Adding or editing opens a separate editor activity, and
 * the edited string comes back through the getMsgOfActivity event, carrying the list index as its
 * tag. Deletions and edits change only the in-memory list until the save button joins all items
 * with newlines and sends them through the presenter.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CompareUtil;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.adapter.DevLinkageRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.DevLinkageContract;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.presenter.DevLinkagePresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class DeviceLinkageActivity extends BaseActivity implements View.OnClickListener, DevLinkageContract.View {

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private RecyclerView recyclerView;
    private FloatingActionButton floatingActionButton;
    private TextView tvBlank;
    private Button btnBlank;
    /**
     * Popup for deleting one list item; showLongClickPop creates it again each time it is shown.
     */
    private PopupWindow pop;

    /**
     * Assigned only in setPresenter, not in this class's constructor or onCreate.
     */
    private DevLinkageContract.Presenter mPresenter;

    private ACache aCache;
    private String idDevice;
    private String descDevice;
    /**
     * Read from the launching intent and passed unchanged to every editor activity this screen
     * starts.
     */
    private String outIndexSet;
    private PopupWindow newControlPopupWindow;
    /**
     * Config strings, one rule each. The adapter is built on this same list object, so code
     * changes it in place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList<String> lkitems =new ArrayList<>();

    private DevLinkageRecyclerAdapter controlRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_linkage);

        ivLeft = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_addDev);
        tvBlank = findViewById(R.id.tv_blank_devlink);
        btnBlank = findViewById(R.id.btn_blank_devlink);
        recyclerView = findViewById(R.id.rcv_devlink);
        floatingActionButton = findViewById(R.id.fab_devlink);
        // initData must run first because it sets mPresenter. However, getDevControlListSuccess
        // uses aCache and the adapter that initView creates, so the server reply must arrive after
        // initView has returned.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows the empty-state text and button when lkitems is empty, and the list and floating
     * button otherwise. Call this after every change to lkitems.
     */
    void checkView() {
        if (lkitems.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }
    }

    private void initView() {
        btnBlank.setOnClickListener(this);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);

        // The cache key is the stored phone number followed by "dev_linkage_list". It does not
        // contain the device id, so the cached list is shown before any server reply arrives.
        aCache = ACache.get(this);
        if (aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+"dev_linkage_list")!=null) {
            lkitems.addAll((ArrayList<String>) aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+"dev_linkage_list"));
        }
        checkView();

        Intent intent = getIntent();
        descDevice = intent.getStringExtra("device_name");
        tvTitle.setText(descDevice + " 联动配置");
        idDevice = intent.getStringExtra("device_id");
        outIndexSet = intent.getStringExtra("device_out_index_set");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter receives lkitems itself, not a copy, so later changes to the list show up
        // after a notify call.
        controlRecyclerAdapter = new DevLinkageRecyclerAdapter(this,descDevice, lkitems);
        controlRecyclerAdapter.setmOnItemClickListener(new DevLinkageRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Once the device has expired, both edit and delete return here without opening
                // anything.
                if (DeviceExpiredModel.isExpired(DeviceLinkageActivity.this)){
                    return;
                }
                Intent intent;
                // The editor is chosen by a substring match. An item containing "CtrlTime=" opens
                // the time editor, one containing "CtrlWaterO2=" opens the dissolved-oxygen
                // editor, and anything else, including an unrecognised prefix, opens the security
                // editor.
                if (lkitems.get(position).contains("CtrlTime=")) {
                    intent = new Intent(DeviceLinkageActivity.this, NewTimeControlActivity.class);
                    intent.putExtra("title","编辑增氧控制任务");
                } else if (lkitems.get(position).contains("CtrlWaterO2=")) {
                    intent = new Intent(DeviceLinkageActivity.this, NewControlWaterO2Activity.class);
                    intent.putExtra("title","编辑增氧控制任务");
                } else {
                    intent = new Intent(DeviceLinkageActivity.this, NewSecurityActivity.class);
                    intent.putExtra("title","编辑安防任务");
                }
                intent.putExtra("config", lkitems.get(position));
                // The position goes out as a string and comes back as the event tag, so
                // getMsgOfActivity can overwrite this same item. For example, editing item 2
                // returns tag "2".
                intent.putExtra("idxitem", String.valueOf(position));
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });
        controlRecyclerAdapter.setmOnOperateClickListener(new DevLinkageRecyclerAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(View v, int position) {
                if (DeviceExpiredModel.isExpired(DeviceLinkageActivity.this)){
                    return;
                }
                showLongClickPop(position);
            }
        });
        recyclerView.setAdapter(controlRecyclerAdapter);
    }

    private void initData() {
        String devicesId= getIntent().getStringExtra("device_id");


        // mPresenter is used on the next line, so the presenter has to call setPresenter before
        // this constructor returns. Otherwise the call fails with a null reference.
        new DevLinkagePresenter(this, devicesId, ApiStrategy.getApiService());
        mPresenter.getHostActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),SharedPreferenceUtil.getInstance().getString("token",this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_addDev:
                // Saving is the only action here that sends the list to the server.
                saveConfig();
                break;
            case R.id.btn_blank_devlink:
                showSelectNewControlPop();
                break;
            case R.id.fab_devlink:
                showSelectNewControlPop();
                break;
        }
    }

    private void showSelectNewControlPop() {
        View popView = getLayoutInflater().inflate(R.layout.pop_newcontrol, null);
        TextView tvNewTimeControl = popView.findViewById(R.id.tv_new_control);
        tvNewTimeControl.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which brings the window alpha back
                // to 1 before the next activity opens.
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(DeviceLinkageActivity.this, NewTimeControlActivity.class);
                intent.putExtra("title", "新增时间段控制");
                // An empty config and an empty idxitem mark a new rule. The empty tag that comes
                // back makes getMsgOfActivity append the item instead of replacing one.
                intent.putExtra("config", "");
                intent.putExtra("idxitem", "");
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });
        TextView tvNewSecurity = popView.findViewById(R.id.tv_new_security);
        tvNewSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(DeviceLinkageActivity.this, NewSecurityActivity.class);
                intent.putExtra("title", "新增安防任务");
                intent.putExtra("config", "");
                intent.putExtra("idxitem", "");
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });
        TextView tvNewControlWaterO2 = popView.findViewById(R.id.tv_new_control_yq);
        tvNewControlWaterO2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(DeviceLinkageActivity.this, NewControlWaterO2Activity.class);
                intent.putExtra("title", "新增溶氧自动控制");
                intent.putExtra("config", "");
                intent.putExtra("idxitem", "");
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });

        // The popup is 241 by 150 dp. Being focusable and touchable outside means a tap outside it
        // closes it, and that also triggers the alpha reset below.
        newControlPopupWindow = new PopupWindow(popView, DensityUtils.dip2px(this, 241), DensityUtils.dip2px(this, 150));
        newControlPopupWindow.setFocusable(true);
        newControlPopupWindow.setOutsideTouchable(true);
        newControlPopupWindow.update();

        // Dims the whole activity window while the popup is open. Every way the popup closes goes
        // through the dismiss listener, which undoes this.
        backgroundAlpha(0.4f);//背景阴影显示

        newControlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);  //背景阴影消失
            }
        });
        newControlPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void isBlank(boolean isb) {
        if (isb) {
            // INVISIBLE keeps the views' layout space, so switching between the two states does
            // not move other views.
            recyclerView.setVisibility(View.INVISIBLE);
            floatingActionButton.hide();
            tvBlank.setVisibility(View.VISIBLE);
            btnBlank.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            floatingActionButton.show();
            tvBlank.setVisibility(View.INVISIBLE);
            btnBlank.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Joins the items with newlines and sends the result with the device id from the intent. For
     * example, ["A","B"] builds "A\nB\n", and the trailing newline is removed to give "A\nB". An
     * empty list sends "".
     */
    public void saveConfig() {
        StringBuilder details = new StringBuilder();
        for (String s : lkitems) {
            details.append(s + "\n");
        }

        // This guard is needed because calling deleteCharAt(-1) on an empty builder would throw.
        if (details.length() > 0) {
            details.deleteCharAt(details.length() - 1);
        }

        mPresenter.saveActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),SharedPreferenceUtil.getInstance().getString("token",this),idDevice, details.toString());
    }

    /**
     * position is captured when the popup opens and is used later, after the confirmation dialog,
     * to remove that item.
     */
    private void showLongClickPop(final int position) {
        View popView = getLayoutInflater().inflate(R.layout.pop_control_list, null);
        TextView cancel = popView.findViewById(R.id.tv_del);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                new AlertView.Builder()
                        .setContext(DeviceLinkageActivity.this)
                        .setTitle("删除通知")
                        .setMessage("您确定要删除此条控制吗?")
                        .setStyle(AlertView.Style.Alert)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // In the dialog's numbering, the destructive "取消" entry is index 0
                                // and the "确定" entry is index 1, so only a confirmed delete
                                // removes the item. The removal is local until the list is saved.
                                if (position1 == 1) {
                                    lkitems.remove(position);
                                    controlRecyclerAdapter.notifyDataSetChanged();
                                    checkView();
                                }
                            }
                        })
                        .setDestructive("取消")
                        .setOthers(new String[]{"确定"})
                        .build()
                        .setCancelable(true)
                        .show();
            }
        });
        // Built each time it is shown; 241 by 100 dp, with the same outside-tap dismissal and
        // dimming as the add popup.
        pop = new PopupWindow(popView, DensityUtils.dip2px(this, 241), DensityUtils.dip2px(this, 100));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();

        backgroundAlpha(0.4f);//背景阴影显示

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);  //背景阴影消失
            }
        });
        pop.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.4 while a popup is shown, 1 when it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void getDevControlListSuccess(ArrayList<String> config) {
        // Clearing and refilling, instead of reassigning lkitems, keeps the list object the
        // adapter already holds. Any unsaved local edits are discarded here.
        lkitems.clear();
        lkitems.addAll(config);
        // Caching the server copy under the phone-number key lets the next launch show it before
        // the request finishes.
        aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+"dev_linkage_list", lkitems);
        CLog.d("ctl ok", config.toString());
        controlRecyclerAdapter.notifyDataSetChanged();
        checkView();
    }

    @Override
    public void saveConfigSuccess() {
        ToastUtil.showToast("保存配置成功");
        // Reloading after a successful save replaces the local list with the server copy and
        // refreshes the cache.
        mPresenter.getHostActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),SharedPreferenceUtil.getInstance().getString("token",this));
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setPresenter(DevLinkageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void fail(String msg) {
    }


    /**
     * 新建控制回调处理
     */
    @Subscribe
    public void getMsgOfActivity(MsgOfActivity event) {
        // Handles the result from an editor activity. Only events of type "linkage_item" change
        // the list.
        Log.d("dlk-getMsgOfActivity",event.getContent());
        if ("linkage_item".equals(event.getType())) {
            // A blank tag means a new rule and appends it. Otherwise the tag is the index sent out
            // as idxitem, and that item is replaced.
            if (CompareUtil.isEmptySpace(event.getTag())) {
                lkitems.add(event.getContent());
            } else {
                // Integer.valueOf throws on a tag that is not numeric, and set throws if the index
                // is not below the list size. Only negative values are caught here, and they are
                // just logged.
                int idxItem = Integer.valueOf(event.getTag());
                if (idxItem >= 0) {
                    lkitems.set(idxItem, event.getContent());
                } else {
                    Log.e("设置增氧机联动控制","返回信息索引错误");
                }
            }
            // Every change to the list refreshes the adapter and then the empty-state views.
            controlRecyclerAdapter.notifyDataSetChanged();
            checkView();
        }
    }


}
