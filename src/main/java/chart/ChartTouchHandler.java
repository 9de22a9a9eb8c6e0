package chart;

import app.auth.MonitorBroadcastReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.MenuItem;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import app.adapter.ActivityHost;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

import androidx.collection.SimpleArrayMap;

import com.github.mikephil.charting.data.DataSet;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Shared base whose two slots hold different objects depending on the constructor used:
 * caches, a context, a chart, a broadcast receiver, a host or a data class.
 */
public abstract class ChartTouchHandler implements Highlighter, ModelLoaderFactory {
    /**
     * Cache, context, chart or registered broadcast receiver, depending on the constructor.
     */
    public Object view;
    /**
     * Cache, data class, host or wrapped menu item map, depending on the constructor.
     */
    public Object host;

    /**
     * The no-argument form puts a SparseIntArray in both slots. clearCache relies on this, because
     * it casts view to SparseIntArray.
     */
    public ChartTouchHandler() {
        view = new SparseIntArray();
        host = new SparseIntArray();
    }

    /**
     * Only the context slot is set, so host stays null.
     */
    public ChartTouchHandler(Context context) {
        this.view = context;
    }

    /**
     * createSerializer needs this form: it reads view as a Context and host as the data Class.
     */
    public ChartTouchHandler(Context context, Class type) {
        this.view = context;
        this.host = type;
    }

    /**
     * view starts null here, which registerReceiver and unregisterReceiver treat as no receiver
     * registered.
     */
    public ChartTouchHandler(ActivityHost host) {
        this.host = host;
    }

    /**
     * Returns the selected Highlight.
     */
    public abstract Highlight getSelectedHighlight();


    public abstract void resetState();

    public abstract int getHighlightCount();

