/*
 * Edits a wish from an optional WishWithRecordEntity passed in the intent. onCreate inflates a
 * data-bound form and obtains an EditWishViewModel. It fills the icon and card colour from the
 * entity or from the icon repository's defaults, and keeps viewModel.iconPath and iconThemeColor
 * in step with what is shown. It then observes the view model's events and wires clicks, radio
 * groups and the editor action. onActivityResult brings picked icons and colours back into the
 * view and view model. onPause hides the keyboard and, when finishing, clears the shared tooltip
 * state.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish;

import app.core.CardDialogHelper;

import app.auth.AuthHttpHelper;

import app.profile.ProfileInstallerCallback;

import app.velleno.callbacks.WishViewModelFactory;
import app.velleno.callbacks.EditorActionHandler;
import app.velleno.callbacks.AppObserver;
import app.velleno.callbacks.HabitsPropertyListener;

import app.wish.edit.EditWishViewModel;
import app.wish.edit.EditWishClickListener;
import app.wish.edit.WishRadioListener;
import app.wish.edit.WishObserver;

import android.widget.PopupWindow;

import popup.TooltipHolder;

import app.dratevik.event.IconThemeColorBean;

import app.icons.IconRepository;

import app.analytics.Analytics;

import app.runnables.LayoutRunnable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Z_2;

import com.bumptech.glide.b_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base2.BaseActivity;

import app.binding.ReminderFormBinding;

import app.privivik.CoinIcons;

/*
 * 该 Activity 用于编辑 “愿望（Wish）”
 * */
