/*
 * Lets Dagger obtain the TestDaggerContract.View held by a TestDaggerActivityModule: get() runs
 * provideInstance, then proxyProvideView, which calls provideView and turns a null into
 * NullPointerException.
 */
package com.fenmetia.jozen.thenewdemo.di.modules;

import com.fenmetia.jozen.thenewdemo.contract.TestDaggerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestDaggerActivityModule_ProvideViewFactory
    implements Factory<TestDaggerContract.View> {
  private final TestDaggerActivityModule module;

  public TestDaggerActivityModule_ProvideViewFactory(TestDaggerActivityModule module) {
    this.module = module;
  }

  @Override
  public TestDaggerContract.View get() {
    return provideInstance(module);
  }

  public static TestDaggerContract.View provideInstance(TestDaggerActivityModule module) {
    return proxyProvideView(module);
  }

  public static TestDaggerActivityModule_ProvideViewFactory create(TestDaggerActivityModule module) {
    return new TestDaggerActivityModule_ProvideViewFactory(module);
  }

  public static TestDaggerContract.View proxyProvideView(TestDaggerActivityModule instance) {
    // The module stores whatever its constructor got, so building it with a null view makes this
    // check throw at injection time rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
