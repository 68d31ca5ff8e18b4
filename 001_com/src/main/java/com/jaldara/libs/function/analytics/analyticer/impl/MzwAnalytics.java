/*
 * Queues analytics records onto a cached thread pool, stamps each with a device clock corrected by
 * a stored server-time offset, and turns it into text through a CSV parser. Under the realtime
 * policy a record is posted at once and written to its per-number file only if the post fails.
 * Under the batch policy it is appended to that file instead. start and end close and upload the
 * file of every configured number. One lock object serializes file writes and flushes across pool
 * threads, and start sets the policy that the two-argument onEvent uses.
 */
package com.jaldara.libs.function.analytics.analyticer.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.BaseResponseResult;
import com.jaldara.libs.base.datainterface.IDao;
import com.jaldara.libs.base.datainterface.impl.BasicPostDao;
import com.jaldara.libs.base.datainterface.impl.support.Result;
import com.jaldara.libs.function.analytics.AnalyticsPaths;
import com.jaldara.libs.function.analytics.analyticer.Analyticer;
import com.jaldara.libs.function.analytics.domain.AnalyticsPolicy;
import com.jaldara.libs.function.analytics.domain.LogBean;
import com.jaldara.libs.function.analytics.parser.LogParser;
import com.jaldara.libs.function.analytics.parser.impl.CsvLogParser;
import com.jaldara.libs.function.analytics.processor.AnalyticsFileProcessor;
import com.jaldara.libs.function.analytics.processor.AnalyticsFileProcessorFactory;
import com.jaldara.libs.function.analytics.utils.FileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 默认实现， 采用文件持久性存储和api上传日志。
 * 
 * 
 */
public class MzwAnalytics implements Analyticer {

	/** 保存时差的文件名称 */
	private static final String PREFS_TIME = "mzw_time";

	/** 服务器时间开始计时点 */
	private long networkStartTime;

	/** 手机本地开始计时点 */
	private long mobileStartTime;

	/**
	 * Preference key for the server time, in milliseconds, captured when the offset was first
	 * recorded.
	 */
	private static final String KEY_SERVERTIME = "serverTime";

	/**
	 * Preference key for the device time, in milliseconds, taken at the same moment as the server
	 * time.
	 */
	private static final String KEY_LOCALTIME = "localTime";

	// 控制普通任务执行的队列
	private ExecutorService SERVICE = null;

	private String path;

	/**
	 * Log numbers that each have a file processor; flushTempFile walks this array in order.
	 */
	private String[] numbers;

	private LogParser parser = null;

	/**
	 * Guards file processor writes and flushes, which run on different pool threads.
	 */
	private Object lock = null;

	private static MzwAnalytics INSTANCE;

	private AnalyticsPolicy defaultPolicy;

	private AnalyticsFileProcessorFactory factory;

