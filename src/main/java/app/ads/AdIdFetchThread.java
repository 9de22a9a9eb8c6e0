/*
 * Starts itself on construction and waits up to timeoutMillis on a one-count latch. If the wait
 * times out or is interrupted while the client is still reachable, it calls zza on the client and
 * sets finished. Counting the latch down before the timeout lets the thread end without touching
 * the client.
 */
package app.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdFetchThread extends Thread {
    public final WeakReference clientRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean finished;

    public AdIdFetchThread(AdvertisingIdClient client, long timeoutMillis) {
        // Held weakly so this thread does not keep the client alive; a collected client turns both
        // the timeout and the interrupt path into no-ops.
        clientRef = new WeakReference(client);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        finished = false;
        start();
    }

    @Override
    public final void run() {
        Object client;
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                client = clientRef.get();
                if (client != null) {
                    ((AdvertisingIdClient) client).zza();
                    finished = true;
                }
            }
        } catch (InterruptedException ie) {
            client = clientRef.get();
            if (client != null) {
                ((AdvertisingIdClient) client).zza();
                finished = true;
            }
        }
    }
}
