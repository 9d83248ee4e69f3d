/*
 * Lists the user's control tasks, each a SnlistBean tied to a device id, and lets the user open
 * one for editing, delete one, or start a new timed or security task. initView first fills the
 * list from the ACache entry keyed by the stored phone number plus "plan_snlist", so earlier
 * results show before the network answers. Every onResume builds a ControlListPresenter and asks
 * it for the host list. getControlListSuccess refills the shared list, rewrites the cache and
 * switches the empty state. Deleting saves the device's remaining config, and success triggers a
 * fresh fetch.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.content.Intent;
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
import com.fenmetia.jozen.thenewdemo.Event.ResetNavigation;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.activity.ControlHistoryActivity;
import com.fenmetia.jozen.thenewdemo.activity.NewSecurityActivity;
import com.fenmetia.jozen.thenewdemo.activity.NewTimeControlActivity;
import com.fenmetia.jozen.thenewdemo.adapter.ControlRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.ControlFragmentContract;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.presenter.ControlListPresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ControlFragment extends com.fenmetia.jozen.thenewdemo.Base.BaseFragment implements View.OnClickListener, ControlFragmentContract.View {

    private RecyclerView recyclerView;
    /**
     * Kept as fields because click handlers inside each popup's own view dismiss them; each show
     * method replaces its field with a new window.
     */
    private PopupWindow popupWindow,newControlPopupWindow;
    private ControlRecyclerAdapter controlRecyclerAdapter;
    /**
     * Handed to the adapter's constructor and afterwards only cleared and refilled in place, never
     * reassigned; the click handlers index into it by adapter position.
     */
    private ArrayList<HostListBean.DataBean.SnlistBean> snlist = new ArrayList<>();
    private ACache aCache;
    private FloatingActionButton floatingActionButton;
    private TextView tvBlank;
    private Button btnBlank;
    /**
     * Assigned only in setPresenter; initData depends on that.
     */
    private ControlFragmentContract.Presenter mPresenter;

    @Override
    protected void showClassName() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_control;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from an edit or new-task screen reloads the
        // list.
        initData();
    }

    @Override
    protected View initView(View view) {
        ImageView ivBack = view.findViewById(R.id.iv_back);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivRight = view.findViewById(R.id.iv_right);
        recyclerView = view.findViewById(R.id.controlListRV);
        floatingActionButton = view.findViewById(R.id.fab);
        tvBlank = view.findViewById(R.id.tv_blank);
        btnBlank = view.findViewById(R.id.btn_blank);

        tvTitle.setText("智慧控制");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.history);

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        btnBlank.setOnClickListener(this);

        aCache = ACache.get(context);
        // Uses the same per-phone key that getControlListSuccess writes, so each account first
        // sees its own last list; the unchecked cast assumes the cached object is that ArrayList
        // type.
        if (aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context)+"plan_snlist") != null) {
            snlist.addAll((ArrayList<HostListBean.DataBean.SnlistBean>) aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context)+"plan_snlist"));
        }
        // isBlank touches only the views found above, not the adapter, so it can run before the
        // adapter is built.
        if (snlist.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        controlRecyclerAdapter = new ControlRecyclerAdapter(context, snlist);
        controlRecyclerAdapter.setmOnItemClickListener(new ControlRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps do nothing while DeviceExpiredModel.isExpired reports expiry.
                if (DeviceExpiredModel.isExpired(activity)){
                    return;
                }
                Intent intent;
                // Any config containing the substring "CtrlTime=" anywhere opens the timed
                // oxygenation editor; every other config opens the security editor.
                if (snlist.get(position).getActConfigNew().contains("CtrlTime=")) {
                    intent = new Intent(activity, NewTimeControlActivity.class);
                    intent.putExtra("title", "编辑增氧控制任务");
                } else {
                    intent = new Intent(activity, NewSecurityActivity.class);
                    intent.putExtra("title", "编辑安防任务");
                }
                // The editor gets only this task's device id and its own config string, not the
                // other tasks of that device.
                intent.putExtra("hostId", snlist.get(position).getIdRtDevice());
                intent.putExtra("config", snlist.get(position).getActConfigNew());
                startActivity(intent);
            }
        });
        controlRecyclerAdapter.setmOnOperateClickListener(new ControlRecyclerAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(View view, int position) {
                if (DeviceExpiredModel.isExpired(activity)){
                    return;
                }
                // A tap on the item's operate control opens the delete popup for that position,
                // again only when not expired.
                showLongClickPop(position);
            }
        });
        recyclerView.setAdapter(controlRecyclerAdapter);
        return view;
    }

    private void initData() {
        // mPresenter is assigned nowhere but setPresenter, so the next line relies on this
        // constructor calling setPresenter; without that it would dereference null.
        new ControlListPresenter(this, ApiStrategy.getApiService());
        mPresenter.getHostList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context), SharedPreferenceUtil.getInstance().getString("token", context));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back removes this fragment and posts ResetNavigation on the default EventBus; the
            // floating button and the empty-state button both open the same new-task chooser.
            case R.id.iv_back:
                removeSelf();
                EventBus.getDefault().post(new ResetNavigation());
                break;
            case R.id.iv_right:
                startActivity(new Intent(context, ControlHistoryActivity.class));
                break;
            case R.id.fab:
                showSelectNewControlPop();
                break;
            case R.id.btn_blank:
                showSelectNewControlPop();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a centered 241 by 100 dp popup with a delete action for the task at position, dimming
     * the window while it is open.
     */
    private void showLongClickPop(final int position) {
        View popView = activity.getLayoutInflater().inflate(R.layout.pop_control_list, null);

        final View tvDel = popView.findViewById(R.id.tv_del);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores full window alpha through the dismiss listener before
                // the confirm dialog appears.
                popupWindow.dismiss();
                new AlertView.Builder().setContext(activity)
                        .setTitle("删除通知")
                        .setMessage("您确定要删除此条控制吗?")
                        .setStyle(AlertView.Style.Alert)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int index) {
                                // Only index 1 triggers the delete; any other index leaves the
                                // list and server untouched.
                                if (index == 1) {
                                    // rebuild the device's config from all other entries of the same device
                                    String config = "";
                                    // Each kept entry adds a newline before its config, so the
                                    // result starts with a newline; e.g. with tasks A, B and C on
                                    // one device and B deleted, config becomes "\nA\nC", and
                                    // deleting a device's only task sends an empty string. Any
                                    // entry equal to the tapped one by equals is dropped too.
                                    for (int i = 0; i < snlist.size(); i++) {
                                        if (!snlist.get(i).equals(snlist.get(position))) {
                                            if (snlist.get(i).getIdRtDevice().equals(snlist.get(position).getIdRtDevice())) {
                                                config = config + "\n" + snlist.get(i).getActConfigNew();
                                            }
                                        }
                                    }
                                    // Sends the rebuilt config for the tapped task's device;
                                    // saveConfigSuccess then reloads the list.
                                    mPresenter.saveActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity),
                                            SharedPreferenceUtil.getInstance().getString("token", activity),
                                            snlist.get(position).getIdRtDevice(), config);
                                }
                            }
                        }).setDestructive("取消")
                        .setOthers(new String[]{"确定"}).build()
                        .setCancelable(true).show();
            }
        });

        // Sizes are converted from dp, so the popup keeps the same physical size across screen
        // densities.
        popupWindow = new PopupWindow(popView, DensityUtils.dip2px(context, 241), DensityUtils.dip2px(context, 100));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Dims the whole window to 40% alpha; the dismiss listener sets it back to 1, so every way
        // of closing the popup restores the screen.
        backgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Shows a centered 241 by 150 dp chooser with two entries. Each entry dismisses the chooser
     * and opens its editor with an empty hostId and config, unlike item taps, which pass the
     * tapped task's values.
     */
    public void showSelectNewControlPop() {
        View popView = activity.getLayoutInflater().inflate(R.layout.pop_newcontrol, null);

        final View tvNewControl = popView.findViewById(R.id.tv_new_control);
        tvNewControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewTimeControlActivity.class);
                intent.putExtra("title", "新增增氧控制任务");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });

        final View tvNewSecurity = popView.findViewById(R.id.tv_new_security);
        tvNewSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewSecurityActivity.class);
                intent.putExtra("title", "新增安防任务");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });
        newControlPopupWindow = new PopupWindow(popView, DensityUtils.dip2px(context, 241), DensityUtils.dip2px(context, 150));
        newControlPopupWindow.setFocusable(true);
        newControlPopupWindow.setOutsideTouchable(true);
        newControlPopupWindow.update();
        backgroundAlpha(0.4f);
        newControlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        newControlPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * True shows the empty-state text and button and hides the list and floating button; false
     * does the reverse. INVISIBLE keeps the hidden views' layout space.
     */
    public void isBlank(boolean isBlank) {
        if (isBlank) {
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
     * Changes the alpha of the whole activity window, not just this fragment, which dims
     * everything behind the popups.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void getControlListSuccess(ArrayList<HostListBean.DataBean.SnlistBean> snlist) {
        this.snlist.clear();
        this.snlist.addAll(snlist);
        aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context)+"plan_snlist", this.snlist);
        controlRecyclerAdapter.notifyDataSetChanged();
        if (this.snlist.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }
    }

    @Override
    public void saveConfigSuccess() {
        ToastUtil.showToast("删除操作成功");
        mPresenter.getHostList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context), SharedPreferenceUtil.getInstance().getString("token", context));
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void error(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void setPresenter(ControlFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
