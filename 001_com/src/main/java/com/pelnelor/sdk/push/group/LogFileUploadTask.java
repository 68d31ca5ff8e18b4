/*
 * Uploads non-empty log files to a remote endpoint and empties each one the server accepts,
 * tracking each file with flag files in a sibling lock folder. execute first checks Wi-Fi
 * connectivity and picks the log directory: external storage keyed by the sanitized client id, or
 * the app-private data path. It then marks each non-empty file with a read_try flag. For each file
 * in turn it resets the read and write flags, posts the file as a multipart part named by the
 * client index, and on resultCode 1000 truncates the file and removes its flags. The in-flight
 * post and the lazily built HttpClient are shared with interruptWorker and dispose, which abort or
 * shut them down.
 */
package com.pelnelor.sdk.push.group;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.Calendar;

import base.tina.log.Log2;
import base.tina.task.Task;
import com.pelnelor.sdk.push.util.NetworkUtil;
import com.pelnelor.sdk.push.db.bean.ClientEntity;
import com.pelnelor.sdk.push.store.SdkInfoDao;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class LogFileUploadTask extends Task
{
	private Context context;
	/**
	 * Read in execute to get the client index that names each upload part.
	 */
	SdkInfoDao configStore = null;
	private String clientId;
	/**
	 * Holds the latest post so that interruptWorker and dispose can abort it.
	 */
	private HttpPost uploadRequest;
	/**
	 * Created on the first upload and reused for every file in a run; dispose shuts down its
	 * connection manager and nulls it, so a later run builds a new one.
	 */
	private HttpClient httpClient;
	private String uploadUrl = "http://api.vendor.example/upload_log_file.htm";

	public LogFileUploadTask(Context context, String clientId)
	{
		super(0);
		this.clientId = clientId;
		this.context = context;
		configStore = new SdkInfoDao(context);
	}

	/**
	 * 判断网络是否OK，可以通信
	 */
	private boolean isNetworkReady()
	{
		// Returns true only when the Wi-Fi-state and internet permissions are both granted, the
		// Wi-Fi connection reports a BSSID, and a fixed host name resolves to a non-empty address.
		boolean result = false;
		if (context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED && context.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED)
			try
			{
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null)
				{
					if (wifiInfo.getBSSID() != null)
					{
						// This is a blocking network lookup; if it fails, it throws into the empty
						// catch and the result stays false.
						InetAddress ia = InetAddress.getByName("www.baidu.com");
						String ipAddress = ia.getHostAddress();
						if (!TextUtils.isEmpty(ipAddress))
							result = true;
					}
				}
			}
			catch (Exception e)
			{
			}
		return result;
	}

	/**
	 * 清理数据文件的写锁
	 */
	private static void clearWriteLock(File logFile)
	{
		// The lock folder sits beside the log directory; for example, for
		// .../Tina_log/x/data/a.log the flag is .../Tina_log/x/lock/a.logwrite.
		File lockFolder = new File(logFile.getParentFile().getParentFile(), "lock");
		String lockName = logFile.getAbsolutePath().substring(logFile.getAbsolutePath().lastIndexOf("/") + 1);
		File writeFile = new File(lockFolder, lockName + "write");
		if (writeFile.exists())
			writeFile.delete();
	}

	@Override
	public final int getCode()
	{
		return -5;
	}

	@Override
	public final void dispose()
	{
		// The pending post is aborted before the connection manager is shut down, and httpClient
		// is nulled afterwards.
		if (uploadRequest != null)
		{
			uploadRequest.abort();
		}
		if (httpClient != null)
		{
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = null;
		super.dispose();
	}

	@Override
	public final void execute()
	{
		try
		{
			Log2.debug("pushsdk", "CheckLogFileTask");
			if (isNetworkReady())
			{
				String path = null;
				// With external storage mounted, logs live under TgxTina/Tina_log, in a per-client
				// data folder when a client id is known; otherwise the app's private data file
				// path is used.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					String extDir = Environment.getExternalStorageDirectory().getPath();
					if (TextUtils.isEmpty(clientId))
					{
						path = extDir + "/TgxTina/Tina_log";
					}
					else
					{
						// Spaces, dashes, colons, slashes and dots become underscores; for
						// example, the client id ab-1:2.3 gives the folder ab_1_2_3.
						String cid = clientId.replace(' ', '_').replace('-', '_').replace(':', '_').replace('/', '_').replace(".", "_");
						path = extDir + "/TgxTina/Tina_log/" + cid + "/data";
					}
				}
				else
					path = context.getFileStreamPath("data").getAbsolutePath();
				File logDir = new File(path);
				// If the directory is missing, the run skips all uploads and also skips recording
				// the upload time at the end.
				if (logDir.exists())
				{
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, -1);
					long lastday = cal.getTimeInMillis();
					int i;
					File logFiles[] = logDir.listFiles();
					// First pass: each non-empty file gets a read_try flag in the lock folder if
					// it does not have one yet, before any flag is reset in the second pass.
					for (File logFile : logFiles)
					{
						if (logFile.length() > 0)
						{
							// 判断读锁标志是否存在，
							File lockFolder = new File(logFile.getParentFile().getParentFile(), "lock");
							String lockName = logFile.getAbsolutePath().substring(logFile.getAbsolutePath().lastIndexOf("/") + 1);
							File readTryFile = new File(lockFolder, lockName + "read_try");
							if (!readTryFile.exists())
								readTryFile.createNewFile();
						}
					}
					for (i = 0; i < logFiles.length; i++)
					{
						File logFile = logFiles[i];
						long fileTime = logFile.lastModified();
						// Connectivity is checked again for each file, and empty files are
						// skipped, so a network drop mid-run silently passes over the remaining
						// files.
						if (NetworkUtil.isNetworkAvailable(context) && logFile.length() != 0)
						{ // 数据文件不为空时才判断读写锁文件
							boolean writeLockOnly = false;
							File lockFolder = new File(logFile.getParentFile().getParentFile(), "lock");
							String lockName = logFile.getAbsolutePath().substring(logFile.getAbsolutePath().lastIndexOf("/") + 1);
							File writeFile = new File(lockFolder, lockName + "write");
							File readTryFile = new File(lockFolder, lockName + "read_try");
							if (writeFile.exists() && !readTryFile.exists())
								writeLockOnly = true; // 写锁标志存在且读锁尝试标志不存在
							if (!writeLockOnly)
							{
								// 需要重置读锁和写锁标志
								ClientEntity clientEntity = configStore.getSdkInfo();
								// Before uploading, the old write flag is deleted and then read
								// and write flags are created anew, so both exist while the file
								// is sent.
								clearWriteLock(logFile);
								File flagFolder = new File(logFile.getParentFile().getParentFile(), "lock");
								String flagName = logFile.getAbsolutePath().substring(logFile.getAbsolutePath().lastIndexOf("/") + 1);
								File flagFile = new File(flagFolder, flagName + "read");
								if (!flagFile.exists())
									flagFile.createNewFile();
								flagFile = new File(flagFolder, flagName + "write");
								if (!flagFile.exists())
									flagFile.createNewFile();
								// 重置读锁写锁完成
								// 下面进行上传
								final String clientIndex = String.valueOf(clientEntity.getClientIndex());
								final String filePath = logFile.getPath();
								if (uploadUrl == null || filePath == null)
								{
									throw new NullPointerException("url == null || filePath == null.");
								}
								File file = new File(filePath);
								MultipartEntity reqEntity = new MultipartEntity();
								FileBody fileBody = new FileBody(file);
								FormBodyPart contentBody = new FormBodyPart(clientIndex, fileBody);
								reqEntity.addPart(contentBody);
								if (httpClient == null)
								{
									httpClient = new DefaultHttpClient();
								}
								HttpClient client = httpClient;
								uploadRequest = new HttpPost(URI.create(uploadUrl));
								uploadRequest.setEntity(reqEntity);
								// This call blocks until the server answers or until
								// interruptWorker or dispose aborts uploadRequest.
								HttpResponse response = client.execute(uploadRequest);
								int retCode = response.getStatusLine().getStatusCode();
								// A non-200 status logs the body and throws; the outer catch then
								// ends the whole run, so later files are not tried and the upload
								// time is not recorded.
								if (retCode != HttpStatus.SC_OK)
								{
									byte[] bytes = EntityUtils.toByteArray(response.getEntity());
									Log2.error(null, "Http error : " + new String(bytes));
									throw new Exception("Http response code is : " + retCode);
								}
								else
								{
									byte[] bytes = EntityUtils.toByteArray(response.getEntity());
									JSONObject jsonObject = new JSONObject(new String(bytes, "UTF-8"));
									Log2.debug("PUSHSDK", "upload log : " + jsonObject);
									boolean uploadFileSuc = false;
									// 这里需要根据file server的返回情况确定文件在是否“上传成功”
									if (jsonObject.optInt("resultCode") == 1000)
									{
										uploadFileSuc = true;
									}

									if (uploadFileSuc)
									{
										try
										{
											// On acceptance the file is truncated to zero length
											// rather than deleted, and its read, read_try and
											// write flags are removed; the length check then makes
											// later runs skip it until new data is written.
											FileWriter fw = new FileWriter(logFile);
											fw.write("");
											fw.close();
											// 删除读锁
											File uploadedFlagFolder = new File(logFile.getParentFile().getParentFile(), "lock");
											String fileName = logFile.getAbsolutePath().substring(logFile.getAbsolutePath().lastIndexOf("/") + 1);
											File readFile = new File(uploadedFlagFolder, fileName + "read");
											if (readFile.exists())
												readFile.delete();
											File readTryFlag = new File(uploadedFlagFolder, fileName + "read_try");
											if (readTryFlag.exists())
												readTryFlag.delete();
											clearWriteLock(logFile);
											// 重置读锁写锁完成
										}
										catch (IOException e)
										{
											e.printStackTrace();
										}

									}
								}
							}
						}
					}
					// 已上传。
					SdkInfoDao dao = new SdkInfoDao(context);
					dao.setLogUploadTime(System.currentTimeMillis());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public final void interruptWorker()
	{
		if (uploadRequest != null)
		{
			uploadRequest.abort();
		}
	}

	@Override
	public final void discard()
	{
		repeating = true;
		super.discard();
	}

}