public class EditWishActivity extends BaseActivity {
    public EditWishViewModel viewModel;
    /**
     * Request code for the second result path; results with request code 1 are handled separately
     * as icon picks.
     */
    public final int requestCode = 30001;
    public static final int DEFAULT_INDEX;
    public final CardDialogHelper pickerHelper = new CardDialogHelper();
    public final AuthHttpHelper debounceHandler = new AuthHttpHelper(5);
    /**
     * Assigned in onCreate by DataBindingUtil; getView dereferences it, so it must not be called
     * before onCreate.
     */
    public ReminderFormBinding binding;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final View getView() {
        return binding.panelFive;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (intent != null) {
                // Both extras are read as strings; when the colour id is absent, the card keeps
                // its current colour.
                String s = intent.getStringExtra("RESULT_SELECTICONPATH");
                String iconColor = intent.getStringExtra("RESULT_SELECT_ICON_THEME_ID");

                b_2.c(EditWishActivity.this)
                        .h(EditWishActivity.this)
                        .n(Uri.parse(s))
                        .v(binding.iconOne);

                if (iconColor != null) {
                    ProfileInstallerCallback lock = IconRepository.lock;
                    IconThemeColorBean iconThemeColorBean =
                            lock.getInstance(EditWishActivity.this).getThemeByName(iconColor);
                    // An unknown theme name yields null and leaves the card colour unchanged,
                    // though the name is still stored in the view model below.
                    if (iconThemeColorBean != null) {
                        binding.cardView.setCardBackgroundColor(iconThemeColorBean.lessColor);
                    }
                }

                // Stores the picked path and theme id, so the view model holds what the screen now
                // shows.
                EditWishViewModel editWishViewModel = viewModel;
                if (editWishViewModel != null) {
                    editWishViewModel.iconPath = s;
                    editWishViewModel.iconThemeColor = iconColor;
                }
            }
        } else if (requestCode == this.requestCode) {
            if (intent != null) {
                // Results for 30001 are passed, with the view model, to d_2.i; a null intent is
                // ignored.
                d_2.i(intent, viewModel);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logScreenView("EditWishActivity");

        /* 1) 初始化 UI */
        WishWithRecordEntity wishWithRecordEntity =
                (WishWithRecordEntity) getIntent().getSerializableExtra("wishentity_extra");
        // The binding must exist before the next line, which reads panelFive from it.
        binding = ((ReminderFormBinding) DataBindingUtil.setContentView(this, R.layout.activity_addwish));
        c_2.F(EditWishActivity.this, binding.panelFive, this, false);
        // The factory receives 1 and the possibly null entity, and the view model is obtained
        // through Z_2.k with this activity.
        viewModel = (EditWishViewModel) Z_2.k(this, new WishViewModelFactory(1, wishWithRecordEntity))
                .r(EditWishViewModel.class);

        /* 2) 输入框的键盘动作监听 */
        final byte inputFieldPosition = 2;
        binding.startInput.setOnEditorActionListener(new EditorActionHandler(this, inputFieldPosition));

        ProfileInstallerCallback lock = IconRepository.lock;

        /* 3) 图标初始化（有旧数据或默认值）*/
        if (wishWithRecordEntity != null && wishWithRecordEntity.getWishEntity().getIcon_path() != null && wishWithRecordEntity.getWishEntity().getIcon_path().length() != 0) {
            b_2.c(this).h(this).n(Uri.parse(wishWithRecordEntity.getWishEntity().getIcon_path())).v(binding.iconOne);
            EditWishViewModel editWishViewModel2 = viewModel;
            if (editWishViewModel2 != null) {
                editWishViewModel2.iconPath = wishWithRecordEntity.getWishEntity().getIcon_path();
            }
        } else {
            String name = lock.getInstance(this).findDefaultIcon(false).getIconPath();
            b_2.c(this).h(this).k(Drawable.class).y(name).v(binding.iconOne);
            EditWishViewModel editWishViewModel3 = viewModel;
            if (editWishViewModel3 != null) {
                editWishViewModel3.iconPath = name;
            }
        }
        // The colour is resolved independently of the icon: a missing or empty theme name uses the
        // default theme's lessColor and id, and otherwise the stored name is looked up.
        if (wishWithRecordEntity == null || wishWithRecordEntity.getWishEntity().getIcon_theme_color() == null || wishWithRecordEntity.getWishEntity().getIcon_theme_color().length() == 0) {
            IconThemeColorBean defaultTheme = lock.getInstance(this).getDefaultTheme();
            CardView cardView = binding.cardView;
            cardView.setCardBackgroundColor(defaultTheme.lessColor);
            EditWishViewModel editWishViewModel5 = viewModel;
            if (editWishViewModel5 != null) {
                String id = lock.getInstance(this).getDefaultTheme().id;
                editWishViewModel5.iconThemeColor = id;
            }
        } else {
            String color = wishWithRecordEntity.getWishEntity().getIcon_theme_color();
            IconThemeColorBean themeByName = lock.getInstance(this).getThemeByName(color);
            CardView cardView2 = binding.cardView;
            cardView2.setCardBackgroundColor(themeByName.lessColor);
            EditWishViewModel editWishViewModel6 = viewModel;
            if (editWishViewModel6 != null) {
                editWishViewModel6.iconThemeColor = color;
            }
        }

        /* 4) LiveData 监听 */
        binding.setViewModel(viewModel);
        viewModel.toastEvent.e(this, new AppObserver(1));

        // 单选按钮监听
        binding.radioGroupTwo.setOnCheckedChangeListener(
                new WishRadioListener(this, 0));

        // The three WishObserver instances differ only by the second argument, 0, 1 and 2, one for
        // each event.
        viewModel.dialogEvent.e(this, new WishObserver(this, 0));

        viewModel.closeEvent.e(this, new WishObserver(this, 1));

        viewModel.refreshEvent.e(this, new WishObserver(this, 2));

        viewModel.resultEvent.e(this, new AppObserver(2));

        /* 5) 图标点击事件 */
        binding.iconOne.setOnClickListener(new EditWishClickListener(this, 1));
        binding.iconThree.setOnClickListener(new EditWishClickListener(this, 2));
        binding.radioGroupOne.setOnCheckedChangeListener(new WishRadioListener(this, 1));

        /* 6) 头部区域的点击事件 */
        binding.headerLayout.setOnClickListener(new EditWishClickListener(this, 0));
        // The runnable runs on the UI thread after onCreate returns.
        binding.headerLayout.post(new LayoutRunnable(22, this));
        // HabitsPropertyListener runs whenever the observable isEditing field changes.
        viewModel.isEditing.addOnPropertyChangedCallback(new HabitsPropertyListener(1, this));

        if (wishWithRecordEntity != null) {
            // The list holds only iconTwo, so the loops below set the coin icon on that one view.
            ArrayList iconViews = new ArrayList();
            iconViews.add(binding.iconTwo);
            List allIcons = CoinIcons.ALL;
            CoinTypeEntity coinTypeEntity = wishWithRecordEntity.coinTypeEntity;
            if (coinTypeEntity != null) {
                String icon = coinTypeEntity.getIcon();
                if (icon != null) {
                    // The coin type's icon name is resolved to a drawable resource; when there is
                    // no coin type or no icon name, the fixed name ic_coin_type01 is used instead.
                    int res = CoinIcons.findIconRes(icon);
                    Iterator it = iconViews.iterator();
                    while (it.hasNext()) {
                        ImageView imgView = (ImageView) it.next();
                        imgView.setImageResource(res);
                    }
                    // Returning skips the default-icon loop; nothing else follows in onCreate.
                    return;
                }
            }
            // 没有币种图标时使用默认图标
            int res = CoinIcons.findIconRes("ic_coin_type01");
            Iterator it = iconViews.iterator();
            while (it.hasNext()) {
                ImageView imgView = (ImageView) it.next();
                imgView.setImageResource(res);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Object sys = getSystemService(INPUT_METHOD_SERVICE); // 获得输入法服务管理器
        InputMethodManager imm = (InputMethodManager) sys;
        // peekDecorView returns null when the window has no decor yet, and then there is no window
        // token to hide the keyboard from.
        View peek = getWindow().peekDecorView();// 获取窗口的 DecorView
        if (peek != null) {
            imm.hideSoftInputFromWindow(peek.getWindowToken(), 0);// 隐藏输入法
        }
        // Tooltip state lives in static TooltipHolder fields, so it is cleared only when this activity
        // is finishing, not on a plain pause.
        if (isFinishing()) {
            PopupWindow h = TooltipHolder.currentTooltip;
            if (h != null) {
                // dismiss is wrapped so that an exception from it does not stop the static fields
                // from being cleared.
                try {
                    h.dismiss();
                } catch (Exception ignored) {
                }
                TooltipHolder.currentTooltip = null;
            }

            // Resetting these drops the static references they hold, so the objects they point to
            // are no longer kept reachable through them.
            TooltipHolder.tooltipShowing = false;
            TooltipHolder.tooltipAnchor = null;
            TooltipHolder.tooltipContext = null;
        }
    }
}
