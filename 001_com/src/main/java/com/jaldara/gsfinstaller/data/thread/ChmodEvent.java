/*
 * Changes the permission mode of one file as root. When the shared executor is still running, it
 * remounts /system read-write and runs chmod with the payload's mode and path through Shell.SU. It
 * reports onStart and onChangeStatus, then either onEnd or onError with the no-root code.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.Chmod;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChmodEvent extends BaseEvent<Chmod> {

    /**
     * Shared executor; its execute flag is read to skip the step once it has been cancelled.
     */
    @Inject
    SingleThreadExecutor executor;

    public ChmodEvent(Context context, Chmod dto) {
        super(dto);
        // Fields are filled by injection only after super returns, so executor is still null while
        // BaseEvent's constructor runs.
        App.get(context).inject(this);
    }

    @Override
    EventStatus getEventType() {
        return EventStatus.CHMOD;
    }

    @Override
    public void run() {
        if (!isTaskCanceled(executor)) {
            startCallback(result);
            statusCallback(result);
            List<String> commands = new ArrayList<>();
            commands.add("mount -o rw,remount /system");
            commands.add(
                    "export LD_LIBRARY_PATH=/vendor/lib:/system/lib");
            commands.add("chmod " + shellQuote(String.valueOf(dto.getMode())) + " "
                    + shellQuote(String.valueOf(dto.getFile())));
            // A null reply is treated as missing root; any other reply, even an empty list, leads
            // to onEnd.
            List<String> rs = Shell.SU.run(commands);
            if (rs == null) {
                result.setCode(EventResult.CODE_NO_ROOT);
                result.setMsg(EventResult.MSG_NO_ROOT);
                errorCallback(result);
            } else {
                endCallback(result);
            }
        }
    }

    /**
     * Wraps a value in single quotes and turns each embedded quote into '\'' so the shell sees one
     * literal word; for example a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

}
