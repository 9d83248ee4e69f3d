/*
 * Binds TestDaggerContract.View to the view given to the constructor, so every injection through
 * this module receives that same instance.
 */
package com.fenmetia.jozen.thenewdemo.di.modules;

import com.fenmetia.jozen.thenewdemo.contract.TestDaggerContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TestDaggerActivityModule {
    private TestDaggerContract.View view;

    public TestDaggerActivityModule(TestDaggerContract.View view) {
        this.view = view;
    }


    @Provides
    public TestDaggerContract.View provideView() {
        return view;
    }
}
