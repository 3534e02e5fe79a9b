/*
 * Static bridge for the native game side. Login, payment and splash removal are not done here:
 * each call fills a parameter object with the native listener id and posts a Message with a
 * NotifyId code to Sail.handler, which then handles it. Image downloads are queued on Sail.thread,
 * and video and web views are built on the UI thread of the Activity held by Sail.getContext().
 * Results go back through the native callback methods, keyed by the int listener ids passed in.
 * Every entry point does nothing when the shared handler, thread or context it needs is null.
 */
package cn.mo99.sail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

import cn.mo99.sail.image.ImageAsnycData;
import cn.mo99.sail.mp4.VideoView;
import cn.mo99.thirdparty.ThirdpartyConstant;
import cn.mo99.thirdparty.ThirdpartySdkLoginParams;
import cn.mo99.thirdparty.ThirdpartySdkPayParams;

/**
 * 跟逻辑有关的网络操作接口，包括联网支付,联网登陆，设备信息获取
 * */
public class DeviceJniHelper {
	/**
	 * Stays "" until setApkVersionName is called; nothing in this class fills it.
	 */
	private static String apkVersionName = "";
	private static String apkVersionCode = "";
	/**
	 * 获取应用ID
	 * */
	public static String getAppId(){
		return Sail.getAppId();
	}
	
	/**
	 * 联网登陆功能接口
	 * @param loginType 登陆渠道标识符,0表示顶点登陆，1表示QQ登陆
	 * @param listener 登陆回调函数
	 * */
	public static void loginYYB(int loginType,int listener) {
		// Calls made before Sail.handler exists are dropped silently, with no callback to the
		// listener.
		if(Sail.handler != null) {
			
			ThirdpartySdkLoginParams p = new ThirdpartySdkLoginParams();
			
			p.setHandler(listener);
			
			Message msg = Message.obtain();
			
			msg.what = ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGINBEGIN.getValue();
			
			// arg1 carries the login channel; loginCM posts the same message code but leaves arg1
			// unset.
			msg.arg1 = loginType;
			
			msg.obj = p;
			
			Sail.handler.sendMessage(msg);
		}
	}
	
	/**
	 * 移动登陆功能接口
	 * @param listener 登陆回调函数,可根据返回结果 判断移动登陆是否成功
	 * */
	public static void loginCM(int listener) {

		//联网登陆
		if(Sail.handler != null) {
			
			ThirdpartySdkLoginParams p = new ThirdpartySdkLoginParams();
			
			p.setHandler(listener);
			
			Message msg = Message.obtain();
			
			msg.what = ThirdpartyConstant.NotifyId.NOTIFY_ID_LOGINBEGIN.getValue();
			
			msg.obj = p;
			
			Sail.handler.sendMessage(msg);
		}
	}
	
	/**
	 * 添加图片异步下载信息
	 * @param pngPath 图片的服务器路径
	 * @param listener 回调函数
	 * 
	 * */
	public static void addImageAsync(String pngPath,int listener) {
		// The download runs on Sail.thread; the result arrives later through onLoadImageAsny with
		// this listener id.
		if(Sail.thread != null) {
			
			ImageAsnycData data = new ImageAsnycData();
			
			data.setPngPath(pngPath);
			
			data.setHandler(listener);
			
			Sail.thread.addImageData(data);
		}
		
	}
	
	/**移除splash进度条*/
	public static void removeSplashView() {
		if(Sail.handler != null) {
			Sail.handler.sendEmptyMessage(ThirdpartyConstant.NotifyId.NOTIFY_ID_REMOVE_SPLASH_VIEW.getValue());
		}
	}
	
	/**
	 * 获取当前渠道支付类型
	 * */
	public static String getIAPType() {
		// Reads the shared Sail.sdkType, which must be set before this is called.
		return Sail.sdkType.getType();
	}
	
	/**
	 * 支付接口
	 * */
	public static void pay(String id,int num,String ex,int price,String name,String desc) {
		
		if(Sail.handler != null) {
			
			// Quantity and the extra string go to the constructor, while the price, name and
			// description are set afterward.
			ThirdpartySdkPayParams p = new ThirdpartySdkPayParams(id, num, ex);
			
			p.setDesc(desc);
			
			p.setName(name);
			
			p.setPrice(price);
			
			Message msg = Message.obtain();
			
			msg.what = ThirdpartyConstant.NotifyId.NOTIFY_ID_PAY.getValue();
			
			msg.obj = p;
			
			Sail.handler.sendMessage(msg);
		}
	}
	
	/**
	 * 获取手机的品牌信息
	 * 
	 * @return 返回空表示品牌是空
	 */
	public static String getPhoneBrand() {
		return AndroidPlatformUtils.getPhoneBrand();
	}

	/**
	 * 获取手机的型号信息
	 * 
	 * @return 返回空表示型号是空
	 */
	public static String getPhoneModel() {
		return AndroidPlatformUtils.getPhoneModel();
	}

	/**
	 * 获取设备的唯一标识码IMEI
	 * 
	 * @return 返回空字符串表示未找到IMIE码
	 */
	public static String getImei() {
		return AndroidPlatformUtils.getImei();
	}

