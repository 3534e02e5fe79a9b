/*
 * Hosts the Cocos2d-x game in one activity and routes work between the native game, a background
 * asset loader and the UC SDK wrapper. Other threads post Messages to the static handler, which
 * branches on NotifyId: loaded PNG bytes go to DeviceJniHelper, login, pay and logout go to the
 * ThirdpartySdk, and their results flow back to native code. The handler reaches the activity
 * through the static context set in onCreate and casts it to Sail in most branches, so messages
 * must only arrive after onCreate. Lifecycle callbacks toggle a shared screen wake lock and
 * forward resume, pause, destroy and new intents to the SDK.
 */
package cn.mo99.sail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.mo99.sail.image.FileContent;
import cn.mo99.sail.image.ImageAsnycData;
import cn.mo99.sail.image.ImageAsyncThread;
import cn.mo99.sail.uc.R;
import cn.mo99.thirdparty.IAPType;
import cn.mo99.thirdparty.ThirdpartyConstant;
import cn.mo99.thirdparty.ThirdpartySdk;
import cn.mo99.thirdparty.ThirdpartySdkActivity;
import cn.mo99.thirdparty.ThirdpartySdkInitParams;
import cn.mo99.thirdparty.ThirdpartySdkLoginParams;
import cn.mo99.thirdparty.ThirdpartySdkPayParams;
import cn.mo99.thirdparty.uc.UcSdk;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ThirdpartySdkActivity so the SDK wrapper can show dialogs and toasts through this
 * activity; onCreate passes itself in the init params.
 */
public class Sail extends Cocos2dxActivity implements ThirdpartySdkActivity {
	private static Context context = null;
	/**
	 * Created and started in onCreate, then stopped and set to null in onDestroy, so it is null
	 * outside that span.
	 */
	public static ImageAsyncThread thread = null;

	static {
		System.loadLibrary("game");
	}

	public static final int LOGIN_STATUS_LOGINED = 1;
	public static final int LOGIN_STATUS_FAILED = 2;
	public static final int LOGIN_STATUS_LOGOUTED = 3;

	private static final String APPID = "";
	private static final String APPKEY ="";

	public static String getAppId(){
		return APPID;
	}
	

	public static IAPType sdkType = IAPType.UcAndroidType;
	/**
	 * 1：成功 2：失败 3：注销
	 */
	public static int loginStatus = LOGIN_STATUS_FAILED; //默认失败

