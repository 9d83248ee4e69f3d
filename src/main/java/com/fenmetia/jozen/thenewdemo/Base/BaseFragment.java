/*
 * Base for the app's fragments. It keeps the host activity and its application context, inflates
 * the root from getLayout once and reuses it, and passes toast, token and self-removal requests to
 * a host that must be a BaseActivity.
 */
package com.fenmetia.jozen.thenewdemo.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenmetia.jozen.thenewdemo.Utils.CLog;

public abstract class BaseFragment extends Fragment {

    public Context context;

    public Activity activity;
    private View rootView;

    /**
     * 获取宿主Activity为context赋值
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // context is the application context and stays null if no activity is attached at
            // onCreate.
            this.context = getActivity().getApplicationContext();
        }
        this.showClassName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // showToast, getToken and removeSelf cast this field to BaseActivity, so they fail before
        // attach or under any other kind of host.
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        CLog.e(getClass().getName(), "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.e(getClass().getName(), "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        CLog.e(getClass().getName(), "onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CLog.e(getClass().getName(), "onDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.e(getClass().getName(), "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.e(getClass().getName(), "销毁");
    }

    /**
     * 继承此类的Fragment，根据不同的布局数字生成布局View
     * 生成布局，获取唯一的根View
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // The root is inflated only on the first call and kept, so a later view creation, such
            // as a return from the back stack, reuses it while initView still runs each time. With
            // a null parent, the root's layout attributes are not resolved against the container.
            this.rootView = inflater.inflate(this.getLayout(), null);
        }
        return this.initView(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView is an empty hook for subclasses and runs after the host activity's creation.
        this.setView();
    }

    protected abstract int getLayout();

    protected abstract View initView(View rootView);

    public void setView() {

    }

    /**
     * 显示弹出框
     *
     * @param message 消息
     */
    public void showToast(String message) {
        ((BaseActivity) activity).showToast(message);
    }

    /**
     * Called from onCreate on every creation of the fragment.
     */
    protected abstract void showClassName();

    /**
     * 获取token值
     *
     * @return token值
     */
    public String getToken() {
        return ((BaseActivity) activity).getToken();
    }

    /**
     * 移除本fragment
     */
    public void removeSelf() {
        ((BaseActivity) activity).removeCommonFragmentAndData(this, true);
    }
}
