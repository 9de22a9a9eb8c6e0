/*
 * Property-change callback for the habit form, whose behaviour on a change depends on the
 * constructor's argument order. The (binding, viewModel) order gives mode 0, which rebuilds the
 * hint text from the seek bar progress and coinsText. The (viewModel, binding) order gives mode 1,
 * which copies randomRangeMax into both randomRangeValue and the seek bar.
 */
package app.velleno.callbacks;

import app.binding.HabitFormBinding;

/**
 * The constructor's argument order picks the mode, which decides what onPropertyChanged does on a change.
 */
public final class ProgressBinding extends androidx.databinding.Observable.OnPropertyChangedCallback {
    public final VelleNoViewModel viewModel;
    public final HabitFormBinding binding;
    public final int mode;

    public ProgressBinding(HabitFormBinding binding, VelleNoViewModel viewModel) {
        super();
        mode = 0;
        this.binding = binding;
        this.viewModel = viewModel;
    }

    public ProgressBinding(VelleNoViewModel viewModel, HabitFormBinding binding) {
        super();
        mode = 1;
        this.viewModel = viewModel;
        this.binding = binding;
    }

    @Override
    public final void onPropertyChanged(androidx.databinding.Observable observable, int i) {
        switch (mode) {
            case 0: {
                VelleNoViewModel vm = this.viewModel;
                HabitFormBinding b = this.binding;
                String text = android.support.v4.media.session.a_2.y(b.progressSeekBar.getProgress(), (String) vm.coinsText.get());
                b.hintText.setText(text);
                break;
            }
            default: {
                VelleNoViewModel vm = this.viewModel;
                Integer value = (Integer) vm.randomRangeMax.get();
                // A null maximum leaves both the view model and the bar unchanged.
                if (value != null) {
                    int v = value.intValue();
                    vm.randomRangeValue.set(v);
                    // The same value goes to the view model and the bar so they agree. A maximum
                    // of 50 sets randomRangeValue to 50 and the progress to 50.
                    this.binding.progressSeekBar.setProgress(v);
                }
            }
        }
    }
}
