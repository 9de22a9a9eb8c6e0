/*
 * Wraps an upstream f_2. When a is called, it hands the upstream a collector, chosen by mode, that
 * wraps the downstream collector, and passes the continuation through unchanged. Mode 0 uses
 * PagingMapCollector, mode 1 uses SpecialPagingMapCollector, and any other value uses e0_2.
 */
package com.peldelin.todolist.plan.wish.dranenix;

import app.coroutine.UnitSingleton;

import util2.c_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.e0_2;
import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.g;

public final class MoodFlowTransform implements f_2 {
    public final f_2 upstream;
    public final int mode;

    @Override
    public final Object a(g collector, c_2 cont) {
        switch (mode) {
            case 0:
                PagingMapCollector pagingMapCollector = new PagingMapCollector(collector);
                Object result = upstream.a(pagingMapCollector, cont);
                // COROUTINE_SUSPENDED must be returned as is, so the caller knows the upstream
                // call suspended; any other result means it finished and is replaced by the Unit
                // value.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitSingleton.INSTANCE;
                }
                return result;
            case 1:
                SpecialPagingMapCollector mapCollector = new SpecialPagingMapCollector(collector);
                Object mapped = upstream.a(mapCollector, cont);
                if (mapped != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitSingleton.INSTANCE;
                }
                return mapped;
            default:
                e0_2 collector2 = new e0_2(collector);
                Object emitted = upstream.a(collector2, cont);
                if (emitted != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitSingleton.INSTANCE;
                }
                return emitted;
        }
    }

    /**
     * mode is fixed at construction, so one instance always applies the same wrapping.
     */
    public MoodFlowTransform(f_2 upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }
}