	/**
	 * If the class lookup or factory setup throws, the error is only printed and factory is never
	 * assigned, so later file operations fail inside their own catch blocks.
	 */
	private MzwAnalytics(String path, String grp, String[] numbers) {
		SERVICE = Executors.newCachedThreadPool();
		lock = new Object();
		parser = new CsvLogParser();
		this.path = path;
		this.numbers = numbers;
		try {
			Class.forName("com.jaldara.libs.core.thread.impl.HttpTask");
			factory = AnalyticsFileProcessorFactory.getInstance(grp);
			factory.initFileProcessor(numbers);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取类单例
	 * 
	 * @param path
	 *            上传日志的服务器地址
	 * @param grp
	 *            分区分组
	 * @param numbers
	 *            日志标示取值
	 * @return MzwAnalytics
	 */
	public synchronized static MzwAnalytics getInstance(String path, String grp, String[] numbers) {
		// Only the first call's arguments are used; later calls return the existing instance
		// whatever they pass.
		if (INSTANCE == null) {
			INSTANCE = new MzwAnalytics(path, grp, numbers);
		}
		return INSTANCE;
	}

	@Override
	public void onEvent(Context context, LogBean logBean) {
		// Uses the policy saved by start, so it is null until start has run.
		onEvent(context, logBean, defaultPolicy);
	}

	@Override
	public void onEvent(Context context, final LogBean logBean, final AnalyticsPolicy policy) {
		try {
			// Parsing and storage happen on a pool thread; a cached pool may run several events at
			// once, so their order is not preserved.
			SERVICE.execute(new ProcessThread(policy, logBean, context));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void start(final Context context, AnalyticsPolicy policy) {
		try {
			// Set before the tasks are queued, so events submitted right after start see this
			// policy.
			defaultPolicy = policy;
			// 初始化时间差值
			SERVICE.execute(new GetTimeThread(context));
			// 把之前由于网络原因没能上传的文件重新上传
			SERVICE.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Resends data left in the files by earlier sessions. It runs alongside
						// the time fetch, so early events may still be stamped with the raw device
						// clock.
						flushTempFile(context);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void end(final Context context) {
		SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// With both start points at zero, parseContent stamps events with the raw
					// device clock until GetTimeThread reloads the stored pair on the next start.
					networkStartTime = 0;
					mobileStartTime = 0;
					// flushTempFile takes the same monitor again; Java monitors are reentrant, so
					// this does not block.
					synchronized (lock) {
						flushTempFile(context);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 追加到缓存文件
	 * 
	 * @param context
	 *            Context
	 * @param logFlag
	 *            日志标识
	 * @param content
	 *            日志内容
	 */
	private void appendFile(Context context, String logFlag, String content) {
		// Without mounted external storage the record is dropped.
		if (FileUtils.isSDCardMounted()) {
			try {
				// 分类型写入不同文件
				synchronized (lock) {
					// 获取存储文件
					AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(logFlag);
					// An unknown number yields no processor, and the record is discarded.
					if (fileProcessor != null) {
						// 输入数据
						fileProcessor.write(content);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Flush暂存文件
	 * 
	 * @param context
	 *            Context
	 */
	private void flushTempFile(Context context) {
		synchronized (lock) {
			if (FileUtils.isSDCardMounted()) {
				for (int i = 0; numbers != null && i < numbers.length; i++) {
					try {
						AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(numbers[i]);
						// The file is closed before its contents are read for upload.
						fileProcessor.close();
						// With isSave false, a failed post leaves the file for the next flush; a
						// successful one deletes it, because json is null.
						uploadFile(context, fileProcessor, numbers[i], null, false);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 *            Context
	 * @param logFlag
	 *            日志标识
	 * @param json
	 *            日志内容
	 */
	private void saveNewFile(Context context, String logFlag, String json) {
		try {
			AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(logFlag);
			// With isSave true, a failed post writes this record into the number's file, so the
			// next flush retries it.
			uploadFile(context, fileProcessor, logFlag, json, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param context
	 *            Context
	 * @param fileProcessor
	 *            AnalyticsFileProcessor
	 * @param logFlag
	 *            日志标识
	 * @param json
	 *            内容，为空时读取文件内容上传
	 * @param isSave
	 *            上传失败时是否需要保存在文件队列中
	 */
	private void uploadFile(Context context, AnalyticsFileProcessor fileProcessor, String logFlag, String json,
			boolean isSave) {
		String content = json;
		// An empty json means the file is the source; an empty file means nothing is sent.
		if (TextUtils.isEmpty(content)) {
			content = fileProcessor.read();
			if (TextUtils.isEmpty(content)) {
				return;
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		// String.valueOf turns a null flag into the text "null".
		params.put("number", String.valueOf(logFlag));
		// 获取上传url
		String url = path + "?number=" + logFlag;
		// 创建BasicPostDao
		BasicPostDao<BaseResponseResult> dao = new BasicPostDao<BaseResponseResult>(url, BaseResponseResult.class);
		dao.putAllParams(params);
		// 注册上传监听器
		dao.registerListener(new PostListener(dao, fileProcessor, json, isSave, logFlag));
		// The request runs asynchronously, so the lock held by flushTempFile is released before
		// PostListener reacts to the result.
		dao.asyncDoAPI();
	}

	/**
	 * 获取服务器时间做校正
	 * 
	 */
	private class GetTimeThread implements Runnable {

		private Context context;

		public GetTimeThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			initTime(context);
			// Drops the Context reference once the offset has been initialised.
			context = null;
		}

		/**
		 * 初始化本地时间和服务器时间偏差值
		 * 
		 * @param context
		 *            Context
		 */
		private void initTime(Context context) {
			SharedPreferences preferences = context.getSharedPreferences(PREFS_TIME, Context.MODE_PRIVATE);
			networkStartTime = preferences.getLong(KEY_SERVERTIME, 0);
			mobileStartTime = preferences.getLong(KEY_LOCALTIME, 0);
			// The server is asked only when one of the stored values is missing; once both are
			// saved, every later start reuses them.
			if (networkStartTime == 0 || mobileStartTime == 0) {
				// 记录当时的服务器时间
				networkStartTime = getServerTime();
				// A failed fetch returns 0. Nothing is stored, so the next start tries again.
				if (networkStartTime > 0) {
					// The server value is in seconds, so 1,000 becomes 1,000,000 milliseconds,
					// matching System.currentTimeMillis.
					networkStartTime = networkStartTime * 1000;
					mobileStartTime = System.currentTimeMillis();
					// 保存本地对于服务器时间
					SharedPreferences.Editor editor = preferences.edit();
					editor.putLong(KEY_SERVERTIME, networkStartTime);
					editor.putLong(KEY_LOCALTIME, mobileStartTime);
					// commit writes synchronously on this pool thread and does not block the
					// caller of start.
					editor.commit();
				}
			}
		}

		/**
		 * 解析服务器时间
		 * 
		 * @return Long 服务器时间
		 */
		private long getServerTime() {
			HttpURLConnection http = null;
			BufferedReader br = null;
			try {
				URL url = new URL(AnalyticsPaths.PATH_PREFIX_GENERAL + "/mzw4m/mzw_time.php");
				http = (HttpURLConnection) url.openConnection();
				http.setReadTimeout(10000);
				http.setConnectTimeout(10000);

				InputStream ins = http.getInputStream();
				br = new BufferedReader(new InputStreamReader(ins));
				String time2String = br.readLine();
				// Only the first line is parsed; a missing or non-numeric line throws, and the
				// method then returns 0.
				return Long.valueOf(time2String);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// 关闭流
				if (br != null) {
					try {
						br.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				// 关闭连接
				if (http != null) {
					try {
						http.disconnect();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			return 0;
		}

	}

	/***
	 * 工作线程
	 * 
	 * 
	 */
	private class ProcessThread implements Runnable {

		private AnalyticsPolicy policy;
		private LogBean logBean;
		private Context context;

		/**
		 * 初始化
		 * 
		 * @param policy
		 *            策略
		 * @param logBean
		 *            日志
		 * @param context
		 *            上下文
		 */
		public ProcessThread(AnalyticsPolicy policy, LogBean logBean, Context context) {
			this.policy = policy;
			this.logBean = logBean;
			this.context = context;
		}

		/**
		 * 封装更新数据
		 * 
		 * @return 解析后的日志内容
		 */
		private String parseContent() {
			String result = null;
			try {
				long newDate = System.currentTimeMillis();
				// Example: with a server start of 5,000,000, a device start of 4,000,000 and a
				// current time of 4,003,000, the stamp is 5,003,000.
				if (networkStartTime > 0 && mobileStartTime > 0) {
					newDate = System.currentTimeMillis() - mobileStartTime;
					newDate = networkStartTime + newDate;
				}
				logBean.setTime(newDate);
				// Returns null if stamping or parsing throws, and run then skips the record.
				result = parser.parse(logBean);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void run() {
			try {
				String content = parseContent();

				if (!TextUtils.isEmpty(content)) {
					// Policies other than these two leave the record unstored.
					switch (policy) {
						case REALTIME:
							Log.i("mzw_analytic_realtime", "policy:realtime,json:" + content);
							saveNewFile(context, logBean.getNumber(), content);
							break;
						case BATCH_LAUNCH_STOP:
							Log.i("mzw_analytic", "policy:batch,json:" + content);
							appendFile(context, logBean.getNumber(), content);
							break;
						default:
							break;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 监听上传
	 * 
	 * 
	 */
	private class PostListener extends BaseLoadListener {

		private BasicPostDao<BaseResponseResult> dao;
		private AnalyticsFileProcessor fileProcessor;
		private String json;
		private boolean isSave;
		private String logFlag;

		public PostListener(BasicPostDao<BaseResponseResult> dao, AnalyticsFileProcessor fileProcessor, String json,
				boolean isSave, String logFlag) {
			this.dao = dao;
			this.fileProcessor = fileProcessor;
			this.json = json;
			this.isSave = isSave;
			this.logFlag = logFlag;
		}

		@Override
		public void onPrepare() {

		}

		@Override
		public void onError(Result error) {
			try {
				if (isSave) {
					// isSave is true only on the realtime path, where json holds the single
					// record.
					fileProcessor.write(json);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onComplete(IDao.ResultType resultType) {
			BaseResponseResult responseResult = null;
			boolean uploadFailed = false;
			try {
				responseResult = dao.getItem();
				// A response code of 1 means success. A null response throws and is treated as a
				// failure.
				if (responseResult.getCode() == 1) {
					// 更新成功
					Log.i("mzw_analytic", "onSuccess:" + logFlag);
					// 实时日志上传的是json, 文件队列中的日志仍待上传
					if (fileProcessor != null && TextUtils.isEmpty(json)) {
						// Only file-based uploads delete the file; a realtime success leaves the
						// queued file for its own flush.
						fileProcessor.delete();
					}
				} else {
					uploadFailed = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				uploadFailed = true;
			}
			// A realtime failure writes the record to the file. A failed file upload has isSave
			// false and simply leaves the file in place.
			if (uploadFailed && isSave && fileProcessor != null) {
				// 更新数据失败
				Log.i("mzw_analytic", "onError complete:" + logFlag);
				fileProcessor.write(json);
			}
		}

	}

}
