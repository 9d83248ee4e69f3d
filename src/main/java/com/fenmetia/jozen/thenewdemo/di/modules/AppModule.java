/*
 * Supplies the MyApplication passed to its constructor. provideApplicationContext returns that
 * same reference on every call, or null if null was passed in.
 */
package com.fenmetia.jozen.thenewdemo.di.modules;

import com.fenmetia.jozen.thenewdemo.MyApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    public MyApplication provideApplicationContext() {
        return application;
    }
}
