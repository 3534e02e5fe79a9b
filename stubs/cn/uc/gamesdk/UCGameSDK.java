/*
 * Stand-in for the UC game SDK's entry point. The SDK is a sign-in and billing service that no
 * registry here serves, so it is not rebuilt: its pages are plain AlertDialogs, a session id is
 * made on this machine, and pay never charges (it always answers unpaid). Every call logs what
 * it got under the tag "UCGameSDK".
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    /** Answered by pay: the order was not paid. */
    private static final int PAY_UNPAID = -500;

    private static final UCGameSDK sdk = new UCGameSDK();

    private UCOrientation orientation;
    private UCLoginFaceType loginUISwitch;
    private UCCallbackListener<String> logoutListener;
    private UCCallbackListener<String> floatButtonListener;
    private boolean initialised = false;
    private String sid = null;
    private Button floatButton = null;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    public void setOrientation(UCOrientation orientation) {
        Log.d(TAG, "setOrientation " + orientation);
        this.orientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginUISwitch) {
        Log.d(TAG, "setLoginUISwitch " + loginUISwitch);
        this.loginUISwitch = loginUISwitch;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
        Log.d(TAG, "setLogoutNotifyListener " + listener);
        logoutListener = listener;
    }

    public void initSDK(Activity activity, UCLogLevel logLevel, boolean isCreateAccount,
            GameParamInfo gameParamInfo, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        Log.d(TAG, "initSDK " + logLevel + " isCreateAccount=" + isCreateAccount + " "
                + gameParamInfo + " " + orientation + " " + loginUISwitch);
        if (listener == null) {
            throw new UCCallbackListenerNullException("initSDK: listener is null");
        }
        initialised = true;
        listener.callback(0, "init ok");
    }

    public String getSid() {
        return sid;
    }

    public void login(Activity activity, final UCCallbackListener<String> listener) {
        Log.d(TAG, "login");
        if (!initialised) {
            listener.callback(-10, "not initialised");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("UC 登录").setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sid = UUID.randomUUID().toString();
                        Log.d(TAG, "logged in, sid " + sid);
                        listener.callback(0, "login ok");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "login cancelled");
                        listener.callback(-600, "login cancelled");
                    }
                }).show();
    }

    public void pay(Context context, PaymentInfo paymentInfo,
            UCCallbackListener<OrderInfo> listener) {
        Log.d(TAG, "pay " + paymentInfo);
        if (!initialised) {
            listener.callback(-10, null);
            return;
        }
        Log.d(TAG, "pay answered unpaid " + PAY_UNPAID);
        listener.callback(PAY_UNPAID, null);
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        Log.d(TAG, "createFloatButton " + listener);
        if (listener == null) {
            throw new UCCallbackListenerNullException("createFloatButton: listener is null");
        }
        floatButtonListener = listener;
    }

    public void showFloatButton(final Activity activity, int x, int y, boolean visible)
            throws UCFloatButtonCreateException {
        Log.d(TAG, "showFloatButton " + x + "," + y + " " + visible);
        if (floatButtonListener == null) {
            throw new UCFloatButtonCreateException("showFloatButton before createFloatButton");
        }
        if (floatButton == null) {
            floatButton = new Button(activity);
            floatButton.setText("UC");
            floatButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    floatButtonListener.callback(-700, "account page open");
                    showAccountPage(activity);
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = x;
            lp.topMargin = y;
            activity.addContentView(floatButton, lp);
        }
        floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showAccountPage(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("UC 账号")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "logout, sid " + sid);
                        if (sid == null) {
                            logoutListener.callback(-11, "not logged in");
                        } else {
                            sid = null;
                            logoutListener.callback(0, "logout ok");
                        }
                    }
                })
                .setNegativeButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        floatButtonListener.callback(-701, "account page closed");
                    }
                }).show();
    }

    public void destoryFloatButton(Activity activity) {
        Log.d(TAG, "destoryFloatButton");
        if (floatButton != null && floatButton.getParent() != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
        }
        floatButton = null;
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        Log.d(TAG, "exitSDK");
        new AlertDialog.Builder(activity).setTitle("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-702, "exit");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-703, "continue");
                    }
                }).show();
    }
}
