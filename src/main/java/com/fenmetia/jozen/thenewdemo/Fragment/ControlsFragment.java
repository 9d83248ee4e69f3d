/*
 * Shows the signed-in user's control tasks in a list, with a blank prompt when there are none. On
 * view creation the list is filled from a cache keyed by the phone number, and on every resume the
 * presenter is asked for the host list again. Results come back through getControlListSuccess,
 * which replaces the list contents, re-caches them and switches between the list and the blank
 * prompt. A row tap opens an editor chosen from the row's config text. The operate button leads
 * through a popup and a confirm dialog to saveActConfig; saveConfigSuccess then fetches the list
 * again.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.activity.ControlHistoryActivity;
import com.fenmetia.jozen.thenewdemo.activity.NewControlWaterO2Activity;
import com.fenmetia.jozen.thenewdemo.activity.NewSecurityActivity;
import com.fenmetia.jozen.thenewdemo.activity.NewTimeControlActivity;
import com.fenmetia.jozen.thenewdemo.adapter.ControlRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.ControlFragmentContract;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.presenter.ControlListPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.AfterLoginTitleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
*
* 功能：控制；
* 点击条目跳转到编辑界面，内部包裹的信息与新增时相同
* 操作按钮弹出删除框，选择删除，弹框提示：确定删除吗？
*
* */
@ContentView(R.layout.fragment_controls)
public class ControlsFragment extends BaseFragment implements View.OnClickListener, ControlFragmentContract.View {
    @ViewInject(R.id.tl_title)
    private AfterLoginTitleLayout tl_title;
    @ViewInject(R.id.controlListRV)
    private RecyclerView recyclerView;
    @ViewInject(R.id.fab)
    private FloatingActionButton floatingActionButton;
    /**
     * This one list object is handed to the adapter, so it is only ever changed in place (clear,
     * addAll) and never reassigned; otherwise the adapter would keep showing a stale list.
     */
    private ArrayList<HostListBean.DataBean.SnlistBean> snlist = new ArrayList<>();
    private ControlRecyclerAdapter controlRecyclerAdapter;

