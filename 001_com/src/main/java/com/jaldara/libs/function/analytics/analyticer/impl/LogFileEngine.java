/*
 * Singleton analytics engine that writes events as CSV lines to a cache file and uploads them in
 * batches. onEvent hands each LogBean to a thread pool, where save stamps it with a
 * server-corrected time and appends it through a shared PrintStream under LOCK. end closes that
 * stream, appends the cache file to the upload file and posts it; start loads or fetches the
 * server time offset and posts any upload file left from an earlier run. The upload file is
 * deleted only after the server answers with code 1, so a failed upload is retried on the next
 * start or end.
 */
package com.jaldara.libs.function.analytics.analyticer.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.BaseResponseResult;
import com.jaldara.libs.base.datainterface.IDao.ResultType;
import com.jaldara.libs.base.datainterface.impl.UploadFilePostDao;
import com.jaldara.libs.base.datainterface.impl.support.Result;
import com.jaldara.libs.function.analytics.AnalyticsPaths;
import com.jaldara.libs.function.analytics.analyticer.Analyticer;
import com.jaldara.libs.function.analytics.domain.AnalyticsPolicy;
import com.jaldara.libs.function.analytics.domain.LogBean;
import com.jaldara.libs.function.analytics.parser.LogParser;
import com.jaldara.libs.function.analytics.parser.impl.CsvLogParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogFileEngine implements Analyticer {

	/** 锁 */
	private static Object LOCK = new Object();

	/** 单例对象 */
	private static LogFileEngine INSTANCE;

	/** 线程池 */
	private final static ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/** 当前时间配置Key */
	private static final String PREFS_TIME = "mzw_time";

	/** 服务器当前时间Key */
	private static final String KEY_SERVERTIME = "serverTime";

	/** 手机本地时间Key */
	private static final String KEY_LOCALTIME = "localTime";

	/** 打印流 */
	private PrintStream ps = null;

	/** 日志解析器 */
	private LogParser parser = null;

	/** 文件路径 */
	private String fileName;

	private final static String URL = "http://tongji.portal.example/api/download.php";

	/** 是否正在上传当中 */
	boolean isPosting;

	/**
	 * Server time in milliseconds, paired with mobileStartTime, the local clock read at the same
	 * moment; 0 in either means the offset is unknown and save uses the local clock.
	 */
	private long networkStartTime;

	private long mobileStartTime;
	UploadFilePostDao dao;

	private LogFileEngine() {
		parser = new CsvLogParser();
	}

	/**
	 * 把源文件追加到目标文件，成功后删除源文件；失败时删除新建的目标文件
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @return 是否拷贝成功
	 */
	private boolean copyFile(File sourceFile, File destFile) {
		boolean result = false;
		InputStream fin = null;
		OutputStream fout = null;
		// haveDest records whether the target existed beforehand, so a failed append deletes only
		// a file this call created and never an older pending upload.
		boolean haveDest = false;
		try {
			if (sourceFile.exists()) {
				haveDest = destFile.exists();
				fin = new FileInputStream(sourceFile);
				// Append mode keeps whatever is already pending in the target, so events from
				// several sessions accumulate until one upload succeeds.
				fout = new FileOutputStream(destFile, true);
				int read = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					read = fin.read(buffer);
					if (read == -1) {
						break;
					} else {
						fout.write(buffer, 0, read);
					}
				}
				result = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (fout != null) {
				try {
					fout.close();
					if (!result && !haveDest) {
						destFile.delete();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fin != null) {
				try {
					fin.close();
					// The source is deleted only after a complete copy, so a failed copy keeps its
					// events for the next flush.
					if (result) {
						Log.i("mzw_ana", "delete:" + sourceFile.delete());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 把缓存日志合并到上传文件并上传
	 * 
	 * @param context
	 */
	private void flushTempFile(Context context) {
		if (!isPosting) {
			if (isSDCardMounted()) {
				File temp_log = new File(getTempFileName(context));
				File post_log = new File(getPostFileName(context));
				boolean copy = false;
				// With no cache but a leftover upload file, that file is sent as is; otherwise the
				// cache is appended first, and if neither file exists copyFile returns false and
				// nothing is sent.
				if (!temp_log.exists() && post_log.exists()) {
					postFile( post_log);
				} else {
					copy = copyFile(temp_log, post_log);
					if (copy) {
						postFile( post_log);
					}
				}
			}
		}
	}

	private File getBaseDir(Context context) {
		return getBaseDir(context, isSDCardMounted());
	}

	/**
	 * 取得日志文件夹
	 * 
	 * @param context
	 *            上下文
	 * @param external
	 *            是否外部存储卡
	 * @return 日志文件夹
	 */

	private File getBaseDir(Context context, boolean external) {
		String path = external ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/mzwlogs/"
				+ context.getPackageName() + "/" : context.getFilesDir().getAbsolutePath() + "/mzwlogs/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 取得对象
	 * 
	 * @return
	 */
	public static synchronized LogFileEngine getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LogFileEngine();
		}
		return INSTANCE;
	}

	/**
	 * 取得待上传日志文件的路径
	 * 
	 * @param context
	 * @return
	 */
	final String getPostFileName(Context context) {
		File baseDir = getBaseDir(context);
		File postFile = new File(baseDir, "log.dat");
		return postFile.getAbsolutePath();
	}

	/**
	 * 取得服务器当前时间
	 * 
	 * @return
	 */
	private long getServerTime() {
		long result = 0L;
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		try {
			// Expects the first response line to be a whole number, which initTime multiplies by
			// 1000; any failure, including a non-numeric line, returns 0.
			URL url = new URL(AnalyticsPaths.PATH_PREFIX_GENERAL + "/mzw4m/mzw_time.php");
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setConnectTimeout(10 * 1000);
			InputStream ins = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(ins));
			result = Long.valueOf(reader.readLine());
		} catch (Throwable e) {
			// 忽略所有错误
			e.printStackTrace();
			result = 0L;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable e2) {
					// 忽略所有错误
					e2.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Throwable e2) {
					// 忽略所有错误
					e2.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 取得日志缓存文件的路径
	 * 
	 * @param context
	 * @return
	 */
	private String getTempFileName(Context context) {
		File baseDir = getBaseDir(context);
		File logFile = new File(baseDir, "logcache.dat");
		return logFile.getAbsolutePath();
	}

	final void initTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_TIME, Context.MODE_PRIVATE);
		// Stored values survive restarts, so the network is queried only when either one is
		// missing; a failed query stores nothing and leaves save on the local clock.
		networkStartTime = prefs.getLong(KEY_SERVERTIME, 0L);
		mobileStartTime = prefs.getLong(KEY_LOCALTIME, 0L);

		if ((networkStartTime == 0L) || mobileStartTime == 0L) {
			networkStartTime = getServerTime();
			if (networkStartTime > 0) {
				networkStartTime = networkStartTime * 1000;
				mobileStartTime = System.currentTimeMillis();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong(KEY_SERVERTIME, networkStartTime);
				editor.putLong(KEY_LOCALTIME, mobileStartTime);
				editor.commit();
			}
		}

	}

	final void postFile(final File file) {
		isPosting = true;
		// Each call creates a new upload request that sends the file under the form field files;
		// isPosting is raised first so a concurrent flush does not merge into the file being sent.
		final UploadFilePostDao dao = this.dao = new UploadFilePostDao(URL);
		dao.putFilePath("files", file.getAbsolutePath());
		dao.registerListener(new BaseLoadListener() {

			@Override
			public void onComplete(ResultType result) {
				isPosting = false;
				try {
					BaseResponseResult response = JSON.parseObject(dao.getItem(), BaseResponseResult.class);
					// Only code 1 in the parsed reply deletes the file; any other answer or a
					// parse error keeps it for the next attempt.
					if (response != null && response.getCode() == 1) {
						file.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result result) {
				isPosting = false;
			}

			@Override
			public void onPrepare() {

			}
		});
		dao.asyncDoAPI();
	}

	@Override
	public void end(Context context) {
		// 计算结束task
		networkStartTime = 0L;
		mobileStartTime = 0L;

		synchronized (LOCK) {
			if (ps != null) {
				try {
					// Closing under LOCK lets the cache be merged with no writer open; the next
					// save reopens it in append mode.
					ps.close();
					ps = null;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			flushTempFile(context);
		}
	}

	/**
	 * 判断SDCard是否可用
	 * 
	 * @return true SD卡已安装，false未安装
	 */
	public boolean isSDCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onEvent(final Context context, final LogBean bean) {
		// Returns at once; the save runs later on a pool thread, so an event queued just before
		// end may land after the merge, in a fresh cache file.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				save(context, bean);
			}
		});
	}

	@Override
	public void onEvent(final Context context, final LogBean bean, AnalyticsPolicy policy) {
		// The policy argument is ignored; every event is handled the same way.
		onEvent(context, bean);
	}

	/**
	 * 保存日志
	 * 
	 * @param context
	 * @param log
	 */
	public void save(Context context, LogBean log) {
		try {
			if (isSDCardMounted()) {
				synchronized (LOCK) {
					// The stream opens lazily on the first save after construction or after end,
					// appending to the cache file.
					if (ps == null) {
						fileName = getTempFileName(context);
						FileOutputStream fout = new FileOutputStream(fileName, true);
						ps = new PrintStream(fout);
					}
					long currentTime = System.currentTimeMillis();
					if (networkStartTime > 0 && mobileStartTime > 0) {
						long delay = System.currentTimeMillis() - mobileStartTime;
						// Example: networkStartTime 1,700,000 and mobileStartTime 5,000 with a
						// local clock of 8,000 give a delay of 3,000 and a logged time of
						// 1,703,000.
						currentTime = networkStartTime + delay;
					}
					log.setTime(currentTime);
					String result = parser.parse(log);
					Log.i("mzw_ana", "serverTime:" + networkStartTime);
					Log.i("mzw_ana", result);
					ps.println(result);
					ps.flush();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void start(final Context context, AnalyticsPolicy policy) {
		EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					initTime(context);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					String postPath = getPostFileName(context);
					File post_log = new File(postPath);
					// Posts an upload file left by an earlier session whose upload failed or never
					// finished.
					if (post_log != null && post_log.exists()) {
						postFile( post_log);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
}
