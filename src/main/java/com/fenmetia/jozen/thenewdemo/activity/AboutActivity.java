/*
 * About screen that shows the app name and version, a list of version notes fetched through a
 * presenter, and links to PDF documents. onCreate first builds the views with initView, then
 * creates the AboutPresenter and asks it for notes. The adapter and the presenter callbacks share
 * the versionInfo list, so succeed and failed rewrite that list in place. mPresenter is assigned
 * only in setPresenter, so the getData call relies on the AboutPresenter constructor having called
 * setPresenter.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.adapter.UpdateAdapter;
import com.fenmetia.jozen.thenewdemo.contract.AboutContract;
import com.fenmetia.jozen.thenewdemo.presenter.AboutPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements AboutContract.View<AboutContract.Presenter> {
    private RecyclerView lvMsg;
    private TextView tvAbout, tvDesc;
    private ImageView ivLogo;

    /**
     * The adapter is built on this exact list, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<String> versionInfo = new ArrayList<>();
    private UpdateAdapter updateAdapter;
    private AboutContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appName = getResources().getString(packageInfo.applicationInfo.labelRes);
            String versionName = packageInfo.versionName;
            // With a label "App" and versionName "1.2", this shows "App   v1.2", with three spaces
            // before the v.
            tvAbout.setText(appName + "   v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The instance is not stored here; the Activity gets its reference only through
        // setPresenter.
        new AboutPresenter(this, ApiStrategy.getApiService());

        try {
            // Sends the integer versionCode and the app label to the presenter; the result comes
            // back through succeed or failed.
            mPresenter.getData(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, getApplicationInfo().loadLabel(getPackageManager()).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvAbout = findViewById(R.id.tv_about);
        tvDesc = findViewById(R.id.tv_desc);
        ivLogo = findViewById(R.id.iv_logo);
        lvMsg = (RecyclerView) findViewById(R.id.lv_msg);
        updateAdapter = new UpdateAdapter(R.layout.item_update, versionInfo);
        // Inflates the header from the same row layout as the items, so the bold title matches the
        // rows and stays above all version notes.
        View headerView = getLayoutInflater().inflate(R.layout.item_update, null);
        TextView headerTextView = (TextView) headerView.findViewById(R.id.item_update);
        headerTextView.getPaint().setFakeBoldText(true);
        headerTextView.setText("【新版本功能介绍】");
        updateAdapter.addHeaderView(headerView);
        lvMsg.setAdapter(updateAdapter);
        lvMsg.setLayoutManager(new LinearLayoutManager(this));
        tvTitle.setText("关于");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // The logo is chosen by the app's display label; any other label also clears the
        // description text.
        if (appName.equals("示例渔场")) {

            ivLogo.setImageResource(R.mipmap.icon_yun_yu);
        } else {
            tvDesc.setText("");
            ivLogo.setImageResource(R.drawable.about_icon_xiaoyunong);
        }
        findViewById(R.id.protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PdfActivity reads the document address from the "url" extra.
                Intent intent = new Intent(AboutActivity.this, PdfActivity.class);
                intent.putExtra("url", "http://docs.example/attach/protocol.pdf");
                startActivity(intent);

            }
        });
        findViewById(R.id.privateelc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, PdfActivity.class);
                intent.putExtra("url", "http://docs.example/attach/private.pdf");
                startActivity(intent);
            }
        });

    }


    @Override
    public void succeed(List<String> result) {

        // Clearing before addAll replaces the notes rather than appending to them.
        versionInfo.clear();
        versionInfo.addAll(result);
        updateAdapter.notifyDataSetChanged();
    }

    @Override
    public void failed() {
        versionInfo.clear();
        // On failure the list shows this single placeholder line instead of staying empty.
        versionInfo.add("该版本没有写介绍哦");
        updateAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(AboutContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
