/*
 * Background task that refreshes one module's data in up to three steps through the view model:
 * time data, second data, then coin-type data. It holds every argument for all three steps, set
 * once in the constructor. The request id is checked between steps so that a newer request stops
 * the remaining work. Any failure is logged and not rethrown.
 */
package app.chart;

import android.os.Process;

public final class ModuleLoadTask implements Runnable {

    public final DrateVikViewModel loader;
    public final int moduleId;

    public ModuleLoadTask(
            DrateVikViewModel loader,
            int moduleId,
            boolean skipFirstLoad,
            int firstVersion, long firstTimestamp, DrateVikQueryKey firstCallback,
            boolean skipSecondLoad,
            int secondVersion, long secondTimestamp, DrateVikQueryKey secondCallback,
            boolean skipExtraLoad,
            boolean hasExtraLoad,
            DrateVikQueryKey extraCallbackA,
            boolean skipLoadB,
            boolean loadEnabled,
            DrateVikQueryKey extraCallbackB,
            boolean skipLoadC, DrateVikQueryKey extraCallbackC) {
        this.loader = loader;
        this.moduleId = moduleId;
        this.skipFirstLoad = skipFirstLoad;
        this.firstVersion = firstVersion;
        this.firstTimestamp = firstTimestamp;
        this.firstCallback = firstCallback;
        this.skipSecondLoad = skipSecondLoad;
        this.secondVersion = secondVersion;
        this.secondTimestamp = secondTimestamp;
        this.secondCallback = secondCallback;
        this.skipExtraLoad = skipExtraLoad;
        this.hasExtraLoad = hasExtraLoad;
        this.extraCallbackA = extraCallbackA;
        this.skipLoadB = skipLoadB;
        this.loadEnabled = loadEnabled;
        this.extraCallbackB = extraCallbackB;
        this.skipLoadC = skipLoadC;
        this.extraCallbackC = extraCallbackC;
    }

    /**
     * Set true to skip the time-data step; the next three fields are passed only to that step.
     */
    public final boolean skipFirstLoad;
    public final int firstVersion;
    public final long firstTimestamp;
    public final DrateVikQueryKey firstCallback;

    /**
     * Set true to skip the second-data step; the next three fields are passed only to that step.
     */
    public final boolean skipSecondLoad;
    public final int secondVersion;
    public final long secondTimestamp;
    public final DrateVikQueryKey secondCallback;

    /**
     * This and hasExtraLoad together decide whether extraCallbackA reaches the coin-type step.
     */
    public final boolean skipExtraLoad;
    public final boolean hasExtraLoad;
    public final DrateVikQueryKey extraCallbackA;

    /**
     * loadEnabled gates both extraCallbackB and extraCallbackC, each also under its own skip flag.
     */
    public final boolean skipLoadB;
    public final boolean loadEnabled;
    public final DrateVikQueryKey extraCallbackB;

    public final boolean skipLoadC;
    public final DrateVikQueryKey extraCallbackC;

    @Override
    public final void run() {
        int requestId = this.moduleId;
        try {
            // This changes the calling thread's priority, and the thread keeps it after run
            // returns, including any later tasks run on the same pooled thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Every step stops as soon as a newer request has superseded this one.
            if (!this.loader.isLatestRequest(requestId)) return;
            if (!this.skipFirstLoad) {
                this.loader.refreshTimeData(this.firstVersion, this.firstTimestamp, null, -1, true, requestId, this.firstCallback);
            }
            if (!this.loader.isLatestRequest(requestId)) return;
            if (!this.skipSecondLoad) {
                this.loader.refreshSecondData(this.secondVersion, this.secondTimestamp, null, -1, true, requestId, this.secondCallback);
            }
            if (!this.loader.isLatestRequest(requestId)) return;
            // Example: skipExtraLoad false and hasExtraLoad true passes extraCallbackA; either
            // condition failing passes null instead.
            DrateVikQueryKey extraA = (!this.skipExtraLoad && this.hasExtraLoad) ? this.extraCallbackA : null;
            DrateVikQueryKey extraB = (!this.skipLoadB && this.loadEnabled) ? this.extraCallbackB : null;
            // With loadEnabled false both B and C become null, whatever their skip flags are.
            DrateVikQueryKey extraC = (!this.skipLoadC && this.loadEnabled) ? this.extraCallbackC : null;
            // This call is made whenever the request is still current, even if all three extras
            // are null.
            this.loader.refreshCoinTypeData(-1, Integer.valueOf(requestId), extraA, extraB, extraC);
        } catch (Throwable th) {
            // Catching Throwable also covers Errors thrown on this background thread.
            DrateVikViewModel.logError("ensureCurrentModuleDataAsync.background", th);
        }
    }
}
