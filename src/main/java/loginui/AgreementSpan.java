/*
 * Makes a tappable text span that opens the online long-text page and uses the CONTENT_TYPE extra
 * to tell it which text to show.
 */
package loginui;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.peldelin.todolist.plan.wish.feature.privacy.OnlineLongTextPageActivity;

/** A link in the agreement line: kind 0 opens the privacy policy, kind 1 the user agreement. */
public final class AgreementSpan extends ClickableSpan {

    private final Activity activity;
    private final int kind;

    public AgreementSpan(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, OnlineLongTextPageActivity.class);
        // Any kind other than 0, not only 1, opens the user agreement text.
        intent.putExtra("CONTENT_TYPE", kind == 0 ? "POLICY_PRIVACY" : "POLICY_USER");
        // Starts from the given activity, so the page joins that activity's task.
        activity.startActivity(intent);
    }
}