    /**
     * Maps a touch point on the pie/radar chart to a highlight.
     *
     * @param x touch point x
     * @param y touch point y
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // view must hold a PieRadarChartBase for this method, or the cast fails.
        PieRadarChartBase mChart = (PieRadarChartBase) this.view;
        DataSet targetDataSet;
        // Touches farther from the centre than the radius never give a highlight.
        if (mChart.distanceToCenter(x, y) > mChart.getRadius()) {
            return null;
        } else {
            float angle = mChart.getAngleForPoint(x, y);
            if (mChart instanceof PieChart) {
                // the animator's Y phase is fixed at 1 here
                angle /= 1.0F;
            }
            int index = mChart.getIndexForAngle(angle);
            // A negative index means the angle matched no slice.
            if (index < 0) {
                return null;
            } else {
                ArrayList dataSets = new ArrayList(mChart.getData().getDataSets());
                // use the data set with the most entries
                if (dataSets != null && !dataSets.isEmpty()) {
                    targetDataSet = (DataSet) dataSets.get(0);
                    for (DataSet ds : (ArrayList<DataSet>) dataSets) {
                        if (ds.getEntryCount() > targetDataSet.getEntryCount()) {
                            targetDataSet = ds;
                        }
                    }
                } else {
                    targetDataSet = null;
                }
                // Indices at or past the entry count of the largest data set give no highlight.
                if (index < targetDataSet.getEntryCount()) {
                    return getSelectedHighlight();
                } else {
                    return null;
                }
            }

        }
    }

    /**
     * It unregisters first, so the same handler never has two receivers registered.
     * unregisterReceiver always clears the slot, so a new receiver is built on every call.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter filter = getFilter();
        // With an empty filter it returns after the earlier receiver was removed, so nothing stays
        // registered.
        if (filter.countActions() == 0) return;

        MonitorBroadcastReceiver mAppReceiver = (MonitorBroadcastReceiver) view;
        if (mAppReceiver == null) {
            this.view = new MonitorBroadcastReceiver(1, this);
        }
        ((ActivityHost) host).registerReceiver(
                (MonitorBroadcastReceiver) view, filter);
    }

    public abstract IntentFilter getFilter();

    /**
     * An IllegalArgumentException from a receiver that is no longer registered is swallowed. The
     * slot is cleared either way, so the next registerReceiver starts fresh.
     */
    public void unregisterReceiver() {
        MonitorBroadcastReceiver mAppReceiver = (MonitorBroadcastReceiver) this.view;
        if (mAppReceiver != null) {
            try {
                ((ActivityHost) host).unregisterReceiver(mAppReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            this.view = null;
        }

    }

    /**
     * Wraps a support menu item, reusing the wrapper created earlier for the same item.
     *
     * @param item
     * @return
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        // Only ActionItem instances are wrapped; any other item is returned unchanged. The map in
        // host is created on first use, and view must be a Context.
        if (item instanceof SupportMenuItem) {
            SupportMenuItem actionItem = (SupportMenuItem) item;
            if ((SimpleArrayMap) host == null) {
                host = new SimpleArrayMap();
            }
            MenuItem result = (MenuItem) ((SimpleArrayMap) host).getOrDefault(actionItem, null);
            // Each ActionItem gets at most one wrapper, so repeated calls return the same object.
            if (result == null) {
                result = new MenuItemWrapperICS((Context) view, actionItem);
                ((SimpleArrayMap) host).put(actionItem, result);
            }
            return result;
        }

        return item;
    }

    /**
     * @param count：item 个数
     * @param line_width：所有view的宽度
     * @return
     */
    public int getLineCount(int count, int line_width) {
        // width is the width of the item at index count, the one after those laid out. The result
        // counts the lines closed before it. Example: line_width 10 and widths 4,4,4 then 4 gives
        // one closed line, with 4 carried over.
        int line = 0, width = getItemWidth(count), width_per = 0;
        for (int c = 0; c < count; c++) {
            int w = getItemWidth(c);
            width_per += w;
            // A line filled exactly closes, and the next line starts empty.
            if (width_per == line_width) {
                line++;
                width_per = 0;
            } else if (width_per > line_width) {
                line++;
                width_per = w;
            }
        }
        // The last partial line counts when the following item would not fit beside it.
        if ((width_per + width) > line_width) line++;
        return line;
    }

    /**
     * Returns the x offset where item count would start on the last line, or 0 if it would wrap.
     * With the example above, 4 plus 4 fits in 10, so it returns 4.
     */
    public int getLineOffset(int count, int line_width) {
        int line_offset = 0, width = getItemWidth(count), width_per = 0;
        // An item exactly as wide as a line always starts at 0.
        if (width == line_width) return 0;
        for (int c = 0; c < count; c++) {
            int w = getItemWidth(c);
            width_per += w;
            if (width_per == line_width) {
                width_per = 0;
            } else if (width_per > line_width) {
                width_per = w;
            }
        }
        if ((width_per + width) <= line_width) {
            return width_per;
        } else {
            return 0;
        }
    }

    /**
     * 返回item的宽度<br>
     */
    public abstract int getItemWidth(int i);

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Requires the two-argument constructor: host must be a Class and view a Context.
        Class dataClass = (Class) this.host;
        // Glide's factory for the data class builds the loader from the File and Uri loaders of the registry.
        ModelLoaderFactory factory = dataClass == java.io.InputStream.class ? new QMediaStoreUriLoader.InputStreamFactory((Context) this.view) : new QMediaStoreUriLoader.FileDescriptorFactory((Context) this.view);

        return factory.build(registry);
    }


    /**
     * Only valid after the no-argument constructor, which put a SparseIntArray in view.
     */
    public void clearCache() {
        ((SparseIntArray) this.view).clear();
    }

    /**
     * Both slots stay null.
     */
    public ChartTouchHandler(int i) {
    }

    @Override
    public void teardown() {
    }

    /** The broadcast this handler registered for arrived (its receiver calls this). */
    public abstract void handleBroadcast();
}
