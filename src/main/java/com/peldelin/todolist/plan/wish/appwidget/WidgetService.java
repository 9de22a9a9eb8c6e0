/*
 * Unbound service that sends a single message with what set to 1000 to its WidgetHandler the first
 * time it is started. When it is destroyed, it clears everything still queued on that handler.
 */
package com.peldelin.todolist.plan.wish.appwidget;

import handlers.WidgetHandler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

public class WidgetService extends Service {
    public WidgetHandler handler;
    // 是否已经开始
    public boolean started = false;

    public long pendingStartTime = -1;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        handler = new WidgetHandler(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token tells removeCallbacksAndMessages to drop every pending callback and
            // message.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (handler != null) {
            // The started flag stops repeated start commands from queuing a second 1000 message.
            if (!started) {
                started = true;
                Message message = handler.obtainMessage();
                message.what = 1000;
                handler.sendMessage(message);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the intent
        // may then be null, which this method never reads.
        return START_STICKY;
    }
}
