/*
 * A minimal presenter and view pair, where getMovie takes no arguments and the view receives a
 * MovieBean on success or an error message string.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;
import com.fenmetia.jozen.thenewdemo.javaBean.MovieBean;

public interface TestDaggerContract {
    interface Presenter extends BasePresenter {
        void getMovie();
    }

    interface View extends BaseView<Presenter>{
        void getMovieSuccess(MovieBean bean);
        void error(String msg);
    }
}
