/*
 * Contract that a third-party SDK adapter implements: initialisation with a completion report,
 * login with a result passed on to native code, payment, activity lifecycle forwarding and exit
 * handling. In UcSdk, login and pay do nothing until initSdkFinish(true) has been recorded, so
 * initSdk must run first.
 */
package cn.mo99.thirdparty;

import android.content.Intent;

/**
 * 第三方sdk的接口
 */
public interface ThirdpartySdk {
    
    public void initSdk(ThirdpartySdkInitParams thirdpartySdkInitParams);
    
    /**
     * UcSdk calls this from its own init callback, with true only when the SDK reports code 0.
     */
    public void initSdkFinish(boolean succ);
    
    /**
     * 登录
     */
    public void login(ThirdpartySdkLoginParams thirdpartySdkLoginParams);
    
    /**
     * UcSdk passes callbackHandler and json unchanged to DeviceJniHelper.onLoginEnd.
     */
    public void loginEnd(int callbackHandler,String json);

    /**
     * 支付
     */
    public void pay(ThirdpartySdkPayParams thirdpartySdkPayParams);

    /**
     * Activity生命周期方法，可空实现
     */
    public void onActivityStart();

    /**
     * Activity生命周期方法，可空实现
     */
    public void onActivityPause();

    /**
     * Activity生命周期方法，可空实现
     */
    public void onAcitivtyResume();

    /**
     * Activity生命周期方法，可空实现
     */
    public void onActivityStop();

    /**
     * Activity生命周期方法，可空实现
     */
    public void onActivityDestory();

    /**
     * 退出游戏时调用
     */
    public boolean onGameExit();

    /**
     * Activity生命周期方法，可空实现
     */
    public void onNewIntent(Intent intent);

}