	/**
	 * 返回当前网络状态 0 表示无网络 1 表示移动网络可用 2 表示wifi可用
	 * */
	public static int getNetState() {
		return AndroidPlatformUtils.getNetworkState();
	}
	
	/**
	 * 注销接口,当注销时,通知平台注销，平台可选择性的将用户跳转到登陆界面.
	 * */
	public static native void logout();
	
	
	/**
	 * 登陆回调接口,c++逻辑注册的时候,将登陆回调的接口通过该函数回调。
	 * @param status 用户的登陆状态,0表示登陆失败,1表示登陆成功
	 * @param msg 
	 * */
	public static native void onLoginEnd(int status,String msg);
	
	/**
	 * 支付回调函数,注册的时候，将支付回调函数，通过改函数进行回调
	 * */
	public static native void onPayResult(String msg);
	
	/**
	 * 图片异步下载回调函数,当图片下载完成之后，函数自动进行回调。
	 * @param errflag 异步操作的回调,0表示操作成功，其它表示 操作错误
	 * @param handler 回调函数的标识ID
	 * @param pngData 图片字节数组
	 * @param length 表示图片字节数组的长度。	
	 * */
	public static native void onLoadImageAsny(String errflag,int handler,byte[] pngData,int length);
	
	static void playMp4(final String dicPath,final String name,final String skipTitle,final int listener) {
		// The context is cast to Activity, so it must be an Activity and not only a Context.
		if(Sail.getContext() != null) {
			
			((Activity) Sail.getContext()).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					String dic = dicPath;
					
					// A slash is added only when it is missing, so "videos" and "a.mp4" become
					// "videos/a.mp4", and "videos/" gives the same result.
					if(!dic.endsWith("/")) {
						dic += "/";
					}
					
					dic += name;
					
					// The VideoView is created on the UI thread because it builds views; onMp4End
					// is the native callback for when playback ends.
					new VideoView((Activity)Sail.getContext(), dic, skipTitle,listener);
				}
			});
		}
	}
	
	/**
	 * 播放mp4结束,通知c++端
	 * @param wParam
	 * */
	public static native void onMp4End(int wParam);
	
	public static void setApkVersionName(String name) {
		apkVersionName = name;
		
	}
	
	public static String getApkVersionName() {
		return apkVersionName;
	}

	public static String getApkVersionCode() {
		return apkVersionCode;
	}

	public static void setApkVersionCode(String apkVersionCode) {
		DeviceJniHelper.apkVersionCode = apkVersionCode;
	}
	
	/**
	 * 创建webview窗口，显示网页内容
	 * @param url 网页URL地址,不支持本地地址
	 * */
	public static void showWebview(final String url,final int x,final int y,final int width,final int height) {
		// Only the handler is checked, but the code below needs Sail.getContext() to be a non-null
		// Activity.
		if(Sail.handler != null) {
			
			((Activity) Sail.getContext()).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					final WebView webview = new WebView(Sail.getContext());
					
					// JavaScript is turned on for every loaded page.
					webview.getSettings().setJavaScriptEnabled(true);
					
					// Width, height and margins place the web view as an absolute rectangle at (x,
					// y) inside the Activity's content frame.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
					
					params.leftMargin = x;
					
					params.topMargin = y;
					
					((Activity) Sail.getContext()).addContentView(webview, params);
					
					
					try {
						final Button btn = new Button(Sail.getContext());
						
						// The close button image comes from the assets; if it cannot be read, the
						// IOException is caught and the web view stays open with no close button.
						InputStream in = Sail.getContext().getAssets().open("res/newImage/webViewClose.png");
						Bitmap bmp = BitmapFactory.decodeStream(in);
						in.close();
						
						btn.setBackgroundDrawable(new BitmapDrawable(bmp));
						
						int bwidth = bmp.getWidth();
						
						int bheight = bmp.getHeight();
						
						
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bwidth,bheight);
						
						// Puts the button at the top-right corner of the web view: x=10, width=300
						// and a 40-pixel image give a left margin of 270.
						lp.leftMargin = x + width - bwidth;
						
						lp.topMargin = y;
						
						((Activity) Sail.getContext()).addContentView(btn, lp);
						
						btn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(webview != null) {
									
									// Both views were added to the same content parent, so
									// removing them from the web view's parent closes the window
									// completely.
									ViewGroup vg = (ViewGroup) webview.getParent();
									
									vg.removeView(webview);
									
									vg.removeView(btn);
								}
							}
						});		
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
					webview.loadUrl(url);
					
					
					
					// The client is set after loadUrl. From then on, links open inside this web
					// view, not in an external browser.
					webview.setWebViewClient(new WebViewClient() {
						@Override
				        public boolean shouldOverrideUrlLoading(WebView view, String url){
				            // Returning true after loading the URL keeps the navigation inside
				            // this web view.
				            view.loadUrl(url);
				            return true;
				        }
				    });
					
				}
			});
		}
	}
	
	
	
}
