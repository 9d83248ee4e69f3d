/*
 * Loads and saves the action configuration of a single device, whose key is fixed at construction.
 * getHostActConfig fetches every host's configuration, picks this device's entry from the snlist
 * map, and splits it into lines for the view. saveActConfig normalises a new configuration and
 * sends it. Both requests run on an IO thread and deliver their results on the main thread.
 */
package com.fenmetia.jozen.thenewdemo.presenter;

import android.text.TextUtils;

import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;
import com.fenmetia.jozen.thenewdemo.contract.DevLinkageContract;
import com.fenmetia.jozen.thenewdemo.javaBean.HostActConfigBean;
import com.fenmetia.jozen.thenewdemo.javaBean.SetActConfigBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DevLinkagePresenter implements DevLinkageContract.Presenter {

    private ApiService apiService;
    private DevLinkageContract.View mView;
    /**
     * Key used to look up this device in the snlist map. saveActConfig has its own id parameter
     * and does not read this field.
     */
    private String idDevice;

    public DevLinkagePresenter(DevLinkageContract.View mView, String sn, ApiService apiService) {
        this.idDevice=sn;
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
    public void getHostActConfig(String userId, String token) {
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        apiService.getDeviceActConfig(userId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HostActConfigBean, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(HostActConfigBean bean) throws Exception {
                        ArrayList<String> configList=new ArrayList<>();
                        if(bean.getData().getSnlist()!=null){
                            // A missing key, an empty value and a null snlist all produce an empty
                            // list.
                            String actConfig=bean.getData().getSnlist().get(idDevice);
                            if(TextUtils.isEmpty(actConfig)){
                                return new ArrayList<>();
                            }else {
                                // Copied into an ArrayList because Arrays.asList returns a
                                // fixed-size list. For example, "x\ny" becomes ["x", "y"].
                                return new ArrayList<>(Arrays.asList(actConfig.split("\n")));
                            }
                        }
                       return configList;
                    }
                })
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> configList) {
                        super.onNext(configList);
                        mView.getDevControlListSuccess(configList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error message is logged before the view receives the fixed text.
                        CLog.e("API错误",e.getMessage());
                        mView.error("网络错误");
                    }
                });
    }

    @Override
    public void saveActConfig(String userId, String token, String idDevice, String actConfig) {
        // The idDevice parameter shadows the field, so the id the caller passes is the one sent,
        // after checkActConfig normalises the configuration.
        actConfig=DeviceUtils.checkActConfig(actConfig);
        apiService.saveActConfig(userId,token,"ConfigVary",idDevice,actConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SetActConfigBean>() {
                    @Override
                    public void onNext(SetActConfigBean setActConfigBean) {
                        super.onNext(setActConfigBean);
                        // Status is read from the nested data object. A non-zero value goes to
                        // fail, and thrown errors go to error with the same text.
                        if (setActConfigBean.getData().getStatus()==0){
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
