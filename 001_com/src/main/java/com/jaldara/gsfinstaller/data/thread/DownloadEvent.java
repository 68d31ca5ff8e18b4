/*
 * Downloads one file described by a Download payload through the app's download manager and, once
 * the file exists locally, can start an UpZipEvent for it. run resolves the target path and queues
 * the file unless Utils.exists already accepts it with the expected md5 and size. startDownlod
 * then either starts the queued items and listens for manager callbacks, or, with nothing queued,
 * finishes at once. Both finishing paths end with onEnd, the optional unzip step on the same
 * executor and listener, and then the completion callback. Progress and errors are copied into the
 * shared EventResult.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.Download;
import com.jaldara.gsfinstaller.util.DMWrapper;
import com.jaldara.gsfinstaller.util.DexLoder;
import com.jaldara.gsfinstaller.util.DownloadItem;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.libs.base.download.TaskStatus;
import com.jaldara.libs.base.download.manager.DownloadWraperListener;
import com.jaldara.libs.base.download.manager.Downloadable;
import com.jaldara.libs.base.download.manager.domain.DownloadPaths;
import com.jaldara.libs.core.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * <pre>
 * 描       述：下载Event
 * </pre>
 */
public class DownloadEvent extends BaseEvent<Download> implements
        DownloadWraperListener {

    /**
     * Queued downloads keyed by URL, so one URL is queued only once; the map's size is the number
     * of COMPLETE callbacks needed before the event finishes.
     */
    private Map<String, Downloadable> downloadItems = new HashMap<String, Downloadable>();
    /**
     * Save paths marked for unzipping; only the first one is ever passed to UpZipEvent.
     */
    private ArrayList<String> upzipItems = new ArrayList<String>();

    @Inject
    DexLoder dexLoder;

    /**
     * Optional hook, fired after onEnd and after the unzip step has been submitted.
     */
    private DownloadCompleteCallback callback;

    @Inject
    DMWrapper dmWrapper;

    @Inject
    SingleThreadExecutor executor;

    private Context mContext;

    /**
     * Counts COMPLETE state changes; it is compared with downloadItems.size() to detect the end.
     */
    private int downloadCount;

    public void setCompleteCallback(DownloadCompleteCallback callback) {
        this.callback = callback;
    }

    public DownloadEvent(Context context, Download dto) {
        super(dto);
        mContext = context;
        App.get(mContext).inject(this);
    }

    private void download() {
        String downloadPath = Utils.replaceNullAndSdcard(dto.getSavepath());
        String url = dto.getUrl();
        // The result keeps the last slash, so for a URL ending in /a/gapps.zip the name is
        // /gapps.zip and is appended straight to the directory; a URL without any slash makes
        // substring(-1) throw.
        String filename = url.substring(url.lastIndexOf('/'));

        String ROM;
        // The ROM name comes from dexLoder when App.rom_load_exception is set, otherwise from
        // App.ROM.
        if (App.rom_load_exception) {
            ROM = dexLoder.getRom(mContext);
        } else {
            ROM = App.ROM;
        }

        // Only the exact ROM name coloros swaps the URL's file name for a fixed name; any other
        // ROM name, or an empty one, keeps the URL's name.
        String savePath = downloadPath
                + (TextUtils.isEmpty(ROM)
                || !ROM.equals("coloros") ? filename
                : "/谷歌安装包.zip");

        String md5 = dto.getMd5();
        long size = dto.getSize();

        // The path is marked for unzipping even when the file already exists and no download is
        // queued.
        if (dto.getNeedupzip() == 1) {
            upzipItems.add(savePath);
        }

        System.out.println(Utils.exists(savePath, md5, size));
        // A download is queued only when Utils.exists rejects the path for this md5 and size.
        if (!Utils.exists(savePath, md5, size)) {
            Downloadable item = new DownloadItem();
            DownloadPaths paths = new DownloadPaths();
            paths.setUrl(url);
            item.setSavePath(savePath);
            item.setRequestPath(paths);
            downloadItems.put(url, item);
        }
    }

    /**
     * Returns 0 for a null or empty map, otherwise the map's size.
     */
    private int downloadItemCount() {
        if (downloadItems == null || downloadItems.isEmpty()) {
            return 0;
        }
        return downloadItems.size();
    }

    private void startDownlod() {
        if (downloadItemCount() != 0) {
            for (Map.Entry<String, Downloadable> entry : downloadItems
                    .entrySet()) {
                // Stops starting further items as soon as the executor is cancelled; the listener
                // is then never registered, so no completion callback follows.
                if (!executor.isExecute()) {
                    return;
                }
                Downloadable item = entry.getValue();
                dmWrapper.getDownloadManager().start(
                        item);
            }
            // Registration happens only after every item has been started, and covers the
            // manager's DownloadItem tasks.
            dmWrapper.getDownloadManager().registerListener(
                    DownloadItem.class, this);
        } else {
            // Nothing had to be downloaded, so the event finishes synchronously on the executor
            // thread.
            endCallback(result);

            if (upzipItems != null && upzipItems.size() > 0) {
                UpZipEvent upZipEvent = new UpZipEvent(
                        upzipItems.get(0),
                        mContext);
                // The unzip step reuses this event's listener and the shared executor, whose
                // execute flag is set back to true first.
                upZipEvent.register(listener);
                executor.setExecute(true);
                executor.execute(upZipEvent);
            }
            if (callback != null) {
                callback.complete();
            }
        }
    }

    /**
     * Asks the manager to cancel every queued item; stopDownlod does the same with stop.
     */
    public void cancelDownlod() {
        if (downloadItemCount() != 0) {
            for (Map.Entry<String, Downloadable> entry : downloadItems
                    .entrySet()) {
                Downloadable item = entry.getValue();
                dmWrapper.getDownloadManager().cancel(
                        item);
            }
        }
    }

    public void stopDownlod() {
        if (downloadItemCount() != 0) {
            for (Map.Entry<String, Downloadable> entry : downloadItems
                    .entrySet()) {
                Downloadable item = entry.getValue();
                dmWrapper.getDownloadManager().stop(
                        item);
            }
        }
    }

    @Override
    EventStatus getEventType() {
        return EventStatus.DOWNLOAD;
    }

    @Override
    public void run() {
        if (!isTaskCanceled(executor)) {
            startCallback(result);
            statusCallback(result);
            download();
            startDownlod();

        }
    }

    @Override
    public void onVCodeCall(String code, StringBuilder builder) {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onError(TaskStatus status) {
        // The status is set again because the same result object is shared across all callbacks.
        result.setStatus(EventStatus.DOWNLOAD);
        result.setMsg("errorcode:" + status.getErrorCode());
        // The error is reported before every queued item is cancelled, so the listener sees the
        // failure first.
        errorCallback(result);
        cancelDownlod();
    }

    @Override
    public void onProgress(TaskStatus status) {
        // A cancelled executor cancels all queued items, but this progress update is still
        // reported.
        if (!executor.isExecute()) {
            cancelDownlod();
        }

        result.setStatus(EventStatus.DOWNLOAD);
        // Percent, speed, received bytes and total bytes all come straight from the manager's
        // TaskStatus.
        int percent = status.getPercent();
        result.setProgress(percent);
        result.setSpeed(status.getSpeed());
        result.setLength(status.getProgress());
        result.setTotalLength(status.getLength());
        Logger.getLogger("DOWNLOAD").i(
                "Download Progress:" + "length---" + status.getProgress()
                        + "totalLength----" + status.getLength());
        progressCallback(result);

    }

    @Override
    public void onStateChanged(TaskStatus status) {
        // Matches the status constant by its name; every other state is ignored.
        if (status.getStatus().name().equals("COMPLETE")) {
            Logger.getLogger("##download").d("COMPLETE");
            downloadCount++;
            // With two queued files, the second COMPLETE makes the counts equal and triggers the
            // finish path; the counter is never reset.
            if (downloadCount == downloadItems.size()) {
                endCallback(result);
                if (upzipItems != null && upzipItems.size() > 0) {
                    UpZipEvent upZipEvent = new UpZipEvent(
                            upzipItems.get(0),
                            mContext);
                    upZipEvent.register(listener);
                    executor.setExecute(true);
                    executor.execute(upZipEvent);
                }
                if (callback != null) {
                    callback.complete();
                }
            }
        }
    }

    /**
     * Single-method hook that DownloadEvent calls after it finishes and after any unzip step has been
     * submitted.
     */
    public interface DownloadCompleteCallback {
        void complete();
    }
}
