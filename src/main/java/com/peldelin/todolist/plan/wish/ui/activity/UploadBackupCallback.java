/*
 * OkHttp calls this on a worker thread when the backup upload ends. onFailure and any response
 * that is not a parsed answer with code "200" end in finish(false). Success first publishes the
 * answer and deletes the local file, then calls finish(true), which hides the loading view on the
 * UI thread and shows the matching toast.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.view.View;

import app.toast.ToastHelper;

import com.google.gson.Gson;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;

import java.io.File;
import java.io.IOException;

import account.LoginManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to a backup upload: on success the server's new backup list replaces the shown one
 * and the local zip is deleted; either way the loading view hides and a toast tells the outcome.
 */
public final class UploadBackupCallback implements Callback {
    public final BackupActivity.UploadBackupTask task;
    public final File file;

    public UploadBackupCallback(BackupActivity.UploadBackupTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        finish(false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        DownloadRespDto answer = null;
        // The body is closed even when parsing throws; bad JSON and read errors leave answer null,
        // which counts as a failure.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                answer = new Gson().fromJson(body.string(), DownloadRespDto.class);
            }
        } catch (RuntimeException | IOException e) {
            answer = null;
        }
        boolean ok = answer != null && "200".equals(answer.getCode());
        if (ok) {
            // postValue hands the new list across from this worker thread, so observers get it on
            // the main thread.
            LoginManager.instance.backupInfo.postValue(answer);
            // The file is removed only after a confirmed upload, so a failed attempt keeps it for
            // another try; the result of delete is ignored.
            file.delete();
        }
        finish(ok);
    }

    private void finish(boolean ok) {
        // The activity comes from the upload task, so the loading view hidden is that task's
        // screen.
        BackupActivity activity = task.owner();
        activity.runOnUiThread(() -> {
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
        });
        if (ok) {
            ToastHelper.showSuccess("备份已上传至云端", false);
        } else {
            ToastHelper.showError("上传失败，请稍后重试！", false);
        }
    }
}
