/*
 * Copies files into place as root. When the shared executor is still running, it remounts /system
 * read-write and, for each source/destination pair of the payload, copies the source over the
 * destination and makes it 644. It reports onStart and onChangeStatus, then either onEnd or onError
 * with the no-root code.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.Mv;
import com.jaldara.gsfinstaller.data.model.MvPath;
import com.jaldara.gsfinstaller.util.Utils;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MvEvent extends BaseEvent<Mv> {

    @Inject
    SingleThreadExecutor executor;

    public MvEvent(Context context, Mv dto) {
        super(dto);
        App.get(context).inject(this);
    }

    @Override
    EventStatus getEventType() {
        return EventStatus.MV;
    }

    @Override
    public void run() {
        if (!isTaskCanceled(executor)) {
            startCallback(result);
            statusCallback(result);
            List<String> commands = new ArrayList<>();
            commands.add("mount -o rw,remount /system");
            if (dto.getPaths() != null) {
                for (MvPath path : dto.getPaths()) {
                    // a copy, not a rename: the sources lie on another file system
                    String destination = shellQuote(path.getDestination());
                    commands.add("cat " + shellQuote(Utils.replaceNullAndSdcard(path.getSource())) + " > " + destination);
                    commands.add("chmod 644 " + destination);
                }
            }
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

    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
