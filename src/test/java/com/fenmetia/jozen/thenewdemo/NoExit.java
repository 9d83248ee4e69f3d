package com.fenmetia.jozen.thenewdemo;

import java.security.Permission;

/** Runs app code that may call System.exit, with a guard that turns the exit into an exception. */
public final class NoExit {
    public static boolean exits(Runnable r) {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            r.run();
            return false;
        } catch (RuntimeException e) { // also when a reflective onClick wraps it
            for (Throwable t = e; t != null; t = t.getCause()) if (t instanceof SecurityException) return true;
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
