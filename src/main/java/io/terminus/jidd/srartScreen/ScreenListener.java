/*
 * Callback run once the user accepts the start-screen agreement.
 */
package io.terminus.jidd.srartScreen;

public interface ScreenListener {
    //用于用户同意之后的下一步操作
   public void onSureResult();
}
