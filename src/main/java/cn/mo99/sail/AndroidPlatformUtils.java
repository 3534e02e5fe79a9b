/*
 * Small static helpers over the Android platform: opening a URL in a browser, reading device
 * brand, model and IMEI, finding external storage, classifying the network connection, and looking
 * up resource IDs by name through reflection. Methods without a Context parameter go through
 * Sail.getContext(), so a context must be set there first. Null or missing values come back as an
 * empty string or -1 instead of null.
 */
package cn.mo99.sail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Android 常用的一些工具类方法
 * */
public class AndroidPlatformUtils {  
	
	/**
	 * 打开浏览器页面
	 * @param context 当前上下文
	 * @param url 浏览页面URL
	 * */
	public static void openUrl(Context context,String url) {
		
		// The URL is not checked, so any string that Uri.parse accepts is handed on to the
		// ACTION_VIEW intent.
		Uri uri  = Uri.parse(url);
		
		Intent it = new Intent(Intent.ACTION_VIEW,uri);
		
		context.startActivity(it);
		
	}

	/**
	 * 获取手机的品牌信息
	 * 
	 * @return 返回空表示品牌是空
	 */
	public static String getPhoneBrand() {
		String result = Build.BRAND;

		// Build fields can be null, so they are turned into "" and callers never get null.
		return result == null ? "" : result;
	}

	/**
	 * 获取手机的型号信息
	 * 
	 * @return 返回空表示型号是空
	 */
	public static String getPhoneModel() {
		String result = Build.MODEL;

		return result == null ? "" : result;
	}

	/**
	 * 获取SD卡路径
	 * 
	 * @return 返回空表示未找到SD卡
	 */
	public static String getExternalPath() {
		String result = "";
		
		// Only a mounted card counts; any other storage state keeps the result as "".
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();

			result = file.getAbsolutePath();
		}

		return result;
	}

	/**
	 * 获取设备的唯一标识码IMEI
	 * 
	 * @return 返回空字符串表示未找到IMIE码
	 */
	public static String getImei() {
		String result = "";

		// Without a context there is no TelephonyManager to ask, so the result stays "".
		if (Sail.getContext() != null) {

			//android.permission.READ_PHONE_STATE
			TelephonyManager manager = (TelephonyManager) Sail.getContext().getSystemService(Context.TELEPHONY_SERVICE);

			result = manager.getDeviceId();
		}

		return result;
	}

	/**
	 * 返回当前网络状态
	 * 0 表示无网络
	 * 1 表示移动网络可用
	 * 2 表示wifi可用
	 * */
	public static int getNetworkState() {
		// Starts as 1, the mobile case, and is changed only when Wi-Fi is connected (2) or when
		// mobile is also not connected (0).
		int result = 1;

		ConnectivityManager conMan = (ConnectivityManager) Sail.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
		
		//wifi  
		// A device without that radio has no NetworkInfo for it.
		NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State net_state = info == null ? null : info.getState();
		
		// Wi-Fi is checked first, so a device connected to both Wi-Fi and mobile reports 2.
		if(State.CONNECTED == net_state) {
			result = 2;
		}else {
			//3G 
			info = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			net_state = info == null ? null : info.getState();
			
			if(State.CONNECTED != net_state) {
				result = 0;
			}
		}
		
		return result;

	}
	
	/**
	 * 根据内容名称和图片名称，获取res目录下的资源ID
	 * @param context 上下文对象
	 * @param resolveName 目录信息
	 * @param idName 文件名称
	 * @return 返回文件对应的资源ID
	 * */
	public static int getResId(Context context,String resolveName,String idName) {
		// -1 is returned when the context is null or when the class or field cannot be found.
		int result = -1;
		if(context != null) {
			try {
				String packageName = context.getPackageName();
				
				//获取R文件对应内部类编译后的类名
				Class<?> rClass = Class.forName(packageName + ".R$"+resolveName);
				
				//获取资源字段
		        Field myField = rClass.getDeclaredField(idName);
		        
		        //获取资源值
		        result = (Integer)myField.get(null);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			
			} 
		}
		
		return result;
	}
}
