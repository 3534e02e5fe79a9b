/*
 * Carries the caller's int handler, which UcSdk copies into msg.arg1 of its login-end and logout
 * messages.
 */
package cn.mo99.thirdparty;

public class ThirdpartySdkLoginParams {
    int handler;

    public int getHandler() {
        return handler;
    }

    public void setHandler(int handler) {
        this.handler = handler;
    }

}
