/*
 * Looks up the process's Application by reflection on ActivityThread; any failure yields null, so
 * callers must check.
 */
package netinfo;

import android.content.Context;

/**
 * 全局上下文：当前进程的 Application
 */
final class ContextHolder {

    private ContextHolder() {
    }

    static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
