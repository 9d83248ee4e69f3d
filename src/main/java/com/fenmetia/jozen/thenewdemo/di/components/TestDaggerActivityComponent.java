/*
 * Declares an activity-scoped component that depends on AppComponent for the application and
 * ApiService, uses TestDaggerActivityModule, and has a single method that injects a
 * TestDaggerActivity.
 */
package com.fenmetia.jozen.thenewdemo.di.components;

import com.fenmetia.jozen.thenewdemo.activity.TestDaggerActivity;
import com.fenmetia.jozen.thenewdemo.di.modules.TestDaggerActivityModule;
import com.fenmetia.jozen.thenewdemo.di.scopes.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TestDaggerActivityModule.class)
public interface TestDaggerActivityComponent {
    void inject(TestDaggerActivity activity);
}