    @ViewInject(R.id.btn_blank)
    private Button btnBlank;
    @ViewInject(R.id.tv_blank)
    private TextView tvBlank;
    /**
     * Assigned only in setPresenter; getHostList and saveActConfig calls assume it is already set
     * by then.
     */
    private ControlFragmentContract.Presenter mPresenter;
    private ACache aCache;
    /**
     * Both popups are kept in fields so their own option listeners can dismiss them before
     * starting an activity.
     */
    private PopupWindow popupWindow;
    private PopupWindow newControlPopupWindow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation and uses the injected title, list and button views.
        init();
    }

    private void init() {
        tl_title.setLeftBtnVisibility(View.GONE);
        tl_title.setRightBtnIcon(R.drawable.history);
        tl_title.setRightButtonListener(this);
        tl_title.setTitle("");
        initView();

    }

    //Ui界面展开后，此生命周期始终会执行
    //有数据会刷新显示，没有会停留在空界面
    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching on every resume means the list also refreshes after returning from an editor
        // or after a delete.
        initData();
    }

    private void initView() {
        floatingActionButton.setOnClickListener(this);
        btnBlank.setOnClickListener(this);
        //缓存优先取值
        aCache = ACache.get(activity);
        // The cache key is the stored phone number plus "plan_snlist", the same key
        // getControlListSuccess writes, so each account sees only its own cached tasks; the stored
        // object is read twice and cast to a raw ArrayList.
        if (aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity) + "plan_snlist") != null) {
            snlist.addAll((ArrayList) aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity) + "plan_snlist"));
        }
        // This first blank-or-list decision rests on cache contents alone, before any network
        // result arrives.
        if (snlist.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        controlRecyclerAdapter = new ControlRecyclerAdapter(activity, snlist);
        //跳转到编辑界面
        controlRecyclerAdapter.setmOnItemClickListener(new ControlRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While the device is expired, a row tap does nothing.
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                Intent intent;
                // The editor is picked by substring, and the order matters. A config containing
                // "CtrlTime=" opens the time editor even if it also has "CtrlWaterO2="; one with
                // only "CtrlWaterO2=" opens the dissolved-oxygen editor; anything else opens the
                // security editor.
                if (snlist.get(position).getActConfigNew().contains("CtrlTime=")) {
                    intent = new Intent(activity, NewTimeControlActivity.class);
                    intent.putExtra("title", "编辑增氧控制任务");
                } else if (snlist.get(position).getActConfigNew().contains("CtrlWaterO2=")) {
                    intent = new Intent(activity, NewControlWaterO2Activity.class);
                    intent.putExtra("title", "编辑增氧控制任务");
                } else {
                    intent = new Intent(activity, NewSecurityActivity.class);
                    intent.putExtra("title", "编辑安防任务");
                }
                // Passing the row's host id and full config lets the editor open prefilled; new
                // tasks send empty strings for both instead.
                intent.putExtra("hostId", snlist.get(position).getIdRtDevice());
                intent.putExtra("config", snlist.get(position).getActConfigNew());
                startActivity(intent);

            }
        });
        //弹出删除框
        controlRecyclerAdapter.setmOnOperateClickListener(new ControlRecyclerAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(View view, int position) {
                // The same expiry check blocks the delete popup.
                if (DeviceExpiredModel.isExpired(activity)) {
                    return;
                }
                showLongClickPop(position);
            }
        });
        recyclerView.setAdapter(controlRecyclerAdapter);
    }

    private void initData() {
        // A new presenter is built on each resume, with the fragment as its view.
        new ControlListPresenter(this, ApiStrategy.getApiService());
        mPresenter.getHostList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity),
                SharedPreferenceUtil.getInstance().getString("token", activity));
    }

    @Override
    public void onClick(View v) {
        // The floating button and the blank-state button share one action; iv_right is the id
        // handled for the title's right (history) button.
        switch (v.getId()) {
            case R.id.fab:
            case R.id.btn_blank:
                //弹出新建控制类型选择框
                showSelectNewControlPop();

                break;
            case R.id.iv_right:
                //控制历史
                Intent intent1 = new Intent(activity, ControlHistoryActivity.class);
                startActivity(intent1);
                break;

        }
    }

    private void showSelectNewControlPop() {
        // Each of the three options dismisses this popup first, then starts its editor with empty
        // hostId and config, which the editors receive as a new task.
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_newcontrol, null);
        contentView.findViewById(R.id.tv_new_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewTimeControlActivity.class);
                intent.putExtra("title", "新增增氧时间控制任务");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.tv_new_security).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewSecurityActivity.class);
                intent.putExtra("title", "新增安防任务");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.tv_new_control_yq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewControlWaterO2Activity.class);
                intent.putExtra("title", "新增增氧溶解氧控制任务");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });
        // The popup is 241 by 150 dp, converted to pixels for the current screen density.
        newControlPopupWindow = new PopupWindow(contentView, DensityUtils.dip2px(activity, 241),
                DensityUtils.dip2px(activity, 150));
        newControlPopupWindow.setFocusable(true);
        newControlPopupWindow.setOutsideTouchable(true);
        newControlPopupWindow.update();
        // Dims the whole activity window; the dismiss listener restores full opacity, so closing
        // by outside touch or by an option both undim it.
        backgroundAlpha(0.4f);
        newControlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        newControlPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //根据控制列表是否为空切换显示
    private void isBlank(boolean b) {
        if (b) {
            recyclerView.setVisibility(View.INVISIBLE);
            //FloatingActionButton隐藏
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
     * 显示删除弹框
     *
     * @param position 条目位置
     */
    private void showLongClickPop(final int position) {
        // Opens a small popup whose delete option leads to a confirm dialog; the position is
        // captured when the popup opens.
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_control_list, null);
        contentView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                new AlertView.Builder()
                        .setContext(activity)
                        .setTitle("删除通知")
                        .setMessage("您确定要删除此条控制吗?")
                        .setStyle(AlertView.Style.Alert)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // The dialog is built with 取消 as the destructive button and 确定 as
                                // the only other button; the code treats index 1 as 确定.
                                if (position1 == 1) {

                                    // Deletion is done by rebuilding the host's whole config from
                                    // the entries that remain. Every other row with the same
                                    // device id is appended, each prefixed by a newline. For host
                                    // H with rows A, B and C, deleting B sends "\nA\nC"; a host's
                                    // only row sends "". Any row equal to the deleted one is also
                                    // left out.
                                    String config = "";
                                    for (int i = 0; i < snlist.size(); i++) {
                                        if (!snlist.get(i).equals(snlist.get(position))
                                                && snlist.get(i).getIdRtDevice().equals(snlist.get(position).getIdRtDevice())) {
                                            config = config + "\n" + (snlist.get(i).getActConfigNew());
                                        }
                                    }
                                    // The server config for that device is replaced with the
                                    // rebuilt text; the list itself is not edited locally but
                                    // refreshed in saveConfigSuccess.
                                    mPresenter.saveActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity),
                                            SharedPreferenceUtil.getInstance().getString("token", activity),
                                            snlist.get(position).getIdRtDevice(), config);
                                }
                            }
                        }).setDestructive("取消")
                        .setOthers(new String[]{"确定"})
                        .build()
                        .setCancelable(true).show();
            }
        });

        // Same setup as the new-task popup, but only 100 dp tall.
        popupWindow = new PopupWindow(contentView, DensityUtils.dip2px(activity, 241),
                DensityUtils.dip2px(activity, 100));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        backgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.4 dims the window while a popup is open; 1 is fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void getControlListSuccess(ArrayList<HostListBean.DataBean.SnlistBean> snlist) {
        // Clearing then adding keeps the adapter's list instance and drops rows the server no
        // longer returns.
        this.snlist.clear();
        this.snlist.addAll(snlist);
        // Caching the fresh list lets the next view creation show it before the network answers;
        // an empty result is cached as well.
        aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity)
                + "plan_snlist", this.snlist);
        controlRecyclerAdapter.notifyDataSetChanged();
        // Unlike the check in initView, this one reflects the server result.
        if (this.snlist.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }
    }

    @Override
    public void saveConfigSuccess() {
        // A successful save is followed by a fresh fetch, so the deleted row disappears only once
        // the server list comes back.
        ToastUtil.showToast("删除操作成功");
        mPresenter.getHostList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity),
                SharedPreferenceUtil.getInstance().getString("token", activity));
    }

    @Override
    public void error(String cause) {
        // The cause is shown as a toast; fail takes no action.
        ToastUtil.showToast(cause);
    }

    @Override
    public void fail(String errorCause) {


    }

    @Override
    public void setPresenter(ControlFragmentContract.Presenter presenter) {
        // This is the only place mPresenter is set; every presenter call in this class depends on
        // it.
        this.mPresenter = presenter;
    }
}
