/*
 * OkHttp calls this on its own worker thread once the download request ends. A transport error, a
 * non-2xx status, a code other than "200", an empty file list and unreadable content all reach
 * fail. A good answer is decoded to bytes, written to a fresh file in the backup folder, and only
 * then handed to RestoreBackupTask on the UI thread.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.util.Base64;
import android.view.View;

import app.toast.ToastHelper;

import com.google.gson.Gson;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to a cloud-backup download: the backup (base64 in the first file entry) is written
 * to the backup folder and restored from there; a failed download hides the loading view and
 * says so.
 */
public final class DownloadBackupCallback implements Callback {
    public final BackupActivity activity;

    public DownloadBackupCallback(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        byte[] bytes = null;
        // Try-with-resources closes the body on every path; body.string() reads the whole response
        // into memory.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                DownloadRespDto answer = new Gson().fromJson(body.string(), DownloadRespDto.class);
                // Writing "200".equals puts the constant first, so a null code counts as a failure
                // instead of throwing.
                if (answer != null && "200".equals(answer.getCode()) && answer.getData() != null) {
                    List<DownloadRespDto.DataBean.FileInfoListBean> files = answer.getData().getFileInfoList();
                    // instanceof is false for null too, so a missing file field ends in fail.
                    if (files != null && !files.isEmpty() && files.get(0).getFile() instanceof String) {
                        bytes = Base64.decode((String) files.get(0).getFile(), Base64.DEFAULT);
                    }
                }
            }
        } catch (RuntimeException | IOException e) {
            // Malformed JSON from Gson and bad base64 from Base64.decode are runtime exceptions;
            // both land here and end in fail.
            bytes = null;
        }
        if (bytes == null) {
            fail();
            return;
        }
        File folder = new File(app.AppUtils.getBackupDir(activity));
        // The boolean mkdirs returns is ignored; if the folder cannot be made, opening the stream
        // below throws and fail runs.
        folder.mkdirs();
        // The millisecond timestamp gives each download its own name, so a later download does not
        // overwrite an earlier file.
        File backupFile = new File(folder, "download_" + System.currentTimeMillis() + ".bak");
        try (FileOutputStream out = new FileOutputStream(backupFile)) {
            out.write(bytes);
        } catch (IOException e) {
            fail();
            return;
        }
        String path = backupFile.getAbsolutePath();
        // Views and the AsyncTask-style restore must start on the main thread, hence
        // runOnUiThread.
        activity.runOnUiThread(() -> activity.new RestoreBackupTask().execute(path, true));
    }

    private void fail() {
        // Only the view change is posted to the main thread; the toast is shown from the calling
        // thread.
        activity.runOnUiThread(() -> {
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
        });
        ToastHelper.showError("下载失败，请稍后重试！", false);
    }
}
