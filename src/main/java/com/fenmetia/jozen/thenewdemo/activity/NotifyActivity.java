/*
 * Shows the current user's notification list with cursor-based paging of 20 items per request.
 * Results are cached per phone number and shown right away on the next open. The presenter reports
 * back through succeed, failed and error. The adapter's loading footer calls freshData to fetch
 * the next page, using the id of the last loaded item. isGettingData gates those fetches, and it
 * stays true once an empty page shows the list is exhausted.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Interface.ILoadingFooter;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.adapter.NotifyRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.NotifyContract;
import com.fenmetia.jozen.thenewdemo.javaBean.NotifyMessageBean;
import com.fenmetia.jozen.thenewdemo.presenter.NotifyPresenter;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotifyActivity<T> extends BaseActivity implements View.OnClickListener, NotifyContract.View<T>, ILoadingFooter {

    private ConstraintLayout cl_loading;
    private TitleLayout tl_title;
    private RecyclerView rv_notify_list;
    private ArrayList<NotifyMessageBean.DataBean.ListBean> contentList = new ArrayList<>();
    private NotifyRecyclerAdapter notifyRecyclerAdapter;
    private ACache cacheData;
    private NotifyContract.Presenter presenter;

    private String thePhoneNumber = "";
    /**
     * Paging cursor: empty for the first request, afterwards the idLogWarn of the last item in
     * contentList.
     */
    private String oldId = "";
    /**
     * False until the first successful response, which replaces the cached items instead of
     * appending to them.
     */
    private boolean theFistLoading = false;
    private int oldReadNumber = 0;
    /**
     * True while a request is in flight or after the last page; freshData skips fetching while it
     * is set.
     */
    private boolean isGettingData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_message);
        // Opening the list clears the launcher icon badge.
        ShortcutBadger.removeCount(getApplicationContext());
        // Id of the newest item saved on a previous visit; the adapter receives it to compare
        // items against what was already seen.
        oldReadNumber = SharedPreferenceUtil.getInstance().getInteger("the_notify_list_old_watch_id" + getPhoneNumber(), getApplicationContext());
        new NotifyPresenter(this, this);
        cacheData = ACache.get(getApplicationContext());
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", getApplicationContext());
        tl_title = findViewById(R.id.tl_tile);
        cl_loading = findViewById(R.id.cl_loading);
        rv_notify_list = findViewById(R.id.rv_notify_list);
        rv_notify_list.setLayoutManager(new LinearLayoutManager(this));
        notifyRecyclerAdapter = new NotifyRecyclerAdapter(this, contentList, this, oldReadNumber);
        CLog.e(getClass().getName(), "旧的数字是：" + oldReadNumber);
        rv_notify_list.setAdapter(notifyRecyclerAdapter);
        tl_title.setTitle("通知");
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);

        // Cached items from the last visit are shown immediately while the network request runs.
        if (cacheData.getAsObject("notify_activity_list" + thePhoneNumber) != null) {
            CLog.e(getClass().getName(), "缓存成功");
            contentList.clear();
            contentList.addAll((ArrayList<NotifyMessageBean.DataBean.ListBean>) cacheData.getAsObject("notify_activity_list" + thePhoneNumber));
            notifyRecyclerAdapter.notifyDataSetChanged();
        }
        // Resets this user's stored unread count to zero.
        SharedPreferenceUtil.getInstance().putInteger("the_notify_number" + thePhoneNumber, 0, getApplicationContext());
        // Uses the presenter field, which only setPresenter assigns, so it must be set by this
        // point.
        getData(oldId);
    }

    private void getData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SharedPreferenceUtil.getInstance().getString("token", this));
        // Without an id the server is asked for the first page.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this));
        //每次显示的数目
        map.put("size", "20");
        isGettingData = true;
        presenter.getNotifyMessage(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    public void succeed(T result) {
        if (result instanceof NotifyMessageBean) {
            // Cached items are dropped only once, when fresh data first arrives; later pages
            // append.
            if (!theFistLoading) {
                contentList.clear();
                theFistLoading = true;
            }
            NotifyMessageBean messageBean = (NotifyMessageBean) result;
            // An empty page leaves isGettingData true, so later freshData calls only hide the
            // footer instead of requesting again.
            if (messageBean.getData().getList().size() == 0) {
                //没有更多数据，不再加载
                isGettingData = true;
                notifyRecyclerAdapter.notifyDataSetChanged();
                cacheData.put("notify_activity_list" + thePhoneNumber, contentList);
                return;
            } else {
                contentList.addAll(messageBean.getData().getList());
                notifyRecyclerAdapter.notifyDataSetChanged();
                int theSize = contentList.size();
                if (contentList.size() > 0) {
                    // If the list now holds items with ids 50 down to 31, oldId becomes "31" for
                    // the next request, and 50 is saved as the newest id, read back as
                    // oldReadNumber on the next onCreate.
                    oldId = "" + contentList.get(theSize - 1).getIdLogWarn();
                    //保存首条记录的id
                    SharedPreferenceUtil.getInstance().putInteger("the_notify_list_old_watch_id" + thePhoneNumber, contentList.get(0).getIdLogWarn(), getApplicationContext());
                }
                cacheData.put("notify_activity_list" + thePhoneNumber, contentList);
            }
            // Re-enables paging only after a non-empty page has been added.
            isGettingData = false;
            notifyRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(T result) {
        if (result instanceof NotifyMessageBean) {
            showToast(((NotifyMessageBean) result).getData().getMsg());
            // A failed or errored request clears the flag so the footer can trigger a retry.
            isGettingData = false;
            notifyRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(Throwable throwable) {
        CLog.e(getClass().getName(), throwable.getMessage());
        isGettingData = false;
        notifyRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(NotifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void freshData() {
        // Called by the list footer; while a load is running or no pages remain, the footer is
        // hidden instead.
        if (!isGettingData) {
            getData(oldId);
        } else {
            notifyRecyclerAdapter.setFooterShow(false);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the presenter's pending work when the view is torn down.
        presenter.unsubscribe();
    }
}
