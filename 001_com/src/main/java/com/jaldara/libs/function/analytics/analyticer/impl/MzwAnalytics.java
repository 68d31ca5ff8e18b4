package com.jaldara.libs.function.analytics.analyticer.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.libs.base.datainterface.BaseLoadListener;
import com.jaldara.libs.base.datainterface.BaseResponseResult;
import com.jaldara.libs.base.datainterface.IDao.ResultType;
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
 * 默认的分析器实现
 * 
 */
public class MzwAnalytics implements Analyticer {

	private AnalyticsPolicy defaultPolicy;
	private static MzwAnalytics INSTANCE;
	private ExecutorService 	SERVICE					= null;
	long					networkStartTime		= 0;
	long					mobileStartTime			= 0;

	private static final String	PREFS_TIME				= "mzw_time";
	private static final String	KEY_SERVERTIME			= "serverTime";
	private static final String	KEY_LOCALTIME			= "localTime";
	LogParser					parser					= null;
	private AnalyticsFileProcessorFactory factory;
	BasicPostDao<BaseResponseResult> dao;
	private String path;
	private String[] numbers;
	Object lock = new Object();
	private MzwAnalytics( String path,String factoryKey,String[] numbers){
		SERVICE = Executors.newCachedThreadPool();
		parser = new CsvLogParser();
		this.path = path;
		this.numbers = numbers;
		try{
			//监测http 包 是否存在
			Class.forName("com.jaldara.libs.core.thread.impl.HttpTask");
			factory = AnalyticsFileProcessorFactory.getInstance(factoryKey);
			factory.initFileProcessor(numbers);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
	public static synchronized MzwAnalytics getInstance(String path,String factoryKey,String[] numbers) {
		// 需要检测http包 是否存在
		if(INSTANCE == null){
			INSTANCE = new MzwAnalytics(path, factoryKey, numbers);
		}
		return INSTANCE;
	}

	@Override
	public void onEvent( Context ctx,  LogBean logBean) {
		onEvent(ctx, logBean, defaultPolicy);
	}

	@Override
	public void onEvent( Context ctx,  LogBean logBean,
			 AnalyticsPolicy actualPolicy) {
		try {
			
			
			SERVICE.execute(new ProcessThread(actualPolicy, logBean, ctx));

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	private class ProcessThread implements Runnable {
		private LogBean		logBean;
		private AnalyticsPolicy	policy;

		private Context		context;

		public ProcessThread( AnalyticsPolicy policy,
				 LogBean logBean,
				 Context context) {
			super();
			this.policy = policy;
			this.logBean = logBean;
			this.context = context;
		}

		private String parseContent() {
			String parser = null;
			try {
				long currentTimeMillis = System.currentTimeMillis();
				if (networkStartTime > 0 && mobileStartTime > 0) {
					long spanTime = System.currentTimeMillis() - mobileStartTime;
					currentTimeMillis = spanTime + networkStartTime;
				}

				logBean.setTime(currentTimeMillis);
				parser = MzwAnalytics.this.parser.parse(logBean);
			} catch (Throwable e) {

				e.printStackTrace();
			}
			return parser;
		}

		@Override
		public void run() {
			try {
				String json = parseContent();
				if (!TextUtils.isEmpty(json))
					switch (policy) {
					case REALTIME:
						Log.i("mzw_analytic_realtime", "policy:realtime,json:"
								+ json);
						saveNewFile(context, logBean.getNumber(), json);

						break;
					case BATCH_LAUNCH_STOP:
						Log.i("mzw_analytic", "policy:batch,json:"
								+ json);
						appendFile(context, logBean.getNumber(), json);
						break;
					}
			} catch (Throwable e) {

				e.printStackTrace();
			}
		}

	}
	/**
	 * 将处理后的文件存放在临时空间中(顺序按照event来)
	 * @param context
	 * @param json
	 */
	final void appendFile(Context context, String number,String json) {
		if(FileUtils.isSDCardMounted()){
			try {
				synchronized (lock) {
					AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(number);
					if(fileProcessor != null)
						fileProcessor.write(json);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	final void flushTempFile(Context context) {
			
			synchronized (lock) {
				if(FileUtils.isSDCardMounted()){
					for (int i = 0;numbers != null && i < numbers.length; i++) {
						try {
							AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(numbers[i]);
							fileProcessor.close();
							uploadFile(context, fileProcessor,numbers[i], null, false);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
		
	}
	/**
	 * 上传当前处理的内容，失败时存入文件
	 * @param context
	 * @param json
	 */
	final void saveNewFile(Context context,String number, String json) {
			try {
				AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(number);
				uploadFile(context, fileProcessor,number, json, true);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		
	}
	
	private class GetTimeThread implements Runnable {
		private Context	context;
		public GetTimeThread(Context context) {
			super();
			this.context = context;
		}
		private long getServerTime() {
			HttpURLConnection conn = null;
			long result = 0;
			BufferedReader buffer = null;
			try {
				conn = (HttpURLConnection) new URL(AnalyticsPaths.PATH_PREFIX_GENERAL
						+ "/mzw4m/mzw_time.php").openConnection();
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(10000);
				InputStream in = conn.getInputStream();
				buffer = new BufferedReader(new InputStreamReader(in));
				result = Long.valueOf(buffer.readLine());
				return result;
			} catch (Throwable e) {
				e.printStackTrace();
				return 0;
			} finally {
				if (buffer != null)
					try {
						buffer.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				if (conn != null)
					try {
						conn.disconnect();
					} catch (Throwable e) {
						e.printStackTrace();
					}
			}
		}

		private void initTime( Context context) {
			SharedPreferences preferences = context.getSharedPreferences(
					PREFS_TIME, 0);

			networkStartTime = preferences.getLong(KEY_SERVERTIME, 0);
			mobileStartTime = preferences.getLong(KEY_LOCALTIME, 0);
			if (networkStartTime == 0 || mobileStartTime == 0) {
				networkStartTime = getServerTime();
				if (networkStartTime > 0) {
					networkStartTime = networkStartTime * 1000;
					mobileStartTime = System.currentTimeMillis();
					Editor edit = preferences.edit();
					edit.putLong(KEY_SERVERTIME, networkStartTime);
					edit.putLong(KEY_LOCALTIME, mobileStartTime);
					edit.commit();
				}
			}
		}

		@Override
		public void run() {
			initTime(context);
			context = null;
		}

	}

	@Override
	public void start( Context context,  AnalyticsPolicy policy) {
		try {
			this.defaultPolicy = policy;

			SERVICE.execute(new GetTimeThread(context));

			SERVICE.execute(new Runnable() {
				@Override
				public void run() {
					try {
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
	public void end( final Context context) {

		SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				try {
					networkStartTime = 0l;
					mobileStartTime = 0l;
					synchronized (lock) {
						flushTempFile(context);
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	
	

	private void uploadFile(Context context, AnalyticsFileProcessor fileProcessor,String number,
			String json, boolean append) {
		String content = json;
		if(TextUtils.isEmpty(content)){
			content = fileProcessor.read();
			if(TextUtils.isEmpty(content))
				return;
		}
		
		// 提交给后台的所有数据
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("content", content);
		paramsMap.put("number", String.valueOf(number));
		dao = new BasicPostDao<BaseResponseResult>(
				path + "?number="+number,
				BaseResponseResult.class);
		dao.putAllParams(paramsMap);
		dao.registerListener(new PostListener(fileProcessor,json,append,number));
		dao.asyncDoAPI();
	}

	private class PostListener extends BaseLoadListener {
		private AnalyticsFileProcessor	fileProcessor;
		private String				json;
		private boolean				append;
		private String				number;
		public PostListener(AnalyticsFileProcessor fileProcessor,
				String json, boolean append,String number) {
			super();
			this.fileProcessor = fileProcessor;
			this.json = json;
			this.append = append;
			this.number = number;
		}

		@Override
		public void onError(Result info) {
			try {
				if (append) {
					fileProcessor.write(json);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onComplete( ResultType result) {
			boolean isError = true;
			try {
				if (dao.getItem().getCode() == 1) {
					isError = false;
					// 如果发送成功了 ，则删除该文件
					Log.i("mzw_analytic", "onSuccess:"+number);
					if (fileProcessor != null)
						fileProcessor.delete();
					
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			if (isError) {
				if (append) {
					Log.i("mzw_analytic", "onError complete:"+number);
					fileProcessor.write(json);
				}
			}

		}

		@Override
		public void onPrepare() {

		}
	}

}
