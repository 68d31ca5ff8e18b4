/*
 * The last install step: it tells the listener that a reboot is due. The reboot itself is asked of
 * the user by the install screen (RebootDialog), which also sets the flag BootCompletedReceiver reads.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.Reboot;

import javax.inject.Inject;

public class RebootEvent extends BaseEvent<Reboot> {

    @Inject
    SingleThreadExecutor executor;

    public RebootEvent(Context context, Reboot dto) {
        super(dto);
        App.get(context).inject(this);
    }

    @Override
    EventStatus getEventType() {
        return EventStatus.REBOOT;
    }

    @Override
    public void run() {
        if (!isTaskCanceled(executor)) {
            startCallback(result);
            statusCallback(result);
            endCallback(result);
        }
    }
}
