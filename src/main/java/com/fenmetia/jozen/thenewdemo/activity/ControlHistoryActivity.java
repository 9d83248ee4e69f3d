/*
 * Shows the user's control history as a paged list keyed by a cursor id. The first page cached for
 * the current phone number is shown at once. A fresh first page is then requested with an empty
 * id. Each successful response either replaces the list (first page, also re-cached) or appends to
 * it, then moves the cursor to the id of the last item. Load-more requests reuse that cursor until
 * a short or empty page arrives.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ACache;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.adapter.HistoryRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.contract.ControlHistoryContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlHistoryListBean;
import com.fenmetia.jozen.thenewdemo.presenter.ControlHistoryListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ControlHistoryActivity extends BaseActivity implements ControlHistoryContract.View {


    private ControlHistoryContract.Presenter mPresenter;
    private BaseQuickAdapter historyAdapter;

    /**
     * Backing list handed to the adapter, pre-filled from the cache before the adapter is created.
     */
    private List<ControlHistoryListBean.DataBean.ListBean> list=new ArrayList<>();

    private ACache aCache;

    /**
     * Paging cursor. Empty means "first page", which decides between replace-and-cache and append
     * in the success callback.
     */
    private String id="";
    /**
     * Last page received. Its size tells the load-more listener whether another page can exist.
     */
    private List<ControlHistoryListBean.DataBean.ListBean> listBak=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_history);
        ImageView back= findViewById(R.id.iv_back);
       TextView tv_title= findViewById(R.id.tv_title);

        aCache = ACache.get(getApplicationContext());
        // The cache key is the stored phone number followed by "history_list", so each account has
        // its own cached first page.
        if (aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this) + "history_list")!=null){
            list.addAll((ArrayList)aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this) + "history_list"));
        }

        initView();

        // the presenter registers itself through setPresenter
        new ControlHistoryListPresenter(this,ApiStrategy.getApiService());
        // id is still empty here, so this response is handled as the first page.
        mPresenter.getControlHistoryList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this),SharedPreferenceUtil.getInstance().getString("token",this),id);
    }

    private void initView() {
        ImageView back= findViewById(R.id.iv_back);
        TextView tv_title= findViewById(R.id.tv_title);
        RecyclerView rv_hisoty=findViewById(R.id.rv_hisoty);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText("控制记录");

        rv_hisoty.setLayoutManager(new LinearLayoutManager(this));


        historyAdapter=new HistoryRecyclerAdapter(R.layout.item_history,list);
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Example: if the last page had 7 items, loading ends. If it had 10, the next page
                // is requested from the current id. Before any response arrives, listBak is empty,
                // so load-more ends immediately.
                if (listBak.size()<10){
                    historyAdapter.loadMoreEnd();
                }else{
                    mPresenter.getControlHistoryList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",ControlHistoryActivity.this),SharedPreferenceUtil.getInstance().getString("token",ControlHistoryActivity.this),id);
                }

            }
        },rv_hisoty);

        rv_hisoty.setAdapter(historyAdapter);

    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void getControlHistoryListSuccess(List<ControlHistoryListBean.DataBean.ListBean> data) {

        // A null result leaves the list and the load-more state untouched.
        if (data==null){
            return;
        }


        if (data.size()==0){
            // An empty page means there is nothing further, so load-more stops.
            historyAdapter.loadMoreEnd(true);
        }else{

            // First page: it is cached for the next launch and replaces the list. The cast
            // requires the presenter to deliver an ArrayList.
            if (TextUtils.isEmpty(id)){
                aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+"history_list",(ArrayList<ControlHistoryListBean.DataBean.ListBean>)data);
                historyAdapter.setNewData(data);
            }else{
                historyAdapter.addData(data);
            }

            // Example: if the page ends with an item whose id is "X", the next request sends "X"
            // as the cursor.
            id=data.get(data.size()-1).getId();

            historyAdapter.loadMoreComplete();

            listBak=data;
        }
    }

    @Override
    public void error(Throwable throwable) {
        // On a network error, further load-more attempts are disabled.
        historyAdapter.loadMoreEnd(true);
    }

    @Override
    public void setPresenter(ControlHistoryContract.Presenter presenter) {
        mPresenter=presenter;
    }
}
