/*
 * Downloads one inclusive byte range of a URL into its own part file on a separate thread,
 * resuming after whatever the file already holds. The owner starts it with start(), polls
 * isFinished, bError and getDownloadSize, and can ask it to stop with setStop.
 */
package com.bf.sgs.view;

import com.bf.sgs.GraphicsUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadThread implements Runnable {
	private final int BUFFER_SIZE = 2048;// 缓冲器大小
	private File file;// 目标文件
	private URL url;// 下载文件的地址
	private long startPosition;// 当前线程开始的位置之
	private long endPosition;// 当前线程结束的位置
	private long curPosition;// 存放当前下载的位置 用来断点续传
	private boolean finished = false;// 记录下载是否完成
	private int downloadSize = 0;// 已经下载的文件大小
	private String name = "";
	public boolean bError = false;
	private boolean bStopDownLoad = false;// 线程停止标记

	public DownLoadThread(URL url, File file, long startPosition, long endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.curPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public synchronized void run() {
		BufferedInputStream bis = null;
		RandomAccessFile fos = null;
		byte[] buf = new byte[BUFFER_SIZE];
		bError = false;
		try {

			URLConnection con = url.openConnection();
			GraphicsUtil.pt(name + "_url=" + url.toString());
			con.setAllowUserInteraction(true);

			// The request asks for bytes from startPosition plus the existing file length through
			// endPosition. When those already add up, the range counts as complete and no data is
			// read.
			if (file.length() + startPosition != endPosition) // 这个条件是控制还没有下载了足够的数据的
			{
				con.setRequestProperty("Range", "bytes=" + (startPosition + file.length()) + "-" + endPosition);// 设置获取实体数据的范围
				fos = new RandomAccessFile(file, "rw");
				fos.seek(file.length());
				int len2 = con.getContentLength();
				GraphicsUtil.pt(name + "_getContentLength=" + len2);
				bis = new BufferedInputStream(con.getInputStream());
				// curPosition starts at startPosition, not at the resume offset, so it and
				// downloadSize advance only by bytes read in this run. Example: range 0-99 and one
				// 120-byte read gives curPosition 120 and adds 120 - 21 + 1 = 100.
				while (curPosition <= endPosition) {
					int len = bis.read(buf, 0, BUFFER_SIZE);
					if (len == -1) {
						break;
					} else {
						fos.write(buf, 0, len);
						curPosition = curPosition + len;
						if (curPosition > endPosition) {
							downloadSize += len - (curPosition - endPosition) + 1;
						} else {
							downloadSize += len;
						}
						// Checked after each written chunk; returning here leaves finished false.
						if (this.bStopDownLoad) {
							return;// 退出
						}
						// The 100 ms pause after each chunk of at most 2048 bytes limits each
						// worker to roughly 20 KB/s.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				this.finished = true;
				bis.close();
				fos.close();
			} else {
				finished = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			bError = true;
			GraphicsUtil.pt(name + " Error:" + e.getMessage());
		}
		GraphicsUtil.pt(name + " state:4");
		try {
			bis.close();
			fos.close();
		} catch (Exception e) {
		}

	}

	public boolean isError() {
		return bError;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public void setName(String s) {
		this.name = s;
	}

	public void setStop() {
		this.bStopDownLoad = true;
	}

	public void start() {
		new Thread(this).start();
	}
}
