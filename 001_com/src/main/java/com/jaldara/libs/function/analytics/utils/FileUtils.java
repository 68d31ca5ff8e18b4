/*
 * Helpers for analytics log files. They choose a base directory, which is external storage when it
 * is mounted and the app's private files directory otherwise, create it if needed, and name the
 * files log.dat and logcache.dat inside it. copyFile appends one file onto another and deletes the
 * source after a successful copy, so it acts as a move-by-append.
 */
package com.jaldara.libs.function.analytics.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Returns true only if the source existed and all its bytes were appended. A missing source
	 * returns false and neither file is touched.
	 */
	public static boolean copyFile(File oldfile, File newfile) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean isExists = false,copied = false;
		try{
			if (oldfile.exists()) {
				// Checked before opening, because FileOutputStream creates the target. The catch
				// block uses this to decide whether it may delete the target.
				isExists = newfile.exists();
				inputStream = new FileInputStream(oldfile);
				outputStream = new FileOutputStream(newfile,true);
				copied = true;
				byte[] b = new byte[1024];
				int c;
				while ((c = inputStream.read(b)) != -1) {
					outputStream.write(b, 0, c);
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
			// on failure the target is removed only if this call created it; the source is kept
			if(outputStream != null){
				try {
					outputStream.close();
					if(!isExists){
						newfile.delete();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}
		if(outputStream != null){
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(inputStream != null){
			try {
				inputStream.close();
				// The source is deleted only on this success path and only if it was opened. The
				// delete result is logged, not returned.
				Log.i("mzw_ana","delete:"+oldfile.delete());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return copied;
	}

	/**
	 * 关闭输出流
	 */
	public static void closeOutputStream(OutputStream outputStream){
		if(outputStream != null){
			try {
				outputStream.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * sdcard是否已挂载
	 */
	public static boolean isSDCardMounted(){
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 基本存储目录
	 */
	public static File getBaseDir(Context context,boolean onSDCard){
		String baseDir = "";
		// For package "com.a.b" this gives <external>/jaldara/logs/com.a.b/. Without the SD card
		// it gives <filesDir>/mzwlogs/.
		if(onSDCard){
			baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			baseDir += "/jaldara/logs/"+context.getPackageName()+"/";
		}else{
			baseDir = context.getFilesDir().getAbsolutePath();
			baseDir += "/mzwlogs/";
		}
		File  dir = new File(baseDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 基本存储目录
	 */
	public static File getBaseDir(Context context){
		// Mount state is checked on every call, so the same file name can resolve to different
		// directories over time.
		return getBaseDir(context,isSDCardMounted());
	}

	public static File getFile(Context context, String name) {
		return new File(getBaseDir(context), name);
	}

	public static File getPostFileName(Context context) {
		return getFile(context, "log.dat");
	}

	public static File getTempFileName(Context context) {
		return getFile(context, "logcache.dat");
	}
}
