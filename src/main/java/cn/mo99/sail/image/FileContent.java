/*
 * Pools reusable byte buffers for asset reads. A static queue starts with one 1 MB buffer,
 * initPool may add more based on free memory, and getEmptyFileContent and releaseFileContent take
 * and return them. setDataLen grows a buffer to fit the next file, and readData fills it from a
 * stream up to that length.
 */
package cn.mo99.sail.image;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileContent {
	private byte []dataBuff;
	private int dataLen = 0;
	
	public FileContent() {
		dataBuff = new byte[1024*1024];
	}
	
	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
		// Grows to exactly the new length and never shrinks; e.g. a 1.5 MB file replaces the 1 MB
		// array for good. Old contents are not copied.
		if (getDataBuffLen() < this.dataLen) {
			realloc(this.dataLen);
		}
	}
	
	public void setDataBuff(byte[] dataBuff) {
		this.dataBuff = dataBuff;
	}
	
	public byte[] getDataBuff() {
		return dataBuff;
	}
	
	public int getDataBuffLen() {
		return dataBuff.length;
	}
	
	public int getDataLen() {
		return dataLen;
	}

	private void realloc(int allocSize){
		dataBuff = new byte[allocSize];
	}
	
	public int readData(InputStream inputStream) throws IOException{
		return inputStream.read(dataBuff, 0, dataLen);
	}
	
	private static ConcurrentLinkedQueue<FileContent> emptyPool = new ConcurrentLinkedQueue<FileContent>();
	private static int poolsize = 1;
	private static final int MAX_POOLSIZE = 5;
	
	public static FileContent getEmptyFileContent(){
		// Returns null when every buffer is taken; callers must wait and retry.
		return emptyPool.poll();
	}
	
	public static void releaseFileContent(FileContent fc){
		fc.setDataLen(0);
		emptyPool.add(fc);
	}
	
	public static int getPoolSize(){ return poolsize; }
	
	static
	{
		for(int i=0; i < poolsize; ++i){
			emptyPool.add(new FileContent());
		}
	}
	
	public static void initPool(android.content.Context context){
		ActivityManager am = ( ActivityManager )context.getSystemService( Context.ACTIVITY_SERVICE );
    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
    	am.getMemoryInfo( mi );  
    	long availMem = mi.availMem/1024/1024;
    	// One buffer per 50 MB of available memory, capped at 5; e.g. 180 MB gives 3, adding 2,
    	// while under 50 MB gives 0 and the pool stays at 1. The pool only grows.
    	int size = (int)(availMem / 50);
    	if (size >= poolsize) {
    		if (size > MAX_POOLSIZE) {
    			size = MAX_POOLSIZE;
			}
    		int c = size - poolsize;
    		poolsize = size;
    		Log.d("mem", "缓存池缓存数量为："+poolsize); 
    		for (int i = 0; i < c; ++i) {
    			emptyPool.add(new FileContent());
			}
		}
	}
}
