/*
 * A test screen that gets its presenter by field injection, from a component built on the
 * application's shared component plus a module that holds this view. start asks the presenter for
 * a movie, and getMovieSuccess shows the movie's title as a toast.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.contract.TestDaggerContract;
import com.fenmetia.jozen.thenewdemo.di.components.DaggerTestDaggerActivityComponent;
import com.fenmetia.jozen.thenewdemo.di.modules.TestDaggerActivityModule;
import com.fenmetia.jozen.thenewdemo.javaBean.MovieBean;
import com.fenmetia.jozen.thenewdemo.presenter.TestDaggerPresenter;

import javax.inject.Inject;

public class TestDaggerActivity extends AppCompatActivity implements TestDaggerContract.View {
    @Inject
    TestDaggerPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_dagger);
        // mPresenter stays null until inject runs here, so start must not be reached before
        // onCreate completes.
        DaggerTestDaggerActivityComponent.builder()
                .appComponent(MyApplication.getInstance().getAppComponent())
                .testDaggerActivityModule(new TestDaggerActivityModule(this))
                .build().inject(this);
    }

    /**
     * The presenter arrives through the injected field, so this hook stores nothing.
     */
    @Override
    public void setPresenter(TestDaggerContract.Presenter presenter) {

    }

    @Override
    public void getMovieSuccess(MovieBean movieBean) {
        ToastUtil.showToast(movieBean.getTitle());
    }

    public void start(View view) {
        mPresenter.getMovie();
    }

    @Override
    public void error(String msg) {

    }
}
