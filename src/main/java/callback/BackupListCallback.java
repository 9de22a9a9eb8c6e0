/*
 * Runs on OkHttp's callback thread. It parses the response body as JSON and publishes it only when
 * the answer's own code matches; a failed request, a bad status or a parse error is dropped
 * without notice.
 */
package callback;

import com.google.gson.Gson;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;
import com.peldelin.todolist.plan.wish.ui.activity.BackupActivity;

import java.io.IOException;

import account.LoginManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The server's list of the user's cloud backups: a good answer becomes LoginManager's backupInfo. */
public final class BackupListCallback implements Callback {
    public final BackupActivity activity;

    public BackupListCallback(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Try-with-resources closes the body on every path, including the early return.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                return;
            }
            // Malformed JSON makes Gson throw a runtime exception, which the catch below swallows.
            DownloadRespDto answer = new Gson().fromJson(body.string(), DownloadRespDto.class);
            // HTTP success alone is not enough. For example, a 200 response whose payload code is
            // "500" posts nothing.
            if (answer != null && "200".equals(answer.getCode())) {
                // postValue is needed because this is not the main thread, where setValue would be
                // required.
                LoginManager.instance.backupInfo.postValue(answer);
            }
        } catch (RuntimeException ignored) {
        }
    }
}
