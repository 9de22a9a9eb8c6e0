/*
 * Binds a list of DelayDataBean records to delayed-task rows in a dialog. The count override
 * reports the list size, or zero for a null list. The create override inflates a row into a
 * DelayItemViewHolder, and the bind override fills that holder. It sets the title and delay count,
 * a rounded background in the habit's theme color, an optional fine pill, and an action pill
 * styled by the record's resolution. Pixel sizes come from dp, which scales by display density.
 */
package app.group.list;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.b_2;
import com.peldelin.todolist.plan.wish.data.entity.DelayDataBean;
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity;

import app.click.ClickDispatcher;
import app.privivik.CoinIcons;
import app.icons.IconRepository;
import app.lifecycle.SharedUtils;
import H.i_2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

import y0.O_2;
import y0.n0_2;

public final class DelayTaskAdapter extends O_2 {
    public final DelayTaskDialogActivity context;
    public final List<DelayDataBean> items;
    public final DelayTaskDialogActivity dialogActivity;

    public DelayTaskAdapter(DelayTaskDialogActivity delayTaskDialogActivity, List list, DelayTaskDialogActivity delayTaskDialogActivity2) {
        this.context = delayTaskDialogActivity;
        this.items = list;
        this.dialogActivity = delayTaskDialogActivity2;
    }

    @Override
    public final int c() {
        List list = this.items;
        // A null list is reported as empty rather than failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void i(n0_2 habitViewHolder, int i) {
        DelayItemViewHolder delayItemViewHolder = (DelayItemViewHolder) habitViewHolder;
        DelayDataBean delayDataBean = (DelayDataBean) this.items.get(i);
        delayItemViewHolder.titleText.setText(delayDataBean.getHabitsEntity().getContent());
        float parseFloatLoose = SharedUtils.parseFloatLoose(delayDataBean.getHabitsEntity().getReduce_coin_per());
        float delay_times = delayDataBean.getDelay_times();
        // The fine is delay times multiplied by the per-delay coin reduction. It is computed on
        // the decimal string forms of both floats, so 3 delays at 0.5 give exactly 1.5.
        float floatValue = new BigDecimal(Float.toString(delay_times)).multiply(new BigDecimal(Float.toString(parseFloatLoose))).floatValue();
        delayItemViewHolder.subtitleText.setText(this.context.getString(2132017438, new Object[]{delayDataBean.getDelay_times()}));
        // The tag is VISIBLE (0) only when the habit's target is flagged non-interruptible;
        // otherwise it is GONE (8).
        delayItemViewHolder.tagText.setVisibility(delayDataBean.getHabitsEntity().getBoolIsTargetNonInterruptible().booleanValue() ? 0 : 8);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, rounded here with a 12 dp radius.
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius((float) dp(12));
        gradientDrawable.setColor(IconRepository.lock.getInstance(this.context).getThemeByName(delayDataBean.getHabitsEntity().getIcon_theme_color()).normalColor);
        delayItemViewHolder.background.setBackground(gradientDrawable);
        // A fine of zero or less hides the whole pill.
        if (floatValue > 0.0f) {
            delayItemViewHolder.rewardLayout.setVisibility(0);
            TextView textView = delayItemViewHolder.rewardText;
            StringBuilder sb = new StringBuilder("-");
            float abs = Math.abs(floatValue);
            long j = (long) abs;
            String valueOf;
            // Whole amounts print without a decimal point, so 2.0 shows as "-2". Otherwise
            // trailing zeros are stripped and toPlainString avoids exponent form, so 1.50 shows as
            // "-1.5".
            if (abs == ((float) j)) {
                valueOf = String.valueOf(j);
            } else {
                BigDecimal decimal = new BigDecimal(String.valueOf(abs));
                valueOf = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros()).toPlainString();
            }
            sb.append(valueOf);
            textView.setText(sb.toString());
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(0);
            // A 999 dp radius rounds both ends fully, giving a pill shape at any row height.
            gradientDrawable2.setCornerRadius((float) dp(999));
            gradientDrawable2.setColor(i_2.c(this.context, 2131099804));
            delayItemViewHolder.rewardLayout.setBackground(gradientDrawable2);
            delayItemViewHolder.rewardText.setTextColor(i_2.c(this.context, 2131099805));
            CoinIcons.setCoinIconByUuid(delayDataBean.getHabitsEntity().getFineCoinTypeUUID(), Collections.singletonList(delayItemViewHolder.rewardIcon));
        } else {
            delayItemViewHolder.rewardLayout.setVisibility(8);
        }
        // The resolution picks the label (i2), text color (i3), fill (i5) and stroke (i4).
        // "exemption" and "later" have their own sets; any other value, including null, keeps the
        // defaults because equals is called on the literal.
        String resolution = delayDataBean.getResolution();
        int i2 = 2132017442;
        int i3 = 2131099797;
        int i4 = 2131099796;
        int i5 = 2131099795;
        if ("exemption".equals(resolution)) {
            i2 = 2132017440;
            i3 = 2131099793;
            i5 = 2131099791;
            i4 = 2131099792;
        } else if ("later".equals(resolution)) {
            i2 = 2132017444;
            i3 = 2131099800;
            i5 = 2131099798;
            i4 = 2131099799;
        }
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setShape(0);
        gradientDrawable3.setCornerRadius((float) dp(999));
        gradientDrawable3.setColor(i_2.c(this.context, i5));
        gradientDrawable3.setStroke(dp(1), i_2.c(this.context, i4));
        delayItemViewHolder.actionLayout.setBackground(gradientDrawable3);
        delayItemViewHolder.actionText.setText(i2);
        delayItemViewHolder.actionText.setTextColor(i_2.c(this.context, i3));
        delayItemViewHolder.actionSubText.setTextColor(i_2.c(this.context, i3));
        // A new ClickDispatcher with this adapter, code 7 and the holder replaces the previous
        // listener on each bind, so a reused holder never keeps an old row's listener.
        delayItemViewHolder.actionLayout.setOnClickListener(new ClickDispatcher(this, 7, delayItemViewHolder));
        // A null or empty icon path loads a fixed drawable resource through Glide; otherwise the
        // path is parsed as a URI and loaded.
        if (delayDataBean.getHabitsEntity().getIcon_path() == null || delayDataBean.getHabitsEntity().getIcon_path().length() <= 0) {
            b_2.c(this.context).f(this.context).o(2131231045).v(delayItemViewHolder.iconImage);
        } else {
            b_2.c(this.context).f(this.context).n(Uri.parse(delayDataBean.getHabitsEntity().getIcon_path())).v(delayItemViewHolder.iconImage);
        }
    }

    @Override
    public final n0_2 k(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the row itself.
        return new DelayItemViewHolder(LayoutInflater.from(this.context).inflate(2131558552, viewGroup, false));
    }

    public final int dp(int i) {
        // Example: 12 dp at density 2.75 gives 33 px after rounding.
        return Math.round(((float) i) * this.context.getResources().getDisplayMetrics().density);
    }
}
