package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.appwidget.WidgetService;

/**
 * The widget service's main-thread handler: message 1000 (sent once when the service starts)
 * redraws the app's widgets.
 */
public final class WidgetHandler extends Handler {
    public final WidgetService service;

    public WidgetHandler(WidgetService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            d1_2.F(service);
        }
    }
}
