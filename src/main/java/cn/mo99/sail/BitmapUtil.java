/*
 * Turns images into hex strings and back. Data runs hex, then bytes through Encrypt.hex2Bytes,
 * then a Bitmap through BitmapFactory. The reverse path compresses a Bitmap to PNG, hex-encodes it
 * through Encrypt.bytes2Hex, and logs the hex as Java append statements so the image can be
 * embedded in source.
 */
package cn.mo99.sail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	
	/**
	 * 根据二进制字符串信息获取Bitmap数据
	 * @param hexstring 存放图片的二进制字符串信息
	 * @return 返回图片的bitmap
	 * @throws Exception 字符串格式非法时,抛出异常
	 * */
	public static Bitmap getImage(String hexstring) throws Exception{

		byte[] data = String2Bytes(hexstring);
		
		return Bytes2Bimap(data);
	}
	
	/**
	 * 将字符串信息转换成字节数组
	 * @param hexstring 十六进制字符串信息
	 * @return 返回字符串对应的字符数组
	 * @throws Exception 字符串格式非法时,抛出异常
	 * */
	public static byte[] String2Bytes(String hexstring) throws Exception {
		// Odd-length input throws before any bitmap decoding starts.
		return Encrypt.hex2Bytes(hexstring);	
	}

	/**
	 * 将Bitmap转换成字节数组
	 * @param bm Bitmap图片数据
	 * @return 返回bitmap对应的png图片字节数组
	 * */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 将字节数组转换成bitmap
	 * @param buffer PNG图片字节数组信息
	 * @return 返回图片对应的Bitmap
	 * */
	public static Bitmap Bytes2Bimap(byte[] buffer) {
		// An empty array gives null; for data it cannot decode, BitmapFactory also returns null.
		if (buffer.length != 0) {
			return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		} else {
			return null;
		}
	}

	/**
	 * 将bitmap图片信息数据转换成二进制的字符串信息
	 * @param filename 图片文件名称，仅供输出使用
	 * @param bm Bitmap 图片数据
	 * @return 返回Bitmap对应的字符串信息
	 * */
	public static String saveBitmapString(String filename,Bitmap bm) {

		byte[] bts = Bitmap2Bytes(bm);

		// Two hex characters per byte, so a 1250-byte PNG gives a 2500-character string.
		String color = Encrypt.bytes2Hex(bts);

		// 将图片保存为android的java代码格式
		for (int ix = 0; ix < color.length(); ix += 1000) {

			// Chunks are 1000 characters, so 2500 characters give the pieces 0–1000, 1000–2000 and
			// 2000–2500, the last one clamped to the length.
			int endlen = ix + 1000;

			if (endlen > color.length()) {

				endlen = color.length();
			}

			String log = color.substring(ix, endlen);

			// Each line is logged as filename.append("…"); under the tag "Image"+filename, so the
			// pieces can be copied into a StringBuilder named after the file.
			Log.v("Image" + filename, filename + ".append(\"" + log + "\");");
		}
		
		return color;
	}

	/**
	 * 将图片信息导出为二进制的字符串信息
	 * @param filename 图片文件名称，仅供输出使用
	 * @param res 资源文件对象
	 * @param id 资源ID
	 * @return 返回Bitmap对应的字符串信息
	 * */
	public static String saveBitmapString(String filename,Resources res, int id){
		// A missing id or undecodable resource makes bm null, which then fails inside
		// Bitmap2Bytes.
		Bitmap bm = BitmapFactory.decodeResource(res, id);

		return saveBitmapString(filename,bm);

	}

}
