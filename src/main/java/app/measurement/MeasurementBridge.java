/*
 * Implements MeasurementApi by forwarding each call to one shared service object. Submit methods
 * wrap their arguments in a task and hand it to the service's b method. Fetch methods pass a new
 * D_2 into a V_2 task whose last int selects the request, then return what x yields on that D_2.
 * Query methods call the service directly and return its result unchanged.
 */
package app.measurement;

import analytics.MeasurementApi;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.D_2;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.d0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MeasurementBridge implements MeasurementApi {
	public final d0_2 service;

	public MeasurementBridge(d0_2 service) {
		this.service = service;
	}

	@Override
	public final String fetchQuickString() {
        D_2 result = new D_2();
        d0_2 v3PlusService = this.service;
        // Request 1 is the only one read with an argument of 50; the other fetches use 500.
        v3PlusService.b(new V_2(v3PlusService, result, 1));
        return result.x(50L);
	}

	@Override
	public final String fetchKindFourString() {
        D_2 result = new D_2();
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new V_2(v3PlusService, result, 4));
        return result.x(500L);
	}

	@Override
	public final void submitKindZeroTask(String s) {
        d0_2 v3PlusService = this.service;
        // The trailing 0 or 1 is all that separates this call from submitKindOneTask.
        v3PlusService.b(new U_2(v3PlusService, s, 0));
	}

	@Override
	public final void submitBundleTask(String s, String s2, Bundle bundle) {
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new S_2(v3PlusService, s, s2, bundle, 0));
	}

	@Override
	public final List queryList(String str, String str2) {
		return service.e(str, str2);
	}

	@Override
	public final Map queryMap(String str, String str2, boolean z) {
		return service.f(str, str2, z);
	}

	@Override
	public final void submitKindOneTask(String s) {
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new U_2(v3PlusService, s, 1));
	}

	@Override
	public final int queryCount(String s) {
		return service.c(s);
	}

	@Override
	public final String fetchKindThreeString() {
        D_2 result = new D_2();
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new V_2(v3PlusService, result, 3));
        return result.x(500L);
	}

	@Override
	public final void submitBundle(Bundle bundle) {
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new Q_2(v3PlusService, bundle, 0));
	}

	@Override
	public final void submitFlaggedBundleTask(String s, String s2, Bundle bundle) {
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new W_2(v3PlusService, s, s2, bundle, true));
	}

	@Override
	public final long generateId() {
        Long l;
        D_2 result = new D_2();
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new V_2(v3PlusService, result, 2));
        // The value comes from c(500) on the D_2, checked by D_2.y against Long.class; a null here
        // falls through to the local fallback.
        l = (Long) D_2.y(result.c(500L), Long.class);
        if (l == null) {
            // 没有结果时用随机数加自增计数兜底
            long nanoTime = System.nanoTime();
            v3PlusService.b.getClass();
            // The seed XORs wall-clock millis with nanoTime. The counter f is pre-incremented on
            // each fallback, so two fallbacks that drew the same random value still differ, e.g.
            // counter 4 then 5 gives random+5 and random+6.
            long currentTimeMillis = System.currentTimeMillis() ^ nanoTime;
            long random = new Random(currentTimeMillis).nextLong();
            return random + ++v3PlusService.f;
        }
        return (long) l;
	}

	@Override
	public final String fetchKindZeroString() {
        D_2 result = new D_2();
        d0_2 v3PlusService = this.service;
        v3PlusService.b(new V_2(v3PlusService, result, 0));
        return result.x(500L);
	}
}
