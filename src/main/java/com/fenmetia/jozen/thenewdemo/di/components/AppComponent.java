package com.fenmetia.jozen.thenewdemo.di.components;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.di.modules.AppModule;
import com.fenmetia.jozen.thenewdemo.di.modules.NetModule;

import dagger.Component;

/**
 * The app-wide component; it hands the application and the ApiService on to components that
 * depend on it.
 */
@Component(modules = {AppModule.class, NetModule.class})
public interface AppComponent {
    MyApplication getApplication();

    ApiService getApiService();
}
