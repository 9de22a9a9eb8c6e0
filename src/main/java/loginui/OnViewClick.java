package loginui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lp.channel.china.account.LoginAccountActivity;
import com.peldelin.todolist.plan.wish.R;

import session.LoginSession;

/**
 * The login screen's actions, chosen by kind: 0 the primary sign-in button, 1 the WeChat card,
 * 2 the QQ card (each needs the agreement box ticked first; the primary button hands to the open
 * channel session's sign-in, otherwise the screen says that sign-in is unavailable), 3 the
 * sign-in result: a success closes the screen.
 */
public final class OnViewClick implements View.OnClickListener, Observer<Object> {

    private final LoginAccountActivity activity;
    private final int kind;

    public OnViewClick(LoginAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.agreeCheckBox != null && !activity.agreeCheckBox.isChecked()) {
            Toast.makeText(activity, R.string.cn_agree_first, Toast.LENGTH_SHORT).show();
            return;
        }
        if (kind == 0 && LoginSession.instance != null) {
            LoginSession.instance.handle.loginHW(activity);
            return;
        }
        Toast.makeText(activity, R.string.cn_sign_in_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 3 && Boolean.TRUE.equals(value)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
