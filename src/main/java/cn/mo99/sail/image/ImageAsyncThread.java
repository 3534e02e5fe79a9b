/*
 * Loads PNG assets on a background thread and hands their bytes to the main-thread handler.
 * addImageData appends a request and wakes the thread; run drains the queue in order, and
 * loadImage reads each file into a pooled FileContent before posting
 * NOTIFY_ID_LOAD_IMAGE_ASNYC_END. The isRunning Boolean doubles as the monitor for waiting and
 * waking, so stopThread must notify the object that was current before it is replaced.
 */
package cn.mo99.sail.image;

import android.content.res.AssetManager;
import android.os.Message;

import cn.mo99.sail.Sail;
import cn.mo99.thirdparty.ThirdpartyConstant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

public class ImageAsyncThread extends Thread {
	private Vector<ImageAsnycData> datas = new Vector<ImageAsnycData>();

	private Boolean isRunning = true;
	private AssetManager am;
	
	public ImageAsyncThread(AssetManager am) {
		this.am = am;
	}
	
	public Boolean isRunning() {
		return isRunning;
	}

	public void stopThread() {
		// 工作线程在旧的 isRunning 对象上等待，需在该对象上唤醒
		Boolean lock = isRunning;
		isRunning = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	public void addImageData(ImageAsnycData data) {
		datas.add(data);
		synchronized (isRunning) {
			isRunning.notify();
		}
	}
	
	private void loadImage(ImageAsnycData data) throws IOException{
		if (am != null && Sail.handler != null) {
			String path = data.getPngPath();
			// Only paths ending in .png, in any case, are read; a path containing "assets/" loses
			// its first seven characters, e.g. "assets/ui/a.png" opens "ui/a.png".
			if (path.toLowerCase(Locale.CHINA).endsWith(".png")) {
				if(path.contains("assets/")){
					String subStr = "assets/";
					path = path.substring(subStr.length());
				}
				FileContent fc = FileContent.getEmptyFileContent();
				// Polls every millisecond until the handler side releases a buffer; if the thread
				// is stopped meanwhile, the request is dropped and no message is posted.
				while (fc == null) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					fc = FileContent.getEmptyFileContent();
					if (!isRunning) {
						return;
					}
				}
				try {
					InputStream is  = am.open(path);
					// available() is taken as the file size when sizing the buffer.
					int size = is.available();
					fc.setDataLen(size);
					fc.readData(is);
					is.close();
					data.setFileContent(fc);
				} catch (IOException e) {
					e.printStackTrace();
					FileContent.releaseFileContent(fc);
				}
			}
			// Non-png requests and unreadable assets are posted too, with no content attached.
			Message msg = Message.obtain();
			msg.what = ThirdpartyConstant.NotifyId.NOTIFY_ID_LOAD_IMAGE_ASNYC_END.getValue();
			msg.obj = data;
			Sail.handler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		try {
			while (isRunning) {
				while (datas.size() > 0 && isRunning) {
					ImageAsnycData data = datas.get(0);
					datas.remove(0);
					loadImage(data);
				}
				synchronized (isRunning) {
					// 空闲时等待新的图片加载请求或停止通知
					if (isRunning && datas.isEmpty()) {
						// Waits only while running with nothing queued. addImageData and stopThread
						// wake it.
						isRunning.wait();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
