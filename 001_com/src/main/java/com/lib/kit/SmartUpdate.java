/*
 * Produces an updated APK by copying the installed APK to a working location, applying a binary
 * patch to it through the native bspatch method, and opening the system installer on the result.
 * One shared instance keeps the state: the chosen external directory, the stored context, the name
 * of the copied APK and the name of the generated APK. Callers may first set a directory or names,
 * then call copyAppToPath, and later genNewApk with the patch file. Both steps resolve paths the
 * same way: the external directory when one is set, otherwise the context's files directory.
 */
package com.lib.kit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 增量更新
 */
@SuppressWarnings("unused")
public class SmartUpdate
{
	/**
	 * Runs once, when the class is first used; a load failure is only logged, so the native
	 * bspatch method then has no implementation to bind to.
	 */
	static
	{
		try
		{
			System.loadLibrary("smartupdate");
		}
		catch (UnsatisfiedLinkError e)
		{
			e.printStackTrace();
			Log.e(SmartUpdate.tag, "laod libbsdiffjni failed，please check if it's under the folder of libs");
		}
	}

	private static final String tag = "SmartUpdate";

	/**
	 * Set by setPathForExternalStorage even when that call fails, which stops copyAppToPath from
	 * defaulting to the external storage root afterwards.
	 */
	private boolean hasSetExternalStorage = false;

	private Context contextHolder;
	private String localDataAppName = "smartupdate.apk";
	private String finalGenApkName = "finalUpdate.apk";
	/**
	 * Always ends with "/" when non-null, so file names are appended directly.
	 */
	private String externalStoragePath; // 外部路径

	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * makes the single instance visible to all threads.
	 */
	private static class SmartUpdateHolder
	{
		static final SmartUpdate smartUpdate = new SmartUpdate();
	}

	private SmartUpdate()
	{
	}

	public static SmartUpdate getInstance()
	{
		return SmartUpdateHolder.smartUpdate;
	}

	private boolean isExternalStorageAvailable()
	{
		String externalStorageState = Environment.getExternalStorageState();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}

