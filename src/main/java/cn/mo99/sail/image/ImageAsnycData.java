/*
 * Carries one load request: the asset path, an int handle echoed back to native code, and the
 * FileContent the loader attaches, which stays null for non-PNG or unreadable assets.
 */
package cn.mo99.sail.image;

public class ImageAsnycData {
	private FileContent fileContent;
	private String pngPath;
	private int handler;
	
	public FileContent getFileContent() {
		return fileContent;
	}
	public void setFileContent(FileContent fileContent) {
		this.fileContent = fileContent;
	}
	public String getPngPath() {
		return pngPath;
	}
	public void setPngPath(String pngPath) {
		this.pngPath = pngPath;
	}
	public int getHandler() {
		return handler;
	}
	public void setHandler(int handler) {
		this.handler = handler;
	}
	
	
}
