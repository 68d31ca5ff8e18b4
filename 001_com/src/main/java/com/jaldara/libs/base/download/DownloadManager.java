package com.jaldara.libs.base.download;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jaldara.libs.base.download.TaskStatus.Status;
import com.jaldara.libs.base.download.manager.DownloadWraperListener;
import com.jaldara.libs.base.download.manager.Downloadable;
import com.jaldara.libs.base.download.manager.creator.SavePathCreator;
import com.jaldara.libs.core.thread.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads {@link Downloadable} items over HTTP into the files a {@link SavePathCreator} names,
 * keeps the items with ORMLite in the database at the path given, and reports to the one listener
 * registered for the item's class, on the main thread. Items started before {@link #init} has
 * opened the database wait for it.
 */
public class DownloadManager {

	private static final String TAG = "DownloadManager";

	private static DownloadManager instance;

	private final List<Class<? extends Downloadable>> classes = new ArrayList<Class<? extends Downloadable>>();
	private final Map<Class<?>, DownloadWraperListener> listeners = new ConcurrentHashMap<Class<?>, DownloadWraperListener>();
	private final Map<Downloadable, Download> downloads = new IdentityHashMap<Downloadable, Download>();
	private final List<Download> pending = new ArrayList<Download>();
	private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());
	private SavePathCreator pathCreator;
	private String databasePath;
	private ConnectionSource connectionSource;

	public static synchronized DownloadManager getInstance() {
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/** A class of items to keep in the database. */
	public void addClass(Class<? extends Downloadable> clazz) {
		if (!classes.contains(clazz))
			classes.add(clazz);
	}

	public void setPathCreator(SavePathCreator pathCreator) {
		this.pathCreator = pathCreator;
	}

	public void setDatabasePath(String databasePath) {
		this.databasePath = databasePath;
	}

	/** The listener of the items of a class; it replaces the one registered before. */
	public void registerListener(Class<? extends Downloadable> clazz, DownloadWraperListener listener) {
		listeners.put(clazz, listener);
	}

	/** Opens the database, makes the tables of the added classes and starts the waiting items. */
	public void init(Context context) throws DownloadInitException {
		ConnectionSource source;
		try {
			new File(databasePath).getParentFile().mkdirs();
			source = new AndroidConnectionSource(SQLiteDatabase.openOrCreateDatabase(databasePath, null));
			for (Class<?> clazz : classes)
				TableUtils.createTableIfNotExists(source, clazz);
		} catch (java.sql.SQLException | SQLException e) {
			throw new DownloadInitException(e);
		}
		List<Download> waiting;
		synchronized (this) {
			if (connectionSource != null)
				connectionSource.closeQuietly();
			connectionSource = source;
			waiting = new ArrayList<Download>(pending);
			pending.clear();
		}
		for (Download download : waiting)
			download.start();
	}

	public void start(Downloadable item) {
		Download download = new Download(item);
		synchronized (this) {
			Download running = downloads.get(item);
			if (running != null && !running.finished)
				return;
			downloads.put(item, download);
			if (connectionSource == null) {
				pending.add(download);
				download = null;
			}
		}
		report(item, listener -> listener.onDataChanged());
		if (download != null)
			download.start();
	}

	/** Ends the item's download; the part saved stays. */
	public void stop(Downloadable item) {
		synchronized (this) {
			Download download = downloads.get(item);
			if (download != null)
				download.halt = Status.STOPPED;
		}
	}

	/** Ends the item's download, deletes the part saved and forgets the item. */
	public void cancel(Downloadable item) {
		synchronized (this) {
			Download download = downloads.remove(item);
			if (download == null)
				return;
			download.halt = Status.CANCELED;
			pending.remove(download);
		}
		forget(item);
		report(item, listener -> listener.onDataChanged());
	}

	private void forget(Downloadable item) {
		try {
			dao(item).delete(item);
		} catch (Exception e) {
			Log.w(TAG, "cannot delete " + item, e);
		}
	}

	@SuppressWarnings("unchecked")
	private Dao<Downloadable, ?> dao(Downloadable item) throws java.sql.SQLException {
		return (Dao<Downloadable, ?>) DaoManager.createDao(connectionSource, item.getClass());
	}

	/** Keeps the item, giving it an id of its own when it has none. */
	private void save(Downloadable item) {
		try {
			Dao<Downloadable, ?> dao = dao(item);
			FieldType id = ((BaseDaoImpl<?, ?>) dao).getTableInfo().getIdField();
			if (((Number) id.extractJavaFieldValue(item)).longValue() == 0)
				id.assignField(item, lastId.incrementAndGet(), false, null);
			dao.createOrUpdate(item);
		} catch (Exception e) {
			Log.w(TAG, "cannot keep " + item, e);
		}
	}

	private interface Call {
		void on(DownloadWraperListener listener);
	}

	/** Calls the listener of the item's class on the main thread. */
	private void report(final Downloadable item, final Call call) {
		Task.runOnMainThread(() -> {
			DownloadWraperListener listener = listeners.get(item.getClass());
			if (listener != null)
				call.on(listener);
		});
	}

	private class Download extends Task {
		final Downloadable item;
		volatile Status halt;
		volatile boolean finished;
		long startTime, progress, length = -1;

		Download(Downloadable item) {
			this.item = item;
		}

		private TaskStatus status(Status status, int errorCode) {
			long seconds = (System.currentTimeMillis() - startTime) / 1000;
			return new TaskStatus(status, startTime, progress, length, progress / Math.max(seconds, 1), errorCode);
		}

		@Override
		public void run() {
			startTime = System.currentTimeMillis();
			item.setDownloadStartTime(startTime);
			try {
				download();
			} catch (IOException e) {
				Log.w(TAG, "download broke off: " + item.getRequestPath().getUrl(), e);
				TaskStatus status = status(Status.ERROR, -1);
				report(item, listener -> listener.onError(status));
			} finally {
				finished = true;
			}
		}

		private void download() throws IOException {
			if (halt != null) {
				TaskStatus status = status(halt, 0);
				report(item, listener -> listener.onStateChanged(status));
				return;
			}
			File file = new File(pathCreator != null ? pathCreator.getSavePath(item) : item.getSavePath());
			HttpURLConnection connection = (HttpURLConnection) new URL(item.getRequestPath().getUrl()).openConnection();
			try {
				int code = connection.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					TaskStatus status = status(Status.ERROR, code);
					report(item, listener -> listener.onError(status));
					return;
				}
				length = connection.getContentLengthLong();
				item.setContentLength(length);
				save(item);
				TaskStatus started = status(Status.DOWNLOADING, 0);
				report(item, listener -> listener.onStateChanged(started));
				file.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int percent = -1;
					for (int n; halt == null && (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						progress += n;
						TaskStatus status = status(Status.DOWNLOADING, 0);
						if (status.getPercent() != percent) {
							percent = status.getPercent();
							report(item, listener -> listener.onProgress(status));
						}
					}
				}
			} finally {
				connection.disconnect();
			}
			if (halt == Status.CANCELED) {
				file.delete();
				forget(item);
			}
			TaskStatus ended = status(halt != null ? halt : Status.COMPLETE, 0);
			report(item, listener -> listener.onStateChanged(ended));
		}
	}
}
