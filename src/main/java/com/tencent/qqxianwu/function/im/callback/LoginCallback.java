package com.tencent.qqxianwu.function.im.callback;

/**
 * Result of the chat sign-in started by ImManager.addChatListener. Its users implement it in three
 * spellings (onLogin/onLogout, onLoginSuccess/onLoginFailed, onSuccess/onFailure); the sign-in
 * calls all three, so each implementer overrides the pair it uses.
 */
public interface LoginCallback {

    default void onLogin() {
    }

    default void onLogout() {
    }

    default void onLoginSuccess() {
    }

    default void onLoginFailed() {
    }

    default void onSuccess() {
    }

    default void onFailure() {
    }
}
