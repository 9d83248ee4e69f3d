/*
 * Base fragment that lets the xUtils view injector inflate the layout and bind views, keeps the
 * host activity from onCreate, and on every resume hands that activity to DeviceExpiredModel.show.
 * onCreateView injects and sets the flag, so onViewCreated injects again only when a subclass
 * overrides onCreateView without calling super.
 */
package com.fenmetia.jozen.thenewdemo.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;

import org.xutils.x;

public class BaseFragment extends Fragment {

    protected Activity activity;
    private boolean injected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, getView());
        }
    }

    protected String getToken(){
        // Reads the stored token twice; a missing value becomes an empty string, so callers never
        // receive null.
        return SharedPreferenceUtil.getInstance().getString("token",activity)==null?"":SharedPreferenceUtil.getInstance().getString("token",activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceExpiredModel.show(activity);
    }
}
