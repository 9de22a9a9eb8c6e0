/*
 * This screen offers four backup actions: upload a zipped backup to the server, share one through
 * a send intent, restore the newest cloud backup, and restore from a file the user picks. A local
 * restore first copies the picked document into the cache directory and then runs
 * RestoreBackupTask. That task unzips the archive into a timestamped folder, copies it over the
 * app's data directory, deletes the calendar events recorded in the old habits, and adds new
 * events for the restored active habits. Observers registered in onCreate fill downloadResp and
 * backupTimeView. The click handlers read that state, and loadingView is shown before each
 * background job starts.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.BackupEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;
import com.peldelin.todolist.plan.wish.util.NetworkHelp;
import com.peldelin.todolist.plan.wish.util.ServerUrl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import utils.DateUtils;
import utils.DialogUtils;
import utils.FileUtils;
import utils.PermissionCallback;
import utils.ThreadUtils;

import app.AppUtils;

import app.base2.BaseActivity;

import callback.BackupListCallback;

import android.support.v4.media.session.ClickUtils;

import app.habits.HabitsRepository;
import account.LoginManager;

import permission.Permission;
import app.permission.PermissionRequester;

import refresh.DataRefresher;

import app.calendar.CalendarEvent;
import calendar.CalendarUtils;
import reminder.CalendarReminder;

import toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okio.ByteString;

import skin.support.content.res.SkinCompatResources;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

public class BackupActivity extends BaseActivity {
    /**
     * Found in onCreate; the null checks cover any code that runs before that lookup.
     */
    public View loadingView;
    public static final int defaultRequestCode = 0;
    /**
     * Passed to startActivityForResult by the local-restore click and matched again in
     * onActivityResult.
     */
    public int pickFileRequestCode = 101;
    /**
     * Holds the latest list emitted by the backup DAO observer registered in onCreate.
     */
    public List<BackupEntity> backupEntities;
    /**
     * Stays null until the backupInfo observer fires. The download click treats null as a network
     * failure and an empty file list as "no backup found".
     */
    public DownloadRespDto downloadResp;
    public TextView backupTimeView;
    /**
     * Built with the no-arg constructor, so it posts to the thread that created the activity;
     * onSuccess uses it to report a failed import.
     */
    public Handler handler = new Handler();

    @Override
    public View getView() {
        return findViewById(R.id.backup_root);
    }


    /**
     * Builds a PermissionRequester scoped to the first two entries of Permission.Group.STORAGE and
     * gives it a PermissionCallback that wraps the runnable. The `self` argument is not used.
     * Arrays.copyOf pads with null if the group has fewer than two entries.
     */
    public static void requestPermissionThen(BackupActivity self, final Context context, final java.lang.Runnable runnable) {
        PermissionRequester permissionsUtils = new PermissionRequester(context);
        permissionsUtils.setScopes(Arrays.copyOf(Permission.Group.STORAGE, 2));
        permissionsUtils.setCallback(new PermissionCallback(runnable, context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker leaves the loading view untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            // The copy runs off the main thread. A request code other than pickFileRequestCode
            // does nothing in the background and still reports true.
            ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    try {
                        if (requestCode == pickFileRequestCode) {
                            Uri uri = data.getData();
                            // The current millis in the name keeps repeated imports from
                            // overwriting each other, giving names such as backup_<millis>.bak
                            // inside cache/backup/.
                            String backupFileName = "backup_" + System.currentTimeMillis();
                            File backupFolder = new File(getCacheDir(), "backup/");
                            if (!backupFolder.exists()) {
                                backupFolder.mkdirs();
                            }
                            File backupFile = new File(getCacheDir(), "backup/" + backupFileName + ".bak");
                            if (!backupFile.exists()) {
                                backupFile.createNewFile();
                            }
                            // Try-with-resources closes both streams even when the copy fails. If
                            // the resolver returns a null stream, read throws, and the outer catch
                            // turns that into false.
                            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                                 OutputStream outputStream = new FileOutputStream(backupFile)) {
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, bytesRead);
                                }
                                outputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return false;
                            }
                            String backupPath = backupFile.getAbsolutePath();
                            // Passes the cached path plus true, so RestoreBackupTask deletes this
                            // copy after a successful restore. A true result here only means the
                            // copy finished and the restore task was started.
                            new RestoreBackupTask().execute(backupPath, true);
                        }
                    } catch (Exception e2) {
                        return false;
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean success) {
                    // On false the loading view is hidden and the failure runnable is posted. On
                    // true it stays visible until RestoreBackupTask.onPostExecute hides it.
                    if (!success) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        handler.post(new ImportFailedRunnable(this));
                    }

                }
            });

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        //上传至云端
        findViewById(R.id.rl_upload_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that isValidClick rejects is dropped before any permission or login
                // work, so the same gate applies to all four actions.
                if (!ClickUtils.isValidClick(v)) {
                    return;
                }
                // Uploading needs both a value from userInfo.d() and isVip() returning true.
                // Either one failing opens VipActivity instead.
                UserEntity user = LoginManager.instance.userInfo.d();
                if (user != null) {
                    boolean isVip = com.lp.channel.google.GoogleHandle.isVip();
                    if (isVip) {
                        requestPermissionThen(BackupActivity.this, BackupActivity.this, new java.lang.Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.setVisibility(View.VISIBLE);
                                }
                                new UploadBackupTask().execute();
                            }
                        });
                    } else {
                        Intent intent = new Intent(BackupActivity.this, VipActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(BackupActivity.this, VipActivity.class);
                    startActivity(intent);
                }
            }
        });
        //备份数据
        findViewById(R.id.rl_share_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isValidClick(v)) {
                    return;
                }
                requestPermissionThen(BackupActivity.this, BackupActivity.this, new java.lang.Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        new ShareBackupTask().execute();
                    }
                });
            }
        });
        //恢复云端数据
        findViewById(R.id.rl_download_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isValidClick(v)) {
                    return;
                }
                requestPermissionThen(BackupActivity.this, BackupActivity.this, new java.lang.Runnable() {
                    @Override
                    public void run() {
                        // downloadResp is null until the backup list response arrives through the
                        // backupInfo observer, so null is reported as a connection failure.
                        if (downloadResp != null) {
                            if (downloadResp.getData() != null && downloadResp.getData().getFileInfoList() != null
                                    && downloadResp.getData().getFileInfoList().size() > 0) {
                                if (loadingView != null) {
                                    loadingView.setVisibility(View.VISIBLE);
                                }
                                // The login is checked only after the list check. If it fails, the
                                // loading view that was just shown is hidden again before
                                // VipActivity opens.
                                UserEntity user = LoginManager.instance.userInfo.d();
                                if (user == null) {
                                    Intent intent = new Intent(BackupActivity.this, VipActivity.class);
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.GONE);
                                    }
                                    BackupActivity.this.startActivity(intent);
                                } else {
                                    String openId = user.getOpenid();
                                    // Takes the first file entry, the same one whose createTime
                                    // the backupInfo observer shows in backupTimeView.
                                    Integer orderNo = downloadResp.getData().getFileInfoList().get(0).getOrderNo();
                                    DownloadBackupCallback httpHelper = new DownloadBackupCallback(BackupActivity.this);
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("openId", openId);
                                    params.put("versionCode", NetworkHelp.getVersionCode(HabitsApplication.appContext));
                                    // downloadFlag TRUE plus orderNo asks for one file. The list
                                    // query sent from onCreate uses FALSE and no orderNo.
                                    params.put("downloadFlag", Boolean.TRUE);
                                    params.put("orderNo", orderNo);
                                    NetworkHelp.post(NetworkHelp.downloadUrl, params, httpHelper);
                                }
                            } else {
                                ToastUtils.makeText(BackupActivity.this, "未查找到备份数据", 1).show();
                            }
                        } else {
                            ToastUtils.makeText(BackupActivity.this, "网络连接失败，请稍后重试！", 1).show();
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        //从本地恢复数据
        findViewById(R.id.rl_local_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isValidClick(v)) {
                    return;
                }
                requestPermissionThen(BackupActivity.this, BackupActivity.this, new java.lang.Runnable() {
                    @Override
                    public void run() {
                        int requestCode = pickFileRequestCode;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(intent, requestCode);
                    }
                });
            }
        });
        // The listeners above only read loadingView when clicked, so looking the views up after
        // registering them still works.
        loadingView = findViewById(R.id.loading);
        backupTimeView = findViewById(R.id.tv_backup_time);
        ShadowConstraintLayout vipView = findViewById(R.id.cl_backup_vip);
        // The colour is read through SkinCompatResources, so the VIP card follows the active skin.
        vipView.setBackgroundColor(SkinCompatResources.getColor(this, R.color.lt_red));
        //获取服务器端的备份数据信息
        LoginManager.instance.userInfo.f(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(@Nullable UserEntity userEntity) {
                if (userEntity != null) {
                    String openId = userEntity.getOpenid();
                    BackupListCallback httpHelper = new BackupListCallback(BackupActivity.this);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("openId", openId);
                    params.put("versionCode", NetworkHelp.getVersionCode(HabitsApplication.appContext));
                    params.put("downloadFlag", Boolean.FALSE);
                    NetworkHelp.post(NetworkHelp.backupListUrl, params, httpHelper);
                }
            }
        });
        // The DAO returns an observable list that is bound to this activity's lifecycle, so
        // updates stop when the screen is destroyed.
        HabitsDataBase.getInstance().backupDao().getAllBackups().observe(this, new Observer<List<BackupEntity>>() {
            @Override
            public void onChanged(@Nullable List<BackupEntity> backupEntityList) {
                backupEntities = backupEntityList;
            }
        });
        LoginManager.instance.backupInfo.f(this, new Observer<DownloadRespDto>() {
            @Override
            public void onChanged(@Nullable DownloadRespDto downloadRespDto) {
                downloadResp = downloadRespDto;
                // backupTimeView changes only when the response has at least one file entry;
                // otherwise it keeps its previous text.
                if (downloadResp != null && downloadResp.getData() != null) {
                    if (downloadResp.getData().getFileInfoList() != null && downloadResp.getData().getFileInfoList().size() > 0) {
                        backupTimeView.setText(downloadResp.getData().getFileInfoList().get(0).getCreateTime());
                    }
                }
            }
        });
        findViewById(R.id.tl_backup_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Builds the archive with AppUtils.createBackupFile on a worker thread, then shares it from
     * the main thread.
     */
    public final class ShareBackupTask extends AsyncTask<Void, Void, File> {

        @Override
        public File doInBackground(Void... params) {
            return AppUtils.createBackupFile(BackupActivity.this);
        }

        @Override
        public void onPostExecute(File backupFile) {
            // If the activity is finishing, nothing is shown or started, and the loading view is
            // left as it is.
            if (!isFinishing()) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                Context mContext = BackupActivity.this;
                String authority = "com.peldelin.todolist.plan.wish";
                // The authority string must match a FileProvider declared for this app.
                // getUriForFile throws IllegalArgumentException for a file outside that provider's
                // configured paths.
                Uri mUriForFile = FileProvider.getUriForFile(mContext, authority, backupFile);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/zip");
                shareIntent.putExtra(Intent.EXTRA_STREAM, mUriForFile);
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI
                // without storage permission of its own.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(shareIntent);
            }

        }
    }

    /**
     * Creates the archive in the background and uploads it from onPostExecute as a multipart POST
     * through OkHttp.
     */
    public final class UploadBackupTask extends AsyncTask<Void, Void, File> {

        public BackupActivity owner() {
            return BackupActivity.this;
        }

        @Override
        public File doInBackground(Void... params) {
            File backupFile = AppUtils.createBackupFile(BackupActivity.this);
            try {
                // After the archive is built, the worker thread waits one second before returning
                // the file.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return backupFile;
        }

        @Override
        public void onPostExecute(File backupFile) {
            if (!isFinishing()) {
                // The login is read again because the user may have changed while the archive was
                // being built.
                UserEntity user = LoginManager.instance.userInfo.d();
                if (user == null) {
                    ToastUtils.makeText(BackupActivity.this, "请先登录账号！", 1).show();
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                } else {
                    String openId = user.getOpenid();
                    UploadBackupCallback callback = new UploadBackupCallback(this, backupFile);
                    // A missing archive ends the upload quietly after hiding the loading view; the
                    // callback built above is never used in that case.
                    if (!backupFile.exists()) {
                        Log.d("lp", "找不到该文件");
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        return;
                    }
                    MediaType mediaType = MediaType.parse("multipart/form-data");
                    RequestBody fileBody = RequestBody.create(mediaType, backupFile);
                    // The random UUID becomes the multipart boundary and is passed to the
                    // MultipartBody constructor as UTF-8 bytes.
                    String boundary = UUID.randomUUID().toString();
                    MediaType formType = MultipartBody.FORM;
                    ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                    ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
                    // Three form parts are sent: the archive under "file" with its own file name,
                    // then openId and versionCode as plain fields with no content type.
                    parts.add(MultipartBody.Part.createFormData("file", backupFile.getName(), fileBody));
                    parts.add(MultipartBody.Part.createFormData("openId", null, RequestBody.create(null, openId)));
                    parts.add(MultipartBody.Part.createFormData("versionCode", null,
                            RequestBody.create(null, NetworkHelp.getVersionCode(HabitsApplication.appContext))));
                    if (parts.isEmpty()) {
                        throw new IllegalStateException("Multipart body must have at least one part.");
                    }
                    MultipartBody requestBody = new MultipartBody(boundaryBytes, formType, parts);
                    Request.Builder builder = new Request.Builder();
                    builder.url(ServerUrl.resolve(NetworkHelp.uploadUrl));
                    builder.method("POST", requestBody);
                    Request request = builder.build();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Call call = okHttpClient.newCall(request);
                    // enqueue sends the request on OkHttp's own threads; UploadBackupCallback
                    // receives the outcome together with this task and the archive.
                    call.enqueue(callback);
                }

            }
        }
    }

    /**
     * Takes two arguments: objects[0] is the archive path as a String, and objects[1] is a Boolean
     * that says whether to delete that file after a successful restore.
     */
    public final class RestoreBackupTask extends AsyncTask<Object, Void, Boolean> {

        public BackupActivity owner() {
            return BackupActivity.this;
        }

        /**
         * Both paths are made canonical, so "..", "." and symlinks are resolved before comparing.
         * Adding the separator keeps a sibling from matching: with base /x/123, the target
         * /x/1234/a is rejected while /x/123/a is accepted.
         */
        private void ensureInsideDir(String baseDir, String entryName) throws IOException {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(baseDir + File.separator + entryName).getCanonicalFile();
            if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new IOException("Zip entry is outside of the target directory: " + entryName);
            }
        }

        @Override
        public Boolean doInBackground(Object... objects) {
            // Event ids are collected before the data directory is replaced, because the restored
            // habits carry their own notice_times. Each entry has the form id:timestamp, so
            // "12:900,15:960" yields ids 12 and 15. A non-numeric id throws NumberFormatException
            // out of doInBackground.
            List<HabitsEntity> allHabits = HabitsRepository.instance.getAllHabits();
            List<Long> staleEventIds = new ArrayList<>();
            for (int i = 0; i < allHabits.size(); i++) {
                HabitsEntity habitsEntity = allHabits.get(i);
                if (habitsEntity != null) {
                    if (habitsEntity.getNotice_times() != null && habitsEntity.getNotice_times().length() > 0) {
                        String noticeTimes = habitsEntity.getNotice_times();
                        String[] noticeArray = noticeTimes.split(",");
                        for (int h = 0; h < noticeArray.length; h++) {
                            String calendarEventId = noticeArray[h];
                            long calendarId = Long.parseLong(calendarEventId.split(":")[0]);
                            staleEventIds.add(calendarId);

                        }
                    }
                }

            }
            String captureFile = (String) objects[0];
            boolean unZipSuccess = false;
            Boolean rmCapture = (Boolean) objects[1];
            Context mContext = HabitsApplication.appContext;
            File zipFile = new File(captureFile);

            long now = System.currentTimeMillis();
            //新建文件夹
            String target_zip_dir = AppUtils.getBackupDir(HabitsApplication.appContext) + "/" + now;
            String zipFileString = zipFile.getAbsolutePath();
            String outPathString = target_zip_dir;
            ZipFile zipFileData = null;
            try {
                int BUFF_SIZE = 1024;
                File file;
                ZipEntry zipEntry;
                String szName = "";
                InputStream is = null;
                FileOutputStream os = null;
                zipFileData = new ZipFile(zipFileString);
                Enumeration<?> entries = zipFileData.entries();
                file = new File(outPathString);
                // mkdirs returning false while the folder is still missing is turned into an
                // IOException, which sends control to the catch below and the result false.
                if (!file.exists() && !file.mkdirs()) {
                    throw new IOException("Cannot create directory: " + file.getAbsolutePath());
                }
                while (entries.hasMoreElements()) {
                    zipEntry = (ZipEntry) entries.nextElement();
                    szName = zipEntry.getName();
                    // Every entry is checked before anything is written, so an entry that resolves
                    // outside the extraction folder aborts the whole unzip.
                    ensureInsideDir(outPathString, szName);
                    if (zipEntry.isDirectory()) {
                        //获取部件的文件夹名
                        szName = zipEntry.getName();
                        // Directory entry names end in '/', which is dropped here; for example
                        // "databases/" becomes <outPath>/databases.
                        szName = outPathString + File.separator + szName.substring(0, szName.length() - 1);
                        File folder = new File(szName);
                        if (!folder.exists() && !folder.mkdirs()) {
                            throw new IOException("Cannot create directory: " + folder.getAbsolutePath());
                        }
                        continue;
                    } else {
                        // Parent folders are created for both '\' and '/' separators, so
                        // "shared_prefs/a.xml" creates <outPath>/shared_prefs before the file is
                        // opened.
                        int findStart = szName.lastIndexOf("\\");
                        if (findStart != -1) {
                            File dir = new File(outPathString + File.separator + szName.substring(0, findStart));
                            if (!dir.exists() && !dir.mkdirs()) {
                                throw new IOException("Cannot create directory: " + dir.getAbsolutePath());
                            }
                        }
                        findStart = szName.lastIndexOf("/");
                        if (findStart != -1) {
                            File dir = new File(outPathString + File.separator + szName.substring(0, findStart));
                            if (!dir.exists() && !dir.mkdirs()) {
                                throw new IOException("Cannot create directory: " + dir.getAbsolutePath());
                            }
                        }
                    }
                    File fileToRead = new File(outPathString + File.separator + zipEntry.getName());
                    is = null;
                    os = null;
                    try {
                        is = zipFileData.getInputStream(zipEntry);
                        os = new FileOutputStream(fileToRead);
                        int readedBytes;
                        byte[] buf = new byte[BUFF_SIZE];
                        while ((readedBytes = is.read(buf)) != -1) {
                            os.write(buf, 0, readedBytes);
                        }
                        os.flush();
                    } finally {
                        FileUtils.closeQuietly(is);
                        FileUtils.closeQuietly(os);
                    }
                }
                // Set only after every entry has been written. An exception part-way leaves it
                // false, so the restore stops before anything is copied.
                unZipSuccess = true;
                zipFileData.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (null != zipFileData) {
                    try {
                        zipFileData.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            } catch (Throwable e) {
                if (null != zipFileData) {
                    try {
                        zipFileData.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                throw e;
            }

            Boolean restoreBackup = false;
            if (!unZipSuccess) {
                return false;
            }
            try {
                //拷贝文件
                FileUtils.copyDir(target_zip_dir, mContext.getApplicationInfo().dataDir);

                //删除文件
                FileUtils.delete(target_zip_dir);
                restoreBackup = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.delete(target_zip_dir);
            }
            if (!restoreBackup) {
                //恢复数据失败
                return false;
            }
            // Old calendar events are deleted only after the copy succeeded, so a failed restore
            // leaves the existing reminders in place.
            for (Long staleEventId : staleEventIds) {
                CalendarReminder.deleteEvent(HabitsApplication.appContext, staleEventId);
            }

            // The habits are read again, now from the restored data, and only those with status 0
            // that isHabitActiveAt accepts for the current time get new reminders.
            List<HabitsEntity> list = HabitsRepository.instance.getAllHabits();
            //恢复默认日历通知
            ThreadLocal<SimpleDateFormat> dateFormat = DateUtils.dateFormat;
            long nowTime = System.currentTimeMillis();
            List<HabitsEntity> needNoticePushs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                HabitsEntity habitsEntity = list.get(i);
                if (habitsEntity.getHabits_status() == 0) {
                    if (util2.CommonUtils.Companion.isHabitActiveAt(nowTime, habitsEntity)) {
                        needNoticePushs.add(habitsEntity);
                    }


                }
            }
            for (int i = 0; i < needNoticePushs.size(); i++) {
                HabitsEntity habitsEntity = needNoticePushs.get(i);
                String noticeTimesStamp = habitsEntity.getNotice_times();
                if (noticeTimesStamp != null && noticeTimesStamp.length() > 0) {
                    String[] noticeArray = noticeTimesStamp.split(",");
                    String newNoticeTimesStamp = "";
                    for (int h = 0; h < noticeArray.length; h++) {
                        String noticeTimeStamp = noticeArray[h];
                        // Each entry is split into the calendar id and a timestamp. Only the hour,
                        // minute and second of that timestamp are kept, applied to today's date to
                        // form a one-minute event.
                        String[] times = noticeTimeStamp.split(":");
                        String calId = times[0];
                        String timeStamp = times[1];
                        Calendar calendar1 = DateUtils.getCalendar();
                        calendar1.setTimeInMillis(Long.parseLong(timeStamp));
                        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar1.get(Calendar.MINUTE);
                        int second = calendar1.get(Calendar.SECOND);
                        Date date = new Date();
                        date.setHours(hour);
                        date.setMinutes(minute);
                        date.setSeconds(second);
                        long startMils = date.getTime();
                        long endMils = startMils + 1000 * 60;
                        CalendarEvent defaultEventData = new CalendarEvent(startMils, endMils);
                        defaultEventData.title = habitsEntity.getContent();
                        long endDate = 0;
                        // The end time "-1" is passed to the rule builder as -1. Otherwise the end
                        // day is parsed and 24*60*60*1000 = 86,400,000 ms is added, moving the
                        // limit to the next day's start as parsed by getDayFormat.
                        if (habitsEntity.getEnd_time().equals("-1")) {
                            endDate = -1;
                        } else {
                            endDate = DateUtils.parseToMillis(habitsEntity.getEnd_time(), DateUtils.getDayFormat()) + 24 * 60 * 60 * 1000;
                        }
                        Calendar calendar = DateUtils.getCalendar();
                        calendar.setTimeInMillis(defaultEventData.startTime);

                        // The begin day gets the notice's time of day, and getNextShowTime then
                        // picks the start from when_show_in_week. The end is always that start
                        // plus 60,000 ms.
                        long beginDate = DateUtils.parseToMillis(habitsEntity.getBegin_time(), DateUtils.getDayFormat());
                        Calendar beginCalendar = DateUtils.getCalendar();
                        beginCalendar.setTimeInMillis(beginDate);
                        beginCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                        beginCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                        beginCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                        defaultEventData.startTime = DateUtils.getNextShowTime(habitsEntity.getWhen_show_in_week(), beginCalendar.getTimeInMillis());
                        defaultEventData.endTime = defaultEventData.startTime + 1000 * 60;
                        // Every event gets this same fixed duration string.
                        defaultEventData.duration = "P157680000S";
                        Log.i("noracal", "endDate:" + endDate);
                        // The weekly recurrence rule is built from the same weekday setting and
                        // the end limit computed above.
                        String newRRuler = CalendarUtils.buildWeeklyRule(habitsEntity.getWhen_show_in_week(), endDate);
                        Log.i("noracal", "rule:" + newRRuler);
                        defaultEventData.rrule = newRRuler;
                        Log.i("nora", "calendarID:" + calId + "   noticeTimeStamp:" + timeStamp);
                        long calendarId = CalendarReminder.addEvent(HabitsApplication.appContext, defaultEventData);
                        // The new event id is paired with the new start time, so two events with
                        // ids 40 and 41 give "40:<start1>,41:<start2>," before the trailing comma
                        // is cut.
                        newNoticeTimesStamp += calendarId + ":" + (defaultEventData.startTime) + ",";
                    }
                    if (newNoticeTimesStamp != null && newNoticeTimesStamp.length() > 0) {
                        newNoticeTimesStamp = newNoticeTimesStamp.substring(0, newNoticeTimesStamp.length() - 1);
                        habitsEntity.setNotice_times(newNoticeTimesStamp);
                    }
                    // The habit is saved even when no entry was rebuilt, in which case
                    // notice_times keeps its old value.
                    HabitsRepository.instance.updateHabit(habitsEntity);
                }

            }
            // Only the cache copy made by onActivityResult is deleted, because that call passes
            // true here.
            if (rmCapture) {
                //删除捕获的数据
                FileUtils.delete(captureFile);
            }
            try {
                // Waits two seconds before reporting success; the loading view stays up during
                // that time.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // The loading view is hidden for both outcomes before the dialog is shown.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (success) {
                // On success, DataRefresher.refreshAll runs before the success dialog so other
                // screens pick up the restored data. The failure dialog reuses the success title
                // with the failure text.
                DataRefresher.refreshAll(HabitsApplication.appContext);
                DialogUtils.showTipDialog(BackupActivity.this, new RestoreSuccessListener(this), R.string.restore_success_title, R.string.restore_success_content, R.string.has_known, false);
                return;
            }

            DialogUtils.showTipDialog(BackupActivity.this, new RestoreFailListener(), R.string.restore_success_title, R.string.restore_fail_content, R.string.has_known, true);

        }
    }


}
