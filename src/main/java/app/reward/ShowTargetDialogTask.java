/*
 * The two constructors differ only in parameter order, and that order sets the mode: (scope,
 * manager) gives 0 and (manager, scope) gives 1. A mode-0 call builds a mode-1 task over the same
 * manager and scope and launches WaitForDialogDismissLambda with it in the lifecycle scope. Both
 * launch calls pass null, null and 3 the same way.
 */
package app.reward;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.coroutine.UnitSingleton;

import coroutine.CoroutineLauncher;

import kotlin.jvm.functions.Function0;

// mode 0：在生命周期作用域内启动等待协程，之后交给 mode 1 的任务；
// mode 1：状态未保存且还没有 "targetDialog" 时，启动显示目标对话框的协程。
public final class ShowTargetDialogTask implements Function0 {
    public final FragmentManager fragmentManager;
    public final LifecycleCoroutineScopeImpl lifecycleScope;
    public final int mode;

    public ShowTargetDialogTask(LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, FragmentManager fragmentManager) {
        this.mode = 0;
        this.lifecycleScope = lifecycleCoroutineScopeImpl;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Arguments are swapped here on purpose to reach the mode-1 constructor; passing
                // them in the mode-0 order would nest another waiting task instead.
                ShowTargetDialogTask showDialogTask = new ShowTargetDialogTask(this.fragmentManager, this.lifecycleScope);
                CoroutineLauncher.launch(this.lifecycleScope, null, null, new WaitForDialogDismissLambda(showDialogTask, this.fragmentManager, null), 3);
                return UnitSingleton.INSTANCE;
            }
            default: {
                LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.lifecycleScope;
                FragmentManager fragmentManager = this.fragmentManager;
                // Both checks run when invoke is called, not when the launched coroutine runs: a
                // saved state or an existing fragment tagged targetDialog means nothing is
                // launched.
                if (!fragmentManager.isStateSaved()) {
                    if (fragmentManager.findFragmentByTag("targetDialog") == null) {
                        CoroutineLauncher.launch(lifecycleCoroutineScopeImpl, null, null, new ShowTargetDialogLambda(fragmentManager, lifecycleCoroutineScopeImpl, null), 3);
                    }
                }
                return UnitSingleton.INSTANCE;
            }
        }
    }

    public ShowTargetDialogTask(FragmentManager fragmentManager, LifecycleCoroutineScopeImpl lifecycleScope) {
        this.mode = 1;
        this.fragmentManager = fragmentManager;
        this.lifecycleScope = lifecycleScope;
    }
}
