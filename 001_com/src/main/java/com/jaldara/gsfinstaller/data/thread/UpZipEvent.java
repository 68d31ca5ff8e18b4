/*
 * Unpacks a zip archive, given as a path, into the directory that holds it, as a queued task. run
 * checks cancellation through the injected executor, fires the start and status callbacks, unzips,
 * reports failure through the error callback with code 1999 and a message, and then ends with the
 * end callback on both paths.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

public class UpZipEvent extends BaseEvent<String> {
	@Inject SingleThreadExecutor executor;

	public UpZipEvent(String zipFilePath, Context mContext) {
		super(zipFilePath);
        App.get(mContext).inject(this);
        this.mContext = mContext;
	}

	private Context mContext;

	/**
	 * Returns false for an empty path or any IOException, and true once every entry has been read.
	 * The path must contain '/': with none, lastIndexOf gives -1 and substring throws
	 * StringIndexOutOfBoundsException, which the IOException catch does not handle.
	 */
	private boolean upZipFile(String zipFilePath) {
		final int KB = 1024;
		if (TextUtils.isEmpty(zipFilePath)) {
			return false;
		}
		zipFilePath = Utils.replaceMntSdcard(zipFilePath);
		zipFilePath.substring(0, zipFilePath.length() - 1);
		// If the mapped path is x/y/z.zip, this takes x/y, and the next step makes it x/y/ so that
		// entry names can be appended directly.
		String dirname = zipFilePath.substring(0, zipFilePath.lastIndexOf('/'));
		if (!dirname.endsWith("/")) {
			dirname = dirname + "/";
		}
		byte[] buffer = new byte[KB << 2];
		ZipInputStream zipInputStream = null;
		try {
			// The canonical form with a trailing separator makes the prefix test below match whole
			// directory names, so a sibling such as x/yy never counts as inside x/y.
			String dirPath = new File(dirname).getCanonicalPath() + File.separator;
			FileInputStream inputStream = new FileInputStream(zipFilePath);
			zipInputStream = new ZipInputStream(
					new BufferedInputStream(inputStream));
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				File file = new File(dirname + zipEntry.getName());
				// skip entries that would be written outside the target directory
				if (!file.getCanonicalPath().startsWith(dirPath)) {
					zipInputStream.closeEntry();
					continue;
				}
				if (!zipEntry.isDirectory()) {

					File fileParent = file.getParentFile();
					if (!fileParent.exists()) {
						fileParent.mkdirs();
					}
					FileOutputStream fileOutputStream = new FileOutputStream(
							file);
					int num;
					// read returns -1 at the end of the current entry, which ends the copy for
					// that entry.
					try {
						while ((num = zipInputStream.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, num);
						}
					} finally {
						fileOutputStream.close();
					}
				} else {
					file.mkdirs();
				}
				zipInputStream.closeEntry();
			}
		} catch (IOException e) {
			return false;
		} finally {
			if (zipInputStream != null) {
				try {
					zipInputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return true;
	}

	@Override
	public void run() {
		
		if(isTaskCanceled(executor)){
			return;
		}
		
		startCallback(result);
		statusCallback(result);
		boolean upzip = upZipFile(dto);
		if (!upzip) {
			result.setCode(EventResult.CODE_OTHER);
			result.setMsg("upzip error");
			errorCallback(result);
		}
		endCallback(result);

	}

	@Override
	EventStatus getEventType() {
		return EventStatus.UPZIP;
	}

}