		else
		{
			return false;
		}
	}

	/**
	 * 设置外部存储路径，路径相对于外部存储根目录。若以.apk结尾，则文件名作为本地apk的名称，其余部分作为目录；目录不存在时会自动创建
	 * 
	 * @param path
	 *            外部路径
	 * @return 外部存储可用时返回true，否则返回false
	 */
	public boolean setPathForExternalStorage(String path)
	{
		// Cleared first, so a failed call leaves no directory from an earlier call.
		externalStoragePath = null;
		hasSetExternalStorage = true;
		if (!isExternalStorageAvailable())
		{
			return false;
		}

		// Example: "up/my.apk" sets the local name to "my.apk" and keeps "up" as the directory,
		// which becomes "<root>/up/" below.
		if (path.endsWith(".apk"))
		{
			int index = path.lastIndexOf("/");
			if (index == -1)
			{
				setLocalDataAppName(path);
			}
			else
			{
				setLocalDataAppName((path.substring(index + 1)));
				path = path.substring(0, index);
			}
		}

		StringBuffer sb = new StringBuffer(Environment.getExternalStorageDirectory().getPath());
		if (!path.startsWith("/"))
		{
			sb.append("/");
		}

		sb.append(path);
		if (!path.endsWith("/"))
		{
			sb.append("/");
		}
		externalStoragePath = sb.toString();
		File f = new File(externalStoragePath);
		// If mkdirs fails, the path is cleared so getFilePath falls back to the files directory;
		// the method still returns true, because its result reports only whether storage is
		// mounted.
		if (!f.exists())
		{
			boolean result = f.mkdirs();
			if (!result)
			{
				externalStoragePath = null;
				Log.e(tag, "创建文件失败，请检查设置的路径");
			}
		}

		return true;
	}

	/**
	 * 设置本地apk的名称
	 * 
	 * @param patch
	 *            本地apk的名称，没有.apk后缀时会自动补上
	 */
	public void setLocalDataAppName(String patch)
	{
		// Example: "old" becomes "old.apk", while "old.apk" is kept as is.
		if (patch.endsWith(".apk"))
		{
			localDataAppName = patch;
		}
		else
		{
			localDataAppName = String.format("%s%s", patch, ".apk");
		}
	}

	/**
	 * @return 返回当前本地apk的名称，默认值为smartupdate.apk
	 */
	public String getLocalDataAppName()
	{
		return localDataAppName;
	}

	/**
	 * 设置合并之后的apk文件名
	 * 
	 * @param localDataAppName
	 *            合并之后的apk文件名，没有.apk后缀时会自动补上
	 */
	public void setFinalGenApkName(String localDataAppName)
	{
		if (localDataAppName.endsWith(".apk"))
		{
			finalGenApkName = localDataAppName;
		}
		else
		{
			finalGenApkName = String.format("%s%s", localDataAppName, ".apk");
		}
	}

	/**
	 * @return 最终合并之后的apk名称
	 */
	public String getFinalGenApkName()
	{
		return finalGenApkName;
	}

	/**
	 * 设置context。最好给传入，不然比较危险
	 */
	public void setContext(Context context)
	{
		if (context != null)
		{
			contextHolder = context;
		}
	}

	/**
	 * 把当前安装的baseapk拷贝到指定设置的目录下。如果没有设置指定目录，外部存储可用时放到外部存储根目录，否则放到应用的files目录
	 * 
	 * @throws PackageManager.NameNotFoundException
	 * @throws IOException
	 */
	public void copyAppToPath(Context context) throws PackageManager.NameNotFoundException, IOException
	{
		setContext(context);	// 最好外部传入

		// 用户没有设置外部存储 但是存在外部存储
		if (!hasSetExternalStorage && isExternalStorageAvailable())
		{
			// Default used only when no directory was ever set: the external storage root with a
			// trailing slash.
			externalStoragePath = String.format("%s%s", Environment.getExternalStorageDirectory().getPath(), "/");
		}

		ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);	// 获取程序的ApplicationInfo

		// Path of the installed base APK, which is the file copied out.
		String sourcedir = appinfo.sourceDir;

		InputStream InS = new FileInputStream(sourcedir);

		String filePath = getFilePath();

		if (filePath != null)
		{
			// Recreates the target as an empty file; the boolean result is not checked.
			creatFile(filePath);

			OutputStream OutS = new FileOutputStream(filePath);

			copyFile(InS, OutS);
		}
		else
		{
			Log.e(tag, "filePath==null!");
		}
	}

	// 得到当前有设置的路径。优先级是外部大于内部
	private String getFilePath()
	{
		// Returns null when there is neither an external directory nor a stored context, and
		// callers stop on null.
		String filePath = null;
		if (externalStoragePath != null)
		{
			filePath = String.format("%s%s", externalStoragePath, localDataAppName);
		}
		else
		{
			if (contextHolder == null)
			{
				Log.e(tag, "context is null");
			}
			else
			{
				filePath = String.format("%s/%s", contextHolder.getFilesDir().toString(), localDataAppName);
			}
		}
		return filePath;
	}

	/**
	 * Deletes an existing file before creating it again, so the copy always starts from an empty
	 * file; returns false on IOException.
	 */
	private boolean creatFile(String path)
	{
		boolean result = true;
		try
		{
			File outFile = new File(path);

			if (!outFile.exists())
			{
				result = outFile.createNewFile();
			}

			else
			{
				outFile.delete();

				result = outFile.createNewFile();
			}

		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			result = false;
		}

		return result;

	}

	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, read);
		}
	}

	/**
	 * 生成新的apk
	 * 
	 * @param patchPath 补丁路径
	 */
	public void genNewApk(String patchPath)
	{
		if (patchPath == null)
		{
			return;
		}
		File f = new File(patchPath);
		if (!f.exists())
		{
			Log.e(tag, ".path file is not exists.");
			return;
		}

		String filePath = getFilePath();
		if (filePath == null)
		{
			return;
		}
		String genPath = null;

		// Same priority as getFilePath, so the old and new APK end up in the same directory.
		if (externalStoragePath != null)
		{
			genPath = String.format("%s%s", externalStoragePath, finalGenApkName);
		}
		else
		{
			if (contextHolder == null)
			{
				Log.e(tag, "context is null");
				return;
			}
			else
			{
				genPath = String.format("%s/%s", contextHolder.getFilesDir().toString(), finalGenApkName);
			}
		}

		// Removing the old output first makes the existence check below reflect only this bspatch
		// run, whose return value is ignored.
		deleteFile(genPath);
		bspatch(filePath, genPath, patchPath);
		if (!new File(genPath).exists())
		{
			Log.e(tag, "bspatch failed, new apk not generated");
			return;
		}
		// startActivity returns without waiting for the install, so the copied APK and the patch
		// are deleted whether or not the user installs.
		installApkByPath(genPath, contextHolder);

		deleteFile(filePath); // 删除对应的apk
		deleteFile(patchPath);
	}

	/**
	 * Returns false when the file does not exist, otherwise the result of File.delete.
	 */
	public boolean deleteFile(String path)
	{
		File file = new File(path);
		if (!file.exists())
			return false;

		return file.delete();
	}

	/**
	 * 安装apk。传入参数为绝对路径
	 */
	public void installApkByPath(String path, Context context)
	{
		// Uses the context passed in, not the stored one; nothing happens when the file is
		// missing.
		if (!path.endsWith(".apk"))
		{
			Log.e(tag, "path without apk");
		}
		else if (context != null)
		{
			File f = new File(path);
			if (f.exists())
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}
		else
		{
			Log.e(tag, "please call setContext first.");
		}
	}

	/**
	 * Arguments are the copied APK, the output path and the patch, in that order.
	 */
	private native String bspatch(String oldFilePath, String newFilePath, String patchPath);
}
