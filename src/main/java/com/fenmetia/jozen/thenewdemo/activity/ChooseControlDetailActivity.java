/*
 * Shows a selectable list of aerators and returns the user's picks to whoever listens on the
 * EventBus. initData must run before initView, because initView reads the type and checkMap that
 * initData pulls from the intent extras. For any type other than "device", the saved selection is
 * parsed from JSON and handed to ControlDeviceRecyclerAdapter. The confirm button checks the
 * adapter's map, posts it as an "out_select" MsgOfActivity and closes the screen. For type
 * "device" no adapter is built, so the list stays empty and confirm only closes the screen.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.MsgOfActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.adapter.ControlDeviceRecyclerAdapter;
import com.google.gson.Gson;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ChooseControlDetailActivity extends BaseActivity {

    private TextView tvTitle;

    private String type;
    /**
     * Stays -1 unless the intent type is "device", which is the only branch that fills it.
     */
    private int hostCheckedPosition = -1;
    private ControlDeviceRecyclerAdapter controlDeviceRecyclerAdapter;
    /**
     * Selection map parsed from the "checkedMap" extra and passed to the adapter; it is null for
     * type "device".
     */
    private TreeMap<String, Boolean> checkMap;
    /**
     * When true, confirm rejects a map with more than three entries.
     */
    private boolean is_limit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_control_detail);
        // Order matters: initView uses type and checkMap, which are null until initData fills
        // them.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle2 = getIntent().getExtras();
        type = bundle2.getString("type");
        Log.d("ChooseCtrl type", type);
        if ("device".equals(type)) {
            hostCheckedPosition = bundle2.getInt("hostCheckedPosition");
        } else {
            String checked_map_string = bundle2.getString("checkedMap");
            checked_map_string = bundle2.getString("checkedMap");
            Gson gson = new Gson();
            TreeMap<String, Boolean> checked_map_treemap = new TreeMap<>();
            // Gson gets the raw TreeMap class, so the generic types are not enforced, and JSON
            // booleans arrive as Boolean values of an Object-typed map.
            checkMap = gson.fromJson(checked_map_string, checked_map_treemap.getClass());
            is_limit = bundle2.getBoolean("is_limit", false);
        }
    }

    private void initView() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null for type "device", so confirm skips validation and posting
                // and just finishes.
                if (controlDeviceRecyclerAdapter!=null){
                    if (controlDeviceRecyclerAdapter.getMap().size()==0){
                        ToastUtil.showToast("请选择增氧机");
                        return;
                    }
                    // Example: with is_limit true, 4 entries show the toast and keep the screen
                    // open, while 3 entries pass. With is_limit false there is no upper bound.
                    if (is_limit&&controlDeviceRecyclerAdapter.getMap().size()>3){
                        ToastUtil.showToast("最多选择三个增氧机");
                        return;
                    }
                    MsgOfActivity msgOfActivity=new MsgOfActivity();
                    msgOfActivity.setType("out_select");
                    // The whole adapter map is sent as JSON text, so receivers must parse it back
                    // and filter on the "out_select" type.
                    msgOfActivity.setContent(new Gson().toJson(controlDeviceRecyclerAdapter.getMap()));
                    EventBus.getDefault().post(msgOfActivity);
                    Log.d("send choose event",msgOfActivity.getType()+","+msgOfActivity.getContent());
                }
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // This title is only kept for type "device"; every other type overwrites it below.
        tvTitle.setText(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (!"device".equals(type)) {
            tvTitle.setText("增氧机");
            controlDeviceRecyclerAdapter = new ControlDeviceRecyclerAdapter(this, checkMap);
            recyclerView.setAdapter(controlDeviceRecyclerAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
