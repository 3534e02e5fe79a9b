/*
 * Adapts the UC game SDK to the ThirdpartySdk contract and reports results to the game through
 * Sail's handlers. initSdk configures and starts the SDK and registers logoutListener. Its
 * callback records the outcome via initSdkFinish, and login and pay return silently until that
 * flag is true. Login results go through loginEndNotifyActivity, which builds a JSON result, posts
 * a NOTIFY_ID_LOGINEND message to Sail.handler and updates the shared Sail.loginStatus, which
 * logout also writes. isShowSDKPage is set while a login or payment page is open and decides what
 * onGameExit does.
 */
package cn.mo99.thirdparty.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.mo99.sail.DeviceJniHelper;
import cn.mo99.sail.Sail;
import cn.mo99.sail.uc.R;
import cn.mo99.thirdparty.ThirdpartyConstant;
import cn.mo99.thirdparty.ThirdpartySdk;
import cn.mo99.thirdparty.ThirdpartySdkActivity;
import cn.mo99.thirdparty.ThirdpartySdkInitParams;
import cn.mo99.thirdparty.ThirdpartySdkLoginParams;
import cn.mo99.thirdparty.ThirdpartySdkPayParams;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UcSdk implements ThirdpartySdk {
    /**
     * Result codes for loginEndNotifyActivity; any value other than succeed or failed is reported
     * as a cancel.
     */
    public static final int loginResultCanceled = 3;
    public static final int loginResultFailed = 2;

    public static final int loginResultSucceed = 1;
    private ThirdpartySdkActivity thirdpartySdkActivity = null;
    private ThirdpartySdkInitParams sdkInitParams = null;
    /**
     * Stays false until the init callback reports code 0; a failed init or an exception during
     * init leaves login and pay as no-ops.
     */
    private boolean sdkInitFinish = false;
    /**
     * Set by a successful login and cleared by logout. While it is set, a login callback with
     * code 0 or -600 only clears it and sends nothing.
     */
    private boolean sdkLogined = false;

    /**
     * Replaced on every login call before the SDK login starts, so later login and logout messages
     * carry the most recent caller's handler.
     */
    private ThirdpartySdkLoginParams loginParams = null;

    @Override
    public void initSdk(ThirdpartySdkInitParams thirdpartySdkInitParams) {
        sdkInitParams = thirdpartySdkInitParams;
        boolean isCreateAccount = false;
        try {
            UCGameSDK ucGameSDK = UCGameSDK.defaultSDK();
            GameParamInfo gpi = new GameParamInfo();
            gpi.setGameId(560246);// 游戏ID
            gpi.setFeatureSwitch(new FeatureSwitch(true, false));
            ucGameSDK.setOrientation(UCOrientation.LANDSCAPE);// 横竖屏参数设置

            // Registered during init, so logout events reach logoutListener whether or not login
            // has run.
            ucGameSDK.setLogoutNotifyListener(logoutListener);
            // 设置是否需要扩展登陆UI
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            // Must be set before initSDK, because both the init callback and the catch block below
            // use it to show toasts; every later method depends on it too.
            thirdpartySdkActivity = sdkInitParams.getThirdpartySdkActivity();
            ucGameSDK.initSDK((Activity) thirdpartySdkActivity
                    .getActivityContext(),
                    UCLogLevel.DEBUG,// 设置SDK运行模式
                    isCreateAccount, gpi, new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String msg) {
                            // Only code 0 counts as success; any other code shows the
                            // uc_sdk_initFail text and records failure.
                            switch (code) {
                            case 0:
                                initSdkFinish(true);
                                break;

                            default:
                                thirdpartySdkActivity.showToast(
                                        thirdpartySdkActivity
                                                .getActivityContext()
                                                .getString(
                                                        R.string.uc_sdk_initFail),
                                        Toast.LENGTH_LONG);
                                initSdkFinish(false);
                                break;
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
            // Here initSdkFinish is not called, so sdkInitFinish keeps its previous value, false
            // on a first init.
            thirdpartySdkActivity.showToast(
                    thirdpartySdkActivity.getActivityContext().getString(
                            R.string.uc_sdk_initFail), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    @Override
    public void initSdkFinish(boolean succ) {
        sdkInitFinish = succ;
    }

    @Override
    public void pay(ThirdpartySdkPayParams thirdpartySdkPayParams) {
        if (sdkInitFinish) {
            // The price is divided by 100 to give the amount sent to the SDK, e.g. 600 becomes
            // 6.0.
            float price = thirdpartySdkPayParams.getPrice() / 100f;
            try {
                String extendData = thirdpartySdkPayParams.getExtendData();
                // extendData must be a JSON object with orderId, nickname, roleLevel and roleId,
                // e.g. {"orderId":"A1","nickname":"n","roleLevel":5,"roleId":42} gives role id
                // "42" and grade "5". A missing key or bad JSON throws, the catch below shows a
                // failure toast, and the SDK payment never starts.
                JSONObject jsonobj = new JSONObject(extendData);
                String mineOrderId = jsonobj.getString("orderId");
                String nickname = jsonobj.getString("nickname");
                int roleLevel = jsonobj.getInt("roleLevel");
                int roleId = jsonobj.getInt("roleId");

                PaymentInfo pInfo = new PaymentInfo();
                pInfo.setCustomInfo(mineOrderId);// 自己的订单号
                pInfo.setRoleId(String.valueOf(roleId));// 游戏中角色编号
                pInfo.setRoleName(nickname);// 游戏中角色名称
                pInfo.setGrade(String.valueOf(roleLevel));// 游戏中角色等级
                pInfo.setAmount(price);// 订单金额
                pInfo.setTransactionNumCP(mineOrderId);// 自己的订单号
                Log.d("sail_dev", "ceshi--------------------------------");
                // Set before the payment page opens so that onGameExit, while it is open, only
                // clears the flag instead of opening the exit flow.
                isShowSDKPage = true;
                UCGameSDK.defaultSDK().pay(
                        thirdpartySdkActivity.getActivityContext(), pInfo,
                        new UCCallbackListener<OrderInfo>() {
                            @Override
                            public void callback(int statuscode,
                                    OrderInfo orderInfo) {
                                isShowSDKPage = false;
                                // Only -10 gets a message; every other status, success included,
                                // just clears the page flag, and no payment result is sent to the
                                // game from here.
                                if (statuscode == -10) {
                                    thirdpartySdkActivity
                                            .showToast(
                                                    thirdpartySdkActivity
                                                            .getActivityContext()
                                                            .getString(
                                                                    R.string.uc_sdk_not_init),
                                                    Toast.LENGTH_LONG);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // The toast shows the item name and the decimal amount, e.g. price 600 shows 6.0.
                Toast.makeText(
                        thirdpartySdkActivity.getActivityContext(),
                        thirdpartySdkPayParams.getName() + "支付失败 支付金额:"
                                + price, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void login(ThirdpartySdkLoginParams thirdpartySdkLoginParams) {
        // Without a finished init, login returns and the caller gets no login-end message at all.
        if (sdkInitFinish) {
            loginParams = thirdpartySdkLoginParams;
            try {
                isShowSDKPage = true;
                UCGameSDK.defaultSDK().login(
                        (Activity) thirdpartySdkActivity.getActivityContext(),
                        new UCCallbackListener<String>() {
                            @Override
                            public void callback(int code, String msg) {
                                // Every answer means the login page has closed.
                                isShowSDKPage = false;
                                switch (code) {
                                case 0:
                                    if (!sdkLogined) {
                                        sdkLogined = true;
                                        // getSid supplies the session id that becomes the "info"
                                        // field of the success JSON.
                                        loginEndNotifyActivity(loginResultSucceed,
                                                UCGameSDK.defaultSDK().getSid());
                                        // Queues an empty message 0 on Sail.ucHandler to run 7000
                                        // ms later; logoutListener removes it with
                                        // removeMessages(0) if logout arrives first.
                                        Sail.ucHandler.sendEmptyMessageDelayed(0, 7000);
                                    }else{
                                        sdkLogined = false;
                                    }

                                    break;

                                case -600:
                                    if (!sdkLogined) {
                                        loginEndNotifyActivity(loginResultCanceled);
                                    }else{
                                        sdkLogined = false;
                                    }
                                    break;
                                case -10:
                                    // Both -10 and any unlisted code report failure and clear
                                    // sdkLogined; only -10 also shows a toast.
                                    loginEndNotifyActivity(loginResultFailed);
                                    thirdpartySdkActivity.showToast("UCsdk未初始化！",
                                            Toast.LENGTH_LONG);

                                    sdkLogined = false;
                                    break;

                                default:
                                    loginEndNotifyActivity(loginResultFailed);
                                    sdkLogined = false;
                                    break;
                                }
                            }
                        });
            } catch (Exception e) {
                // An exception from the SDK login call is only printed, and no login-end message
                // is sent to the caller.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loginEnd(int callbackHandler, String json) {
        DeviceJniHelper.onLoginEnd(callbackHandler, json);
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onAcitivtyResume() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestory() {
        // Removes the SDK's floating button from the activity.
        UCGameSDK.defaultSDK().destoryFloatButton(
                (Activity) thirdpartySdkActivity.getActivityContext());
    }

    @Override
    public boolean onGameExit() {

        // When a login or payment page is flagged open, the call only clears the flag, so a later
        // exit request opens the exit flow. The method returns true in both cases.
        if (!isShowSDKPage) {
            UCGameSDK.defaultSDK().exitSDK(
                    (Activity) thirdpartySdkActivity.getActivityContext(),
                    new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                            // Only status -702 finishes the activity and ends the process; -703
                            // and every other code leave the game running.
                            if (-703 != statuscode) {
                                if (-702 == statuscode) {
                                    ((Activity) thirdpartySdkActivity.getActivityContext())
                                            .finish();
                                    System.exit(0);
                                }
                            }
                        }
                    });
        } else {
            isShowSDKPage = false;
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Used for failure and cancel, which carry no session id.
     */
    private void loginEndNotifyActivity(int type) {
        loginEndNotifyActivity(type, null);
    }

    /**
     * Builds the login-end message. Success with sid "abc" sends {"isSuccess":true,"info":"abc"}
     * with loginSucc true; failed sends {"isSuccess":false}; cancel sends {"isCancel":true}, both
     * with loginSucc false.
     */
    private void loginEndNotifyActivity(int type, String sid) {
        try {
            // With no Sail.handler nothing is sent and Sail.loginStatus is left unchanged.
            if (Sail.handler != null) {
                Message msg = Message.obtain();
                msg.what = ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGINEND.getValue();
                // loginParams is set only by login(), so this must run after a login call.
                // Before any login there is no caller's handler; 0 stands in.
                msg.arg1 = loginParams == null ? 0 : loginParams.getHandler();
                boolean loginSucc = false;
                JSONObject jobj = new JSONObject();
                if (type == loginResultSucceed) {
                    jobj.put("isSuccess", true);
                    jobj.put("info", sid);
                    loginSucc = true;
                } else if (type == loginResultFailed) {
                    jobj.put("isSuccess", false);
                } else {
                    jobj.put("isCancel", true);
                }
                Bundle params = new Bundle();
                params.putString("json", jobj.toString());
                params.putBoolean("loginSucc", loginSucc);
                msg.setData(params);
                // Success sets LOGIN_STATUS_LOGINED, shows the progress dialog and delivers after
                // 1900 ms with the activity interface in msg.obj. Failure and cancel set
                // LOGIN_STATUS_FAILED and deliver at once.
                if (type == loginResultSucceed) {
                    msg.obj = thirdpartySdkActivity;
                    thirdpartySdkActivity.showProgressDialog();
                    Sail.loginStatus = Sail.LOGIN_STATUS_LOGINED;
                    Sail.handler.sendMessageDelayed(msg, 1900);
                } else {
                    Sail.loginStatus = Sail.LOGIN_STATUS_FAILED;
                    Sail.handler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            // Only the JSON puts can throw here; the error is printed and the message is not sent.
            e.printStackTrace();
        }
    }

    /**
     * Public accessors let code outside this class read or reset the flag, which onGameExit uses
     * to choose between opening the exit flow and clearing the flag.
     */
    private boolean isShowSDKPage = false;
    
    public boolean isShowSDKPage() {
        return isShowSDKPage;
    }

    public void setShowSDKPage(boolean isShowSDKPage) {
        this.isShowSDKPage = isShowSDKPage;
    }

    /**
     * Registered in initSdk. It may be invoked before any login, when loginParams is still
     * null.
     */
    private UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
        @Override
        public void callback(int statuscode, String callbackMsg) {
            switch (statuscode) {
            case -11:
                // 账号未登录，无法注销；随后仍按注销处理
                thirdpartySdkActivity.showToast("账号未登录，无法注销！",
                        Toast.LENGTH_LONG);
            case 0:

                Log.d("sail_dev", "yunxing 2333333333333333 =");
                // The logout message carries no data bundle, only what and arg1, and is sent at
                // once.
                Message msg = Message.obtain();
                msg.what = ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGOUT.getValue();
                // Before any login there is no caller's handler; 0 stands in.
                msg.arg1 = loginParams == null ? 0 : loginParams.getHandler();
                // The delayed ucHandler message from login is dropped here.
                Sail.loginStatus = Sail.LOGIN_STATUS_LOGOUTED;
                sdkLogined = false;
                Sail.ucHandler.removeMessages(0);
                Sail.handler.sendMessage(msg);
                break;

            // Codes -10, -2 and any unlisted code only show a toast: loginStatus and sdkLogined
            // stay as they were and nothing is sent to Sail.handler.
            case -10:
                thirdpartySdkActivity.showToast("UCsdk未初始化！",
                        Toast.LENGTH_LONG);
                break;
            case -2:
                // 注销失败
                thirdpartySdkActivity.showToast("账号注销失败," + callbackMsg,
                        Toast.LENGTH_LONG);
                break;
            default:
                thirdpartySdkActivity.showToast("未知账号注销返回码：" + statuscode,
                        Toast.LENGTH_LONG);
            }
        }
    };
}