	/**
	 * 主线程handler
	 */
	public static Handler handler = new Handler() {
		// Each branch expects a specific msg.obj type, so senders must match it: ImageAsnycData
		// for image loads, ThirdpartySdkLoginParams for login begin, the calling
		// ThirdpartySdkActivity for login end, ThirdpartySdkPayParams for pay, and a String for
		// pay end.
		public void handleMessage(Message msg) {
			int flag = msg.what;
		    Log.d("wanghaohui", "yunxing le =" + flag);
			if (ThirdpartyConstant.NotifyId.NOTIFY_ID_LOAD_IMAGE_ASNYC_END
					.getValue() == flag) {
				if (msg.obj != null) {
					ImageAsnycData data = (ImageAsnycData) msg.obj;
					FileContent fc = data.getFileContent();
					if (fc != null) {
						// The buffer is pooled and can be longer than the file, so native code
						// must use the length argument, not the array length; e.g. a 300 KB PNG
						// still arrives in a 1 MB array.
						DeviceJniHelper.onLoadImageAsny(data.getPngPath(),
								data.getHandler(), fc.getDataBuff(),
								fc.getDataLen());
						// Returned to the pool only after the native call, because once it is back
						// in the queue the loader thread may overwrite it for the next request.
						FileContent.releaseFileContent(fc);
					} else {
						// Non-png requests and unreadable assets carry no content. Native code still
						// gets a callback with length 0 and a null buffer, so every request is answered.
						DeviceJniHelper.onLoadImageAsny(data.getPngPath(),
								data.getHandler(), null, 0);
					}
				}
			} else if (ThirdpartyConstant.NotifyId.NOTIFY_ID_REMOVE_SPLASH_VIEW
					.getValue() == flag) {
				((Sail) Sail.getContext()).removeSplashView();
			}else if(ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGINBEGIN.getValue() == flag){
				if(Sail.getContext() != null){
					((Sail) Sail.getContext()).login((ThirdpartySdkLoginParams)msg.obj);
				}
			} else if (ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGINEND.getValue() == flag){
				// When loginStatus is LOGOUTED, native code is told the login was cancelled with
				// an isCancel JSON object instead of the json carried in the message bundle.
				if(Sail.loginStatus == LOGIN_STATUS_LOGOUTED){
					JSONObject jobj = new JSONObject();
					try {
						jobj.put("isCancel", true);
					} catch (JSONException e) {
					}
					// On this path, closing the progress dialog depends on the loginSucc bundle
					// flag, not on loginStatus.
					boolean loginSucc = msg.getData().getBoolean("loginSucc");
					String json = jobj.toString();
					Log.d("wanghaohui", "json="+json);
					Sail sail = (Sail) Sail.getContext();
					if(sail.thirdpartySdk != null){
						sail.thirdpartySdk.loginEnd(msg.arg1, json);
					}
					if(loginSucc && msg.obj != null){
						ThirdpartySdkActivity thirdpartySdkActivity = (ThirdpartySdkActivity)msg.obj;
						thirdpartySdkActivity.dismissProgressDialog();
					}
					// Resetting to FAILED means a later LOGINEND takes the other branch unless
					// loginStatus is set to LOGOUTED again.
					Sail.loginStatus = LOGIN_STATUS_FAILED; //默认失败
				}
				else{
					String json = msg.getData().getString("json");
					Sail sail = (Sail) Sail.getContext();
					if(sail.thirdpartySdk != null){
						sail.thirdpartySdk.loginEnd(msg.arg1, json);
					}
					// Here the dialog is closed only if loginStatus is already LOGINED, so it must
					// be set before this message is sent.
					if(Sail.loginStatus == LOGIN_STATUS_LOGINED && msg.obj != null){
						ThirdpartySdkActivity thirdpartySdkActivity = (ThirdpartySdkActivity)msg.obj;
						thirdpartySdkActivity.dismissProgressDialog();
					}
				}
			}else if(ThirdpartyConstant.NotifyId.NOTIFY_ID_PAY.getValue() == flag){
				ThirdpartySdkPayParams p = (ThirdpartySdkPayParams)msg.obj;
				Sail sail = (Sail) Sail.getContext();
				if(sail.thirdpartySdk != null)
				sail.pay(p);
			}else if(ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGOUT.getValue() == flag)
			{
				// Native logout runs first; any exception from the float button teardown is logged
				// without stopping the handler.
				DeviceJniHelper.logout();
				try {
					UCGameSDK.defaultSDK().destoryFloatButton((Activity)Sail.getContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(ThirdpartyConstant.NotifyId.NOTIFY_ID_PAYEND.getValue() == flag){
				// The pay result arrives as a JSON string and is passed to native code unchanged.
				String json = (String)msg.obj;
				DeviceJniHelper.onPayResult(json);
			}
		}
	};

	/**
	 * Only what == 0 is handled: it creates the UC float button with a callback that tells the
	 * UcSdk wrapper when the SDK page opens or closes, then shows it. The UcSdk casts rely on
	 * onCreate having set thirdpartySdk to a UcSdk.
	 */
	public static Handler ucHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					try {
						UCGameSDK.defaultSDK().createFloatButton((Sail) Sail.getContext(),
								new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								if (statuscode == -700) {
									// 浮点按钮展开.
									((UcSdk)((Sail) Sail.getContext()).thirdpartySdk).setShowSDKPage(true);
								} else if (statuscode == -701) {
									// 浮点按钮收起.
									((UcSdk)((Sail) Sail.getContext()).thirdpartySdk).setShowSDKPage(false);
								}
							}
						});

						UCGameSDK.defaultSDK().showFloatButton((Sail) Sail.getContext(), 100, 50, true);
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} catch (UCFloatButtonCreateException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * Entry point for the PAY message; forwards to the SDK only when one exists.
	 */
	public void pay(ThirdpartySdkPayParams p){
		Log.d("wanghaohui", "ceshi------------------------------");
		if(thirdpartySdk != null)
		thirdpartySdk.pay(p);
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Called from the REMOVE_SPLASH_VIEW message to take the splash added in onCreate off the
	 * decor view.
	 */
	public void removeSplashView() {
		if (splashView != null) {
			ViewGroup viewgroup = (ViewGroup) this.getWindow().getDecorView();
			viewgroup.removeView(splashView);
		}
	}

	private View splashView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sized from available memory before the loader thread starts, so the first requests can
		// use the whole pool.
		FileContent.initPool(this);

		// Version name and code are handed to native code, the code as a string, e.g. 12 becomes
		// "12". If the lookup fails, neither setter is called.
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			String name = pi.versionName;
			int code = pi.versionCode;
			DeviceJniHelper.setApkVersionName(name);
			DeviceJniHelper.setApkVersionCode("" + code);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The splash is added straight onto the decor view, over the game view, until a
		// REMOVE_SPLASH_VIEW message removes it.
		splashView = View.inflate(this, R.layout.activity_splash, null);
		ViewGroup viewgroup = (ViewGroup) Sail.this.getWindow().getDecorView();
		viewgroup.addView(splashView);

		// Set before the loader thread and the SDK start, because the messages they post are
		// handled by casting getContext() to Sail.
		Sail.context = this;

		thread = new ImageAsyncThread(getAssets());
		thread.start();
		Sail.keepScreenOn(this, true);

		// Always a UcSdk here, which the casts in ucHandler depend on.
		thirdpartySdk = new UcSdk();
		ThirdpartySdkInitParams initParams = new ThirdpartySdkInitParams();
		initParams.setThirdpartySdkActivity(this);
		thirdpartySdk.initSdk(initParams);
	}

	ThirdpartySdk  thirdpartySdk = null;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (thirdpartySdk != null) {
			thirdpartySdk.onNewIntent(intent);
		}
	}
	//登陆
	public void login(ThirdpartySdkLoginParams params){
		if(thirdpartySdk != null)
		thirdpartySdk.login(params);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The SDK gets the first chance at the back key: if onGameExit returns true, nothing more
		// happens here; otherwise a confirm dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 确定按键退出程序
			if(thirdpartySdk != null && thirdpartySdk.onGameExit()){
			}
			else
			{
				new AlertDialog.Builder(this)
						.setTitle("请确认是否退出？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// System.exit(0) follows finish so the whole process ends,
										// not only the activity.
										Sail.this.finish();
										System.exit(0);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		} else {
			return super.onKeyUp(keyCode, event);
		}
		// Reached only for the back key, which reports false whether or not the dialog was shown.
		return false;
	}

	/**
	 * Static, so a single wake lock is shared by all instances; keepScreenOn holds at most one at
	 * a time.
	 */
	private static PowerManager.WakeLock wl = null;

	/**
	 * 设置是否允许屏幕保持
	 * 
	 * @param on
	 */
	public static void keepScreenOn(Context context, boolean on) {
		if (on) {
			// Acquired only when none is held, so repeated on calls from onCreate and onResume do
			// not stack acquisitions.
			if (wl == null) {
				PowerManager pm = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
				wl.acquire();
			}
		} else {
			// Cleared after release so the next on call creates a fresh lock.
			if (wl != null) {
				wl.release();
				wl = null;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause, so the screen is kept on only while the activity is
		// in the foreground.
		keepScreenOn(this, true);
		if (thirdpartySdk != null) {
			thirdpartySdk.onAcitivtyResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		keepScreenOn(this, false);
		if (thirdpartySdk != null) {
			thirdpartySdk.onActivityPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stopping the loader also makes a request still waiting for a pooled buffer return
		// without posting a result.
		if (thread != null) {
			thread.stopThread();
			thread = null;
		}

		if (thirdpartySdk != null) {
			thirdpartySdk.onActivityDestory();
		}
	}


	private ProgressDialog mProgressDialog;

	@Override
	public void showProgressDialog() {
		// Created once and reused; show is skipped while it is visible, so repeated calls do not
		// stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	@Override
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void showToast(String msg, int duration) {
		Toast.makeText(this, msg, duration).show();		
	}

	@Override
	public Context getActivityContext() {
		return this;
	}
}
