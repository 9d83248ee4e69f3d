/*
 * Declares a javax.inject scope annotation named ActivityScope for Dagger bindings and components.
 */
package com.fenmetia.jozen.thenewdemo.di.scopes;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}
