/*
 * Loads the user's host devices and expands each one into one entry per line of its action
 * configuration, then lets a changed configuration be saved back. getHostList fetches on an IO
 * thread and flattens the result after the switch to the main thread. The view then gets the flat
 * list or a fixed error message. saveActConfig normalises the configuration with
 * DeviceUtils.checkActConfig and sends it with the fixed "ConfigVary" value, reporting success,
 * fail or error from the nested data status.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.text.TextUtils;

import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;
import com.fenmetia.jozen.thenewdemo.contract.ControlFragmentContract;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SetActConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ControlListPresenter implements ControlFragmentContract.Presenter{

    private ApiService apiService;

    private ControlFragmentContract.View mView;

    public ControlListPresenter(ControlFragmentContract.View mView, ApiService apiService) {
        this.mView=mView;
        this.apiService=apiService;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getHostList(String userId, String token) {
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        apiService.getHostList(userId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HostListBean, ArrayList<HostListBean.DataBean.SnlistBean>>() {
                    @Override
                    public ArrayList<HostListBean.DataBean.SnlistBean> apply(HostListBean hostListBean) throws Exception {
                        ArrayList<HostListBean.DataBean.SnlistBean> list=new ArrayList<>();
                        // A null snlist yields an empty list rather than an error.
                        if(hostListBean.getData().getSnlist()!=null){
                            for (int i = 0; i < hostListBean.getData().getSnlist().size(); i++) {
                                // A device with a null or empty configuration is left out, not
                                // added as a single entry.
                                if(!TextUtils.isEmpty(hostListBean.getData().getSnlist().get(i).getActConfigNew())){
                                    // Example: a configuration "a\nb\nc" gives three beans that
                                    // differ only in actConfigNew ("a", "b", "c"). split drops
                                    // trailing empty strings, so "a\nb\n" gives two entries, while
                                    // "\na" gives an empty first entry.
                                    String[] allActConfigStrings=hostListBean.getData().getSnlist().get(i).getActConfigNew().split("\n");
                                    for (int i1 = 0; i1 < allActConfigStrings.length; i1++) {
                                            // Each field is copied into a new bean so that every
                                            // line gets its own object. A field added to
                                            // SnlistBean has to be copied here too, or it is lost
                                            // from the result.
                                            HostListBean.DataBean.SnlistBean deviceBean=new HostListBean.DataBean.SnlistBean();
                                            deviceBean.setIdRtDevice(hostListBean.getData().getSnlist().get(i).getIdRtDevice());
                                            deviceBean.setLinkCut(hostListBean.getData().getSnlist().get(i).getLinkCut());
                                            deviceBean.setChnlActive(hostListBean.getData().getSnlist().get(i).getChnlActive());
                                            deviceBean.setDisabled(hostListBean.getData().getSnlist().get(i).getDisabled());
                                            deviceBean.setSerialNo(hostListBean.getData().getSnlist().get(i).getSerialNo());
                                            deviceBean.setIpAddr(hostListBean.getData().getSnlist().get(i).getIpAddr());
                                            deviceBean.setUsername(hostListBean.getData().getSnlist().get(i).getUsername());
                                            deviceBean.setDefDesc(hostListBean.getData().getSnlist().get(i).getDefDesc());
                                            deviceBean.setLocation(hostListBean.getData().getSnlist().get(i).getLocation());
                                            deviceBean.setBindtime(hostListBean.getData().getSnlist().get(i).getBindtime());
                                            deviceBean.setVedio(hostListBean.getData().getSnlist().get(i).getVedio());
                                            deviceBean.setDevtype(hostListBean.getData().getSnlist().get(i).getDevtype());
                                            deviceBean.setGnss(hostListBean.getData().getSnlist().get(i).getGnss());
                                            deviceBean.setActConfigNew(allActConfigStrings[i1]);
                                            list.add(deviceBean);
                                    }
                                }
                            }
                        }
                        // Entries follow the server's device order, then the line order within
                        // each device's configuration.
                        return list;
                    }
                })
                .subscribe(new BaseObserver<ArrayList<HostListBean.DataBean.SnlistBean>>() {
                    @Override
                    public void onNext(ArrayList<HostListBean.DataBean.SnlistBean> snlistBean) {
                        super.onNext(snlistBean);
                        mView.getControlListSuccess(snlistBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error, including one thrown in the mapping step, reaches the view as
                        // the same fixed message.
                        mView.error("网络错误");
                    }
                });
    }

    @Override
    public void saveActConfig(String userId, String token, String sn, String actConfig) {
        // The caller's value is replaced by the checked string before sending, so the server only
        // sees the normalised form.
        actConfig=DeviceUtils.checkActConfig(actConfig);
        apiService.saveActConfig(userId,token,"ConfigVary",sn,actConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SetActConfigBean>() {
                    @Override
                    public void onNext(SetActConfigBean setActConfigBean) {
                        super.onNext(setActConfigBean);
                        // Success is read from the status nested inside data. A non-zero status
                        // goes to fail and a thrown error goes to error, both with the same text.
                        if(setActConfigBean.getData().getStatus()==0){
                            mView.saveConfigSuccess();
                        }else {
                            mView.fail("操作失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.error("操作失败");
                    }
                });
    }

}
