/*
 * Callback that delivers a signature string or reports a failure.
 */
package com.tencent.qqxianwu.function.im.sig;

public interface SigCallback {
  void onSigReceived(String sig);
  void onSigError();
}
