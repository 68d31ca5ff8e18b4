/*
 * Stores log text for one number and tag on external storage in two files under
 * <external>/jaldara/logs/<tag>/. write appends to "<number>_cache" through a PrintStream it keeps
 * open. close releases that stream, appends the cache file onto the "<number>" file and deletes
 * the cache. read returns the "<number>" file as UTF-8 and delete removes it, so those two only
 * see text that close has already moved. Every public method is synchronized on the instance, so a
 * write cannot interleave with the move.
 */
package com.jaldara.libs.function.analytics.processor.impl;

import android.os.Environment;

import com.jaldara.libs.function.analytics.processor.AnalyticsFileProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * 
 * @Description 文件操作的简单实现类(主要完成SD卡文件及写文件 和目录)
 * 
 */
public class SimpleFileProcessor implements AnalyticsFileProcessor {

	private String number;
	private String tag;
	/**
	 * Opened lazily by write and released by close. Null means no cache stream is open.
	 */
	private PrintStream ps;

	public SimpleFileProcessor(String number, String tag) {
		this.number = number;
		this.tag = tag;
	}

	/**
	 * 
	 * @param tag
	 *            :标示此序号的文件的使用范围(如安装使用范围，pag,那安装文件存放在muzhiwan/logs/pag/文件中)
	 * @return 存放缓存数据文件的路径
	 * @description 获取缓存文件的磁盘路径
	 */
	private String getLogCachePath(String tag) {
		String path = getRootPath(tag);
		path += number + "_cache";
		return path;
	}

	/**
	 * 
	 * @param tag
	 *            :标示此序号的文件的使用范围(如安装使用范围，pag,那安装文件存放在muzhiwan/logs/pag/文件中)
	 * @return 停止服务后存放数据文件的路径
	 * @description 获取停止服务后存放数据文件的磁盘路径
	 */
	private String getLogPath(String tag) {
		String path = getRootPath(tag);
		path += number;
		return path;
	}

	/**
	 * 
	 * @param filePath
	 *            :文件的路径
	 * @return 指向该文件的输出流
	 * @description 得到指向filePath文件的输出流，如果没有该文件则创建此创建此文件与路径
	 */
	private FileOutputStream getOutputStream(String filePath) {
		FileOutputStream fos = null;
		try {
			File file = new File(filePath);
			File fileParentDir = file.getParentFile();
			if (!fileParentDir.exists()) {
				fileParentDir.mkdirs();
			}
			// The file is opened in append mode, so each session adds to existing content instead
			// of truncating it. Any failure is printed and yields null.
			fos = new FileOutputStream(file, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return fos;
	}

	/**
	 * 
	 * @param tag
	 *            :标示此序号的文件的使用范围(如安装使用范围，pag,那安装文件存放在muzhiwan/logs/pag/文件中)
	 * @return 对应tag的文件的根目录
	 * @descripiton 得到对应tag的文件的根目录
	 */
	private String getRootPath(String tag) {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		path += "/jaldara/logs/" + tag + "/";
		return path;
	}

	/**
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @param close
	 *            是否程序结束后关闭流
	 * @description 将inputStream读取出来写入outputStream中
	 */
	private static void in2Out(InputStream inputStream,
			OutputStream outputStream, boolean close) {
		try {
			byte[] b = new byte[1024];
			int c;
			// Copies in 1 KB chunks until read returns -1. When close is false, the caller still
			// owns both streams.
			while ((c = inputStream.read(b)) != -1) {
				outputStream.write(b, 0, c);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (close) {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * @description 关闭文件对象接口
	 */
	@Override
	public synchronized void close() {
		if (ps != null) {
			try {
				ps.close();
				// Cleared so the next write opens a new stream, because the cache file it pointed
				// to is about to be deleted.
				ps = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		try {
			// If no cache file exists, this constructor throws and the exception is caught, so the
			// main file is left unchanged.
			InputStream in = new FileInputStream(getLogCachePath(tag));
			FileOutputStream fos = getOutputStream(getLogPath(tag));
			in2Out(in, fos, true);
			File file = new File(getLogCachePath(tag));
			// The cache file is deleted only after its bytes are appended, so text written before
			// close survives. Later writes start a new cache file.
			file.delete();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * @description 删除文件接口
	 */
	@Override
	public synchronized void delete() {
		// delete and write do nothing when storage is not mounted. read and close make no such
		// check.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			try {
				File f = new File(getLogPath(tag));
				f.delete();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 *
	 * @description 读取文件接口
	 */
	@Override
	public synchronized String read() {
		String s = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			File f = new File(getLogPath(tag));
			// The method returns null when the main file is missing or any error occurs. An
			// existing empty file gives "".
			if (f.exists()) {
				InputStream in = new FileInputStream(f);
				in2Out(in, baos, true);
				byte[] data = baos.toByteArray();
				s = new String(data, "UTF-8");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 
	 * @param text
	 *            :将要写入的文本
	 * @description 写入文件接口
	 */
	@Override
	public synchronized void write(String text) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (ps == null) {
					// Autoflush is on, and UTF-8 matches the decoding used by read.
					ps = new PrintStream(getOutputStream(getLogCachePath(tag)),
							true, "UTF-8");
				}
				// print adds no line separator, so callers must supply any record delimiters
				// themselves.
				ps.print(text);
				ps.flush();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
