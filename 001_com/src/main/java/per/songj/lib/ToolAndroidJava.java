/*
 * Static helpers for an Android app, most of which work through one Activity held in a static
 * field. SetActivity stores that Activity, and the process, package and directory getters, as well
 * as both file readers, read application info or assets through it, so it must be set before they
 * are called. The other helpers wrap the default locale, the current thread and directory
 * creation.
 */
package per.songj.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class ToolAndroidJava
{

	public static String GetCurrentLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	public static String GetProcessName()
	{
		return GetApplicationInfo().processName;
	}

	public static String GetPackageName()
	{
		return GetApplicationInfo().packageName;
	}

	public static String GetDataDir()
	{
		return GetApplicationInfo().dataDir;
	}

	public static String GetSourceDir()
	{
		return GetApplicationInfo().sourceDir;
	}

	/**
	 * Returns true when the path already exists, even as a plain file, and otherwise returns
	 * whether mkdirs created it along with any missing parents.
	 */
	public static boolean MakeDir(String sDir)
	{
		boolean bIsOk;
		File fFile;
		fFile = new File(sDir);
		bIsOk = true;
		if (false == fFile.exists())
			bIsOk = fFile.mkdirs();

		return bIsOk;
	}

	public static long GetThreadId()
	{		
		return Thread.currentThread().getId();
	}

	/**
	 * An interrupt ends the sleep early and is only printed, so the caller cannot tell that the
	 * full time did not pass.
	 */
	public static void Sleep(long nMillSecond)
	{
		try
		{
			Thread.sleep(nMillSecond, 0);
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null on any failure, such as a missing file or asset, instead of throwing.
	 */
	public static byte[] GetFileBuffer(String path)
	{
		byte[] bs;
		int nFileLength;

		InputStream fFile;
		try
		{
			if (path.startsWith("/"))
			{
				// A leading slash marks an absolute file path, opened directly from the file system.
				fFile = new FileInputStream(path);
			}
			else
			{
				fFile = GetActivity().getAssets().open(path);
			}

			// available() is taken as the whole length, and read() is repeated until the buffer is
			// full or the stream ends.
			nFileLength = fFile.available();
			bs = new byte[nFileLength];

			int nRead = 0;
			int nCount;
			while (nRead < nFileLength && (nCount = fFile.read(bs, nRead, nFileLength - nRead)) > 0)
				nRead += nCount;
			fFile.close();
		}
		catch (Exception e)
		{
			bs = null;
		}

		return bs;
	}

    /**
     * Always reads from assets, unlike GetFileBuffer, and returns 32 lowercase hex characters, or
     * null on failure.
     */
    public static String GetFileMd5(String path)
    {       
        int fileAva;
        String s;
        try 
        {
        	// Asset paths are relative, so drop a leading slash
        	if (path.startsWith("/"))
            {
            	s = path.substring(1, path.length());
            }
            else
            {
            	s = path;
            }
        	
        	InputStream is = GetActivity().getAssets().open(s);
        	
        	fileAva = is.available();

            final MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();

            int numRead;
            // If available() reports 0, the first read returns 0 and the digest covers no data.
            byte[] buffer = new byte[fileAva];
            do
            {
                numRead = is.read(buffer);
                if (numRead > 0)
                {
                    algorithm.update(buffer, 0, numRead);
                }
            }
            while (numRead > 0);

            is.close();
            
            StringBuilder sbHex = new StringBuilder();
            for (byte b : algorithm.digest())
            {
                // Masking turns a byte such as -1 into 255, which prints as "ff".
                sbHex.append(String.format("%02x", b & 0xff));
            }
            return sbHex.toString();
        } 
        catch (Exception e)
        {        	
            e.printStackTrace();                
        }
        
        return null ;
    }
        
    
	private static ApplicationInfo GetApplicationInfo()
	{
		return _acActivity.getApplicationInfo();
	}
	
	private static Activity GetActivity()
	{
		return _acActivity;
	}

	public static void SetActivity(Activity ac)
	{
		_acActivity = ac;
	}
	
	/**
	 * Shared by every helper that needs the Activity.
	 */
	private static Activity _acActivity = null;
}
