/*
 * Downloads one file over HTTP in parallel byte ranges, joins the pieces, and depending on the
 * type hands the result to the package installer. run() empties the save directory, checks free
 * space, splits the content length into threadNum blocks, and starts one DownLoadThread per block,
 * each writing its own .partN file. A Show thread reads the shared percent, speed and result
 * fields once a second and posts them to the caller's Handler. Meanwhile run() sums the workers'
 * byte counts until all report finished, then appends the parts into savePath + fileName. savePath
 * is joined directly to fileName, so it is expected to end with a separator.
 */
package com.bf.sgs.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;
import com.lib.kit.SmartUpdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownLoad implements Runnable {
	private static final int BUFFER_SIZE = 2048;
	/**
	 * fileSize comes from the response's content length, and downloadedSize is the running total
	 * across all workers.
	 */
	private long blockSize, downloadedSize, fileSize; // 每个线程负责下载的文件大小
	/**
	 * Must be set before run() starts, since fds, the part files, the merge loop and stopDownLoad
	 * are all sized from it.
	 */
	private int threadNum = 10; // 线程数
	private int downloadPercent = 0; // 下载状态百分比
	private int downloadSpeed = 0; // 下载速度
	private int usedTime = 0; // 下载花费时间
	private long startTime; // 下载开始时间
	private long curTime; // 当前时间
	DownLoadThread[] fds; // 用来存放各个线程的数组
	String threadNo;

	private Handler mhandler; // Handler消息
	boolean finished = false; // 全部下载结束
	boolean showfinished = false; // 全部下载结束
	/**
	 * run() sets this to 0 when it starts and to 7 at the very end. The Show thread posts any
	 * nonzero value to the Handler as an empty message and then stops polling.
	 */
	public int nDownLoadResult = -1; // 结果，0=正常，1=sd卡容量不够，2=错误，3=网络状态不正常，4=用户取消下载，5=写文件错误，6=运行文件错误
	String urlStr;
	private String savePath; // 保存路径
	String fileName;
	int downLoadType = 0;
	MainActivity mainActivity;

	/*------------------------
	构造函数
	DownLoad(String URL, String Path, String FileName,MainActivity m, Handler handler, int type)
	URL：	下载URL
	Path：	下载到的路径
	FileName下载目标文件的名字
	handler传入的主进程Handler，用来给下载进度
	type：2为下载的是自已的update.apk 3为下载的是其他的程序
	----------------------------*/
	public DownLoad(String URL, String Path, String FileName,MainActivity m, Handler handler, int type) {
		this.urlStr = URL;
		this.savePath = Path;
		this.fileName = FileName;
		this.mhandler = handler;
		this.downLoadType = type;
		this.mainActivity = m;
	}

	// 辅助内部类，显示当前下载状态
	class Show extends Thread {
		private Handler mhandler;

		public Show(Handler handler) {
			mhandler = handler;
		}

		@Override
		public synchronized void run() {
			super.run();
			// 大循环只是为了不停的刷新进度条的状态
			while (!showfinished) {
				GraphicsUtil.pt("downloadPercent="+downloadPercent);
				GraphicsUtil.pt("downloadSpeed="+downloadSpeed);
				Message msg = new Message();
				msg.what = 999;
				msg.arg1 = downloadPercent;
				msg.arg2 = downloadSpeed;
				mhandler.sendMessage(msg);
				
				if(nDownLoadResult != 0) {
					GraphicsUtil.pt("nDownLoadResult = "+nDownLoadResult);
					showfinished = true;
					mhandler.sendEmptyMessage(nDownLoadResult);
				}
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	
	// 函数run()执行下载任务
	@Override
	public synchronized void run() {
		GraphicsUtil.pt("进来了");
		File des_file = new File(savePath); // 声明目标文件
		
		// An existing directory has every file in it deleted, including earlier .part files, so
		// the part lengths summed below start from zero unless a delete failed.
		if(!des_file.exists()) { // 如果目录不存在，则创建目录
			GraphicsUtil.pt("步骤1");
			des_file.mkdirs();
		} else { // 否则清空目录
			try {
				File [] oldFile = des_file.listFiles();
				int count = oldFile.length;
				GraphicsUtil.pt("步骤2_len="+count);
				for(int i=0; i<oldFile.length; i++) {
					oldFile[i].delete();
					GraphicsUtil.pt(i+"_删除"+oldFile[i].getName());
				}
			} catch(Exception e) {
				GraphicsUtil.pt("清空文件夹操作出错!");
				e.printStackTrace();
			}
		}
		

		fds = new DownLoadThread[threadNum]; // 根据线程数设置下载器数组长度
		File[] file = new File[threadNum];

		// Set to 0 before the Show thread starts, so Show does not stop at once on the initial -1.
		nDownLoadResult = 0; // 一开切都是正常状态
		int downloadedRemember = 0; // 记录之前已经下载过的文件大小

		// 首先是实例化各个下载器
		GraphicsUtil.pt("start DownLoad");

		try {

			URL url = new URL(urlStr); // 接收要下载的文件URL
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(10 * 1000);

			fileSize = conn.getContentLength(); // 要下载的文件的总长度
			long aviMem = 0;
			// External free space is measured only when savePath starts with /sdcard; any other
			// path checks the data partition.
			if (savePath.startsWith("/sdcard"))
				aviMem = getAvailableExternalMemorySize(); // 手机SD卡空间可用大小
			else
				aviMem = getAvailableInternalMemorySize(); // 手机空间可用大小
			// 这里做个最小剩余空间的限制8M
			GraphicsUtil.pt("fileSize=" + fileSize);// 显示要下载的文件大小
			GraphicsUtil.pt("need =" + (fileSize + 8 * 1024 * 1024));// 实际需要空间
			GraphicsUtil.pt("aviMem=" + aviMem);
			// Example: a 20 MB file needs 28 MB. With 30 MB free the download proceeds; with 28 MB
			// or less it ends with code 1, posted directly because Show has not started yet.
			if ((fileSize + 8 * 1024 * 1024) >= aviMem) {// 实际大小加上8M的限制，如果大于可用的空间，退出下载
				GraphicsUtil.pt("aviMem low");
				nDownLoadResult = 1;
				mhandler.sendEmptyMessage(nDownLoadResult);
				return;
			}
			// Integer division: with fileSize 1005 and 10 threads, blockSize is 100. The blocks
			// are 0-99, 100-199 and so on, and the last runs from 900 to 1005, absorbing the
			// remainder.
			blockSize = fileSize / threadNum; // 计算每个线程要下载的文件大小

			for (int i = 0; i < threadNum; i++) {
				// Whatever a part file already holds counts as downloaded, and its worker resumes
				// after that length.
				file[i] = new File(savePath + fileName + ".part" + String.valueOf(i));
				downloadedRemember += file[i].length(); // 已下载的文件长度

				DownLoadThread fdt = new DownLoadThread(url, file[i], i * blockSize,
						(i + 1) != threadNum ? (i + 1) * blockSize - 1 : fileSize);// 最后一个下载块结束位置设到文件尾部
				fdt.setName("Thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
			GraphicsUtil.pt("downloadedRemember=" + downloadedRemember);// 显示已经下载到哪里
		} catch (Exception e) {
			e.printStackTrace();
			nDownLoadResult = 2;
		}
		// 现在实例化一个明细显示的UI线程
		try {
			startTime = System.currentTimeMillis(); // 设置开始下载的时间
			finished = false;
			// 启动UI明细显示线程
			showfinished = false;
			// 启动辅助线程，显示现在下载的状态信息，传入主程序的handler，以便发送消息反馈信息
			new Show(mhandler).start();
			// A setup failure (code 2) is posted here as well as by Show.
			if (nDownLoadResult != 0)
				mhandler.sendEmptyMessage(nDownLoadResult);
			// 开始正常下载
			while (!finished) // 下载文件的大循环，只要还没下载完，就做
			{
				downloadedSize = downloadedRemember;
				finished = true;
				for (int i = 0; i < fds.length; i++) { // 依次判断每个下载线程是否完成
					downloadedSize += fds[i].getDownloadSize();
					if (!fds[i].isFinished()) {
						finished = false;
					}
					// A worker error ends run() with code 2 before merging, so the part files stay
					// on disk.
					if (fds[i].bError) {
						// 有一个下载出现异常，说明下载失败
						nDownLoadResult = 2;
						return;
					}
				}
				// Code 4 is never assigned in this class; when other code sets it, run() returns
				// here without merging.
				if (nDownLoadResult == 4)
					return;

				// Example: 512000 of 1024000 bytes gives 50. Speed counts only bytes fetched in
				// this run, so 512000 bytes after 5 s gives 100 KB/s; usedTime is clamped to 1 to
				// avoid dividing by zero.
				downloadPercent = (int) (downloadedSize * 100 / fileSize); // 计算已经下载完成的百分比
				curTime = System.currentTimeMillis();
				usedTime = (int) ((curTime - startTime) / 1000);
				if (usedTime == 0)
					usedTime = 1;
				downloadSpeed = (int) ((downloadedSize - downloadedRemember) / usedTime / 1024);
			}
		} catch (Exception e) {
			e.printStackTrace();
			nDownLoadResult = 3;
		}

		GraphicsUtil.pt("usedTime=" + usedTime);
		// 把多个下载线程的数据合并为一个
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(savePath + fileName, "rw");
			byte[] tempbytes = new byte[BUFFER_SIZE];
			
			// Parts are appended strictly in index order from offset 0, because block i covers the
			// bytes from i * blockSize. Each part is deleted once copied.
			for (int i = 0; i < threadNum; i++) {
				GraphicsUtil.pt("i=" + i + ",name=" + file[i].getName());
				InputStream in = new FileInputStream(file[i]);
				while (true) {
					int byteread = in.read(tempbytes);
					if (byteread == -1) {
						GraphicsUtil.pt("write over");
						break;
					}

					raf.write(tempbytes, 0, byteread);
				}
				in.close();
				// 删除片文件，不需要了
				file[i].delete();
				GraphicsUtil.pt("raf.length()=" + raf.length());
			}

			GraphicsUtil.pt("raf.length()_final=" + raf.length());

			raf.close();

			// Gives the merged file mode 644 (readable by all users) before it is handed to the
			// installer below.
			String cmd = "chmod 644 " + savePath + fileName;
			GraphicsUtil.pt("command = " + cmd);
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(cmd);

		} catch (Exception e) {
			// 写文件错误？
			nDownLoadResult = 5;
		}
		
		
		// Only a run with code 0 reaches installation; any other code ends run() here, and Show
		// reports it.
		if (nDownLoadResult != 0)
			return;
		try {
			// For type 2, SmartUpdate is configured, copyAppToPath is called with the activity,
			// and genNewApk receives the downloaded file. A failure in the copy is only logged,
			// and genNewApk still runs.
			if(downLoadType == 2) {
				SmartUpdate.getInstance().setPathForExternalStorage("sgsupdate/update.apk");
				SmartUpdate.getInstance().setFinalGenApkName("sgsupdate");
				try {
					SmartUpdate.getInstance().copyAppToPath(mainActivity);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				SmartUpdate.getInstance().genNewApk(savePath+fileName);
			}
			if(downLoadType != 3) {
				Intent intentUpdate = new Intent(Intent.ACTION_VIEW);
				intentUpdate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentUpdate.setDataAndType(Uri.parse("file://" + savePath + fileName),
						"application/vnd.android.package-archive");
				mainActivity.startActivity(intentUpdate);
			}
		} catch (Exception e) {
			// 执行安装新文件失败
			nDownLoadResult = 6;
		}
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}// 休息2秒钟，等待系统安装
		// Code 7 is the final state. Show, still polling, posts it and then ends.
		nDownLoadResult = 7;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}// 休息1秒钟
	}

	// 用户取消了此次下载，停止所有的下载线程
	public void stopDownLoad() {
		// Only flags each worker. A worker checks the flag after each chunk and returns without
		// marking itself finished.
		if (fds != null) { // 如果是fds已经实例化了，才能去访问

			try {
				for (int i = 0; i < threadNum; i++) { // 逐个终止下载
					fds[i].setStop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 外部改变下载器的线程数
	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	public void startDownLoad() {
		new Thread(this).start();
	}

	/* 获取手机内部可用大小 */
	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/* 获取SD卡可用大小 */
	public long getAvailableExternalMemorySize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

}
