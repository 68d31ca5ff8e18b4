/*
 * Removes Google's packages as root. When the shared executor is still running, it remounts /system
 * read-write and deletes each path of the payload; after each one it reports onChangeStatus with the
 * package name as the message, then onEnd. Without root it ends with onError and the no-root code.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class UninstallEvent extends BaseEvent<UninstallEvent.Uninstall> {

    @Inject
    SingleThreadExecutor executor;

    public UninstallEvent(Context context, Uninstall dto) {
        super(dto);
        App.get(context).inject(this);
    }

    @Override
    EventStatus getEventType() {
        return EventStatus.UNINSTALL;
    }

    @Override
    public void run() {
        if (isTaskCanceled(executor)) {
            return;
        }
        startCallback(result);
        if (Shell.SU.run("mount -o rw,remount /system") == null) {
            result.setCode(EventResult.CODE_NO_ROOT);
            result.setMsg(EventResult.MSG_NO_ROOT);
            errorCallback(result);
            return;
        }
        if (dto.getPaths() != null) {
            for (UninstallPath path : dto.getPaths()) {
                Shell.SU.run("rm -f '" + path.getPath().replace("'", "'\\''") + "'");
                result.setMsg(path.getPname());
                statusCallback(result);
            }
        }
        endCallback(result);
    }

    public static class Uninstall implements Serializable {
        List<UninstallPath> paths;

        public List<UninstallPath> getPaths() {
            return paths;
        }

        public void setPaths(List<UninstallPath> paths) {
            this.paths = paths;
        }
    }

    /** One file to delete and the package it belongs to. */
    public static class UninstallPath implements Serializable {
        String path;
        String pname;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }
}
