package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.peldelin.todolist.plan.wish.R;

/** Coin reward field of the habit editor (ClickRouter kind 8 takes it as its target). */
public class CoinRewardInputView extends EditText {

    public CoinRewardInputView(Context context) {
        this(context, null);
    }

    public CoinRewardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        setHint(R.string.editor_coin_hint);
    }
}
