/*
 * Lets a presenter read a host's action config by serial number and user id and save one named
 * action. The view receives the action names as strings, a save confirmation, or an error or fail
 * message.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.ArrayList;

public interface DevLinkageContract {

    interface Presenter extends BasePresenter {
        void getHostActConfig(String sn, String uid);
        void saveActConfig(String sn, String actName, String actType, String uid);
    }

    interface View extends BaseView<Presenter> {
        void getDevControlListSuccess(ArrayList<String> actNameList);
        void saveConfigSuccess();
        void error(String msg);
        void fail(String msg);
    }
}
