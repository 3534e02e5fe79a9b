/*
 * Gives an SDK adapter the host activity's progress dialog, toasts and Context; UcSdk casts that
 * Context to Activity.
 */
package cn.mo99.thirdparty;

import android.content.Context;

/**
 * Activity操作的接口
 */
public interface ThirdpartySdkActivity {
    public void showProgressDialog();

    public void dismissProgressDialog();

    public void showToast(String text,int duration);

    public Context getActivityContext();
}
