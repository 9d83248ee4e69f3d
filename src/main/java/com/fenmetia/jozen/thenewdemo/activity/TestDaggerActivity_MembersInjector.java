/*
 * Fills TestDaggerActivity's presenter field from a provider. injectMembers takes one presenter
 * from the provider on each call and assigns it directly. The direct write works because the field
 * is package-private and this class is in the same package.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import com.fenmetia.jozen.thenewdemo.presenter.TestDaggerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestDaggerActivity_MembersInjector implements MembersInjector<TestDaggerActivity> {
  private final Provider<TestDaggerPresenter> mPresenterProvider;

  public TestDaggerActivity_MembersInjector(Provider<TestDaggerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestDaggerActivity> create(Provider<TestDaggerPresenter> mPresenterProvider) {
    return new TestDaggerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestDaggerActivity instance) {
    // Calls get once per injection; whether that yields a new or shared presenter is up to the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(TestDaggerActivity instance,
      TestDaggerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
