/*
 * Shows an in-app help page. onCreate inflates the layout and pads the background view through
 * ActivityContract. It then picks one of four fixed HTML help texts from the device locale, stores
 * it in htmlContent and hands it to an HtmlTextView. Each text covers the same topics: how the
 * habit, coin and wish cycle works, editing and sorting, ending versus deleting, reminders,
 * backups and purchase activation. If the launching intent asks for it, a ViewScrollRunnable is
 * posted to the text view only after the HTML has been set, so scrolling acts on content that is
 * already in place.
 */
package com.lp.diff.common.activity

import runnables.ViewScrollRunnable
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import app.text.AppContextRef as q_2
import app.text.LanguageMatch as x_2
import com.peldelin.todolist.plan.wish.R
import org.sufficientlysecure.htmltextview.HtmlResImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView
import ui.ActivityContract

/**
 * Implements ActivityContract. This class overrides its getRootView and refreshStatusBarColor and
 * calls its setPaddingForContent from onCreate.
 */
class HelpActivity : AppCompatActivity(), ActivityContract {
    /**
     * Assigned exactly once in onCreate by whichever locale branch runs. The final else branch
     * means some branch always assigns it, so the setHtml call that reads it never meets an
     * uninitialized lateinit.
     */
    lateinit var htmlContent: String;
    /**
     * Read once in onCreate from the launching intent. When it is false, the page opens at its
     * top.
     */
    var scrollToEnd = false;

    /**
     * Looks the view up by id on each call rather than caching it. It can return null if called
     * before setContentView or if the inflated layout has no view with that id.
     */
    override fun getRootView(): View? {
        return findViewById<View>(R.id.background)
    }

    companion object {
        const val DEFAULT_VALUE = 0;
    }

    /**
     * Nullable because it is only found after setContentView. The safe calls on it below mean a
     * layout without tv_content shows no text instead of throwing.
     */
    var htmlTextView: HtmlTextView? = null;

    /**
     * The order matters. setContentView must come first so every findViewById below searches the
     * help layout, and htmlContent must be filled before setHtml reads it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_locale)
        // The let block skips the padding step entirely when the layout has no background view.
        // The third argument is passed as false.
        findViewById<View>(R.id.background)?.let {
            setPaddingForContent(it, this,false)
        }
        // A missing extra yields the default false, so ordinary launches do not scroll. Callers
        // must send the key with exactly this spelling, or the flag is never seen.
        scrollToEnd = intent.getBooleanExtra("isScollToEnd", false);
        htmlTextView = findViewById(R.id.tv_content);


        // The branches are tested in order and the first match wins. Each test calls x_2.q or
        // x_2.r with the language or country of the configuration locale reached through q_2.c.
        // This first branch needs x_2.q to accept the language against "zh" and to reject the
        // country against both "TW" and "HK".
        if (x_2.q(q_2.c.resources.configuration.locale.language, "zh")
            && !x_2.q(q_2.c.resources.configuration.locale.country, "TW")
            && !x_2.q(q_2.c.resources.configuration.locale.country, "HK")
        ) {
            // Simplified-script Chinese help text. Its blank paragraphs use &nbsp; so the spacing
            // between sections is kept when rendered.
            htmlContent = """<!doctype html>
<html>
<head>
<meta charset='UTF-8'><meta name='viewport' content='width=device-width initial-scale=1'>
<body><p>&nbsp;</p>
<h3>玩法介绍</h3>
<p>添加一个习惯，设定奖励金币</p>
<p>添加一个愿望，设置购买价格</p>
<p>完成习惯，获得金币</p>
<p>用积攒的金币购买愿望</p>
<p>实现自我激励，用愿望驱动完成任务</p>
<p>&nbsp;</p>
<h3>编辑已添加的习惯</h3>
<p>长按您的习惯，会弹出操作界面，点击进入编辑按钮进入编辑界面</p>
<p>&nbsp;</p>
<h3>编辑已添加的愿望</h3>
<p>左滑您的愿望，会弹出操作界面，点击进入编辑按钮进入编辑界面</p>
<p>&nbsp;</p>
<h3>如何关闭长按习惯项弹出的操作面板</h3>
<p>再次长按可取消显示</p>
<p>&nbsp;</p>
<h3>如何进行习惯排序</h3>
<p>排序分为：</p>
<h6>1.主列表排序(即“全部”分组)</h6>
<p>主列表排序根据用户设置情况分为:</p>
<p>默认排序：长按您要进行排序的习惯项，拖动即可进行排序</p>
<p>分组排序：不可直接在主列表进行排序，但可通过组内排序进行拖动排序，以及在分组管理中进行组排序。</p>
<h6>2.其他各组的组内排序</h6>
<p>长按您要进行排序的习惯项，拖动即可进行排序</p>
<p>&nbsp;</p>
<h3>如何进行愿望排序</h3>
<p>长按您要进行排序的愿望项，拖动即可进行排序</p>
<p>&nbsp;</p>
<h3>结束与删除的区别</h3>
<p>如果您想清除该习惯/愿望的一切相关数据，请选择删除，相关历史记录会清除，相关金币会进行还原。</p>
<p>如果您仅想结束该习惯/愿望，保留数据，请选择结束，结束后该习惯/愿望会进入已结束列表。</p>
<p>&nbsp;</p>
<h3>提醒功能无效问题</h3>
<p>目前APP使用的系统日历进行推送提醒，如果提醒功能无效，请检查是否软件具备日历操作权限。</p>
<p>如果具备该权限，请检查您的系统日历是否具备提醒功能。</p>
<p>&nbsp;</p>
<h3>如何进行备份</h3>
<p>本地备份：在数据备份页面可导出/导入备份文件。注意当备份文件名被修改，以及路径不合法时，可能会导致导入失败，建议在sdcard目录下新建文件夹进行存放</p>
<p>云备份：会员专属备份功能，可一键备份到云端</p>
<p>&nbsp;</p>
<h3>支付激活失败问题</h3>
<p>1.如您登录过多个Google账号，请在设置中移除其他账号</p>
<p>2.确保GooglePlay中登录的账号就是您的会员购买账号</p>
<p>3.间隔一段时间，再去尝试点击恢复购买(GooglePlay信息存在延迟导致)</p>
<p>4.可尝试重启手机，再次点击激活按钮，如果仍旧无效。可按如下方案：</p>
<p>当您遇到激活失败问题，如果本身数据不重要，可直接卸载软件，重新下载安装，再次点击激活按钮尝试进行激活。</p>
<p>如果数据重要，您可以先进行本地数据备份，然后卸载软件，重新下载安装，导入备份文件，再次点击激活按钮尝试进行激活。</p>
<p>注意当备份文件名被修改，以及路径不合法时，可能会导致导入失败，建议在sdcard目录下新建文件夹进行存放</p>
<p>若上述方法皆无效，请联系开发人员。邮箱:contact@helpdesk.example</p>
<p>&nbsp;</p>
<p>&nbsp;</p>
</body>
</html>"""
        } else if (x_2.q(q_2.c.resources.configuration.locale.language, "zh")
            || x_2.q(q_2.c.resources.configuration.locale.language, "TW")
            || x_2.q(q_2.c.resources.configuration.locale.language, "HK")
        ) {
            // Traditional-script Chinese help text. It is reachable only when the first test
            // failed and x_2.q then accepts the language against "zh", "TW" or "HK". For example,
            // a language accepted for "zh" whose country x_2.q matches to "TW" fails the first
            // test and lands here.
            htmlContent = """<!doctype html>
<html>
<head>
<meta charset='UTF-8'><meta name='viewport' content='width=device-width initial-scale=1'>
<body><p>&nbsp;</p>
<h3>玩法介紹</h3>
<p>添加壹個習慣，設定獎勵金幣</p>
<p>添加壹個願望，設置購買價格</p>
<p>完成習慣，獲得金幣</p>
<p>用積攢的金幣購買願望</p>
<p>實現自我激勵，用願望驅動完成任務</p>
<p>&nbsp;</p>
<h3>編輯已添加的習慣</h3>
<p>長按您的習慣，會彈出操作界面，點擊進入編輯按鈕進入編輯界面</p>
<p>&nbsp;</p>
<h3>編輯已添加的願望</h3>
<p>左滑您的願望，會彈出操作界面，點擊進入編輯按鈕進入編輯界面</p>
<p>&nbsp;</p>
<h3>如何關閉長按習慣項彈出的操作面板</h3>
<p>再次長按可取消顯示</p>
<p>&nbsp;</p>
<h3>如何進行習慣排序</h3>
<p>排序分為：</p>
<h6>1.主列表排序(即“全部”分組)</h6>
<p>主列表排序根據用戶設置情況分為:</p>
<p>默認排序：長按您要進行排序的習慣項，拖動即可進行排序</p>
<p>分組排序：不可直接在主列表進行排序，但可通過組內排序進行拖動排序，以及在分組管理中進行組排序。</p>
<h6>2.其他各組的組內排序</h6>
<p>長按您要進行排序的習慣項，拖動即可進行排序</p>
<p>&nbsp;</p>
<h3>如何進行願望排序</h3>
<p>長按您要進行排序的願望項，拖動即可進行排序</p>
<p>&nbsp;</p>
<h3>結束與刪除的區別</h3>
<p>如果您想清除該習慣/願望的壹切相關數據，請選擇刪除，相關歷史記錄會清除，相關金幣會進行還原。</p>
<p>如果您僅想結束該習慣/願望，保留數據，請選擇結束，結束後該習慣/願望會進入已結束列表。</p>
<p>&nbsp;</p>
<h3>提醒功能無效問題</h3>
<p>目前APP使用的系統日歷進行推送提醒，如果提醒功能無效，請檢查是否軟件具備日歷操作權限。</p>
<p>如果具備該權限，請檢查您的系統日歷是否具備提醒功能。</p>
<p>&nbsp;</p>
<h3>如何進行備份</h3>
<p>本地備份：在數據備份頁面可導出/導入備份文件。註意當備份文件名被修改，以及路徑不合法時，可能會導致導入失敗，建議在sdcard目錄下新建文件夾進行存放</p>
<p>雲備份：會員專屬備份功能，可壹鍵備份到雲端</p>
<p>&nbsp;</p>
<h3>支付激活失敗問題</h3>
<p>1.如您登錄過多個Google賬號，請在設置中移除其他賬號</p>
<p>2.確保GooglePlay中登錄的賬號就是您的會員購買賬號</p>
<p>3.間隔一段時間，再去嘗試點擊恢復購買(GooglePlay信息存在延遲導致)
</p>
<p>4.可嘗試重啟手機，再次點擊激活按鈕，如果仍舊無效。可按如下方案：</p>
<p>當您遇到激活失敗問題，如果本身數據不重要，可直接卸載軟件，重新下載安裝，再次點擊激活按鈕嘗試進行激活。</p>
<p>如果數據重要，您可以先進行本地數據備份，然後卸載軟件，重新下載安裝，導入備份文件，再次點擊激活按鈕嘗試進行激活。</p>
<p>註意當備份文件名被修改，以及路徑不合法時，可能會導致導入失敗，建議在sdcard目錄下新建文件夾進行存放</p>
<p>若上述方法皆無效，請聯系開發人員。郵箱:contact@helpdesk.example</p>
<p>&nbsp;</p>
<p>&nbsp;</p>
</body>
</html>"""
        } else if (x_2.r(q_2.c.resources.configuration.locale.language, "ja")) {
            // Japanese help text. It is chosen by x_2.r against "ja" and only after both Chinese
            // tests have failed.
            htmlContent = """<!doctype html>
<html>
<head>
<meta charset='UTF-8'><meta name='viewport' content='width=device-width initial-scale=1'>
<body><p> </p>
<h3>遊び方紹介</h3>
<p>習慣を追加し、報酬としてコインを設定します。</p>
<p>願いを追加し、購入価格を設定します。</p>
<p>習慣を完了し、コインを獲得します。</p>
<p>貯まったコインで願いを購入します。</p>
<p>自己モチベーションを高め、願いを達成するためにタスクを完了します。</p>
<p> </p>
<h3>追加済みの習慣を編集する方法</h3>
<p>習慣を長押しすると、操作画面が表示され、編集ボタンをクリックして編集画面に移動します。</p>
<p> </p>
<h3>追加済みの願いを編集する方法</h3>
<p>願いを左にスワイプすると、操作画面が表示され、編集ボタンをクリックして編集画面に移動します。</p>
<p> </p>
<h3>習慣を長押しした時に表示される操作パネルを閉じる方法</h3>
<p>再度長押しすると、表示が解除されます。</p>
<p> </p>
<h3>習慣を並べ替える方法</h3>
<p>並べ替えは以下のように分けられます：</p>
<h6>1.メインリストの並べ替え（つまり、 「すべて」グループ）</h6>
<p>メインリストの並べ替えは、ユーザーの設定に基づいて以下のように分かれます。</p>
<p>デフォルトの並べ替え：並べ替えたい習慣を長押しし、ドラッグして並べ替えます。</p>
<p>グループの並べ替え：メインリストで直接並べ替えることはできませんが、グループ内の並べ替えや、グループ管理でのグループの並べ替えができます。</p>
<h6>2.その他のグループの内部並べ替え</h6>
<p>並べ替えたい習慣を長押しし、ドラッグして並べ替えます。</p>
<p> </p>
<h3>願いを並べ替える方法</h3>
<p>並べ替えたい願いを長押しし、ドラッグして並べ替えます。</p>
<p> </p>
<h3>終了と削除の違い</h3>
<p>習慣/願いに関連するすべてのデータをクリアしたい場合は、削除を選択してください。関連する履歴がクリアされ、関連するコインが元に戻ります。</p>
<p>習慣/願いを終了するだけで、データを保持する場合は、終了を選択してください。終了した後、習慣/願いは「終了済み」リストに入ります。</p>
<p> </p>
<h3>リマインダー機能が機能しない場合の問題</h3>
<p>現在、アプリはシステムカレンダーを使用してプッシュ通知を行っています。リマインダー機能が機能しない場合は、ソフトウェアがカレンダーの操作権限を持っているかどうかを確認してください。</p>
<p>この権限がある場合は、システムカレンダーにリマインダー機能があるかどうかを確認してください。</p>
<p> </p>
<h3>バックアップの方法</h3>
<p>ローカルバックアップ：データバックアップページでバックアップファイルをエクスポート/インポートできます。バックアップファイル名を変更したり、パスが無効な場合は、インポートに失敗する場合があります。sdcardディレクトリにフォルダを作成して保存することをお勧めします。</p>
<p>クラウドバックアップ：会員専用のバックアップ機能で、クラウドに一括バックアップできます。</p>
<p> </p>
<h3>支払いアクティベーションに失敗した場合の問題</h3>
<p>1.複数のGoogleアカウントにログインしている場合は、他のアカウントを設定から削除してください。</p>
<p>2.GooglePlayにログインしているアカウントが、あなたの会員購入アカウントであることを確認してください。</p>
<p>3.時間を空けて、再度購入を復元するボタンをクリックしてください（GooglePlayの情報に遅延があるため）。</p>
<p>4.携帯電話を再起動して、アクティブ化ボタンを再度クリックすることができます。それでも失敗する場合は、以下の手順を実行できます。</p>
<p>アクティベーションに失敗した場合、データが重要でない場合は、アプリをアンインストールして再ダウンロードし、アクティベーションボタンを再度クリックしてアクティベーションを試みます。</p>
<p>データが重要な場合は、ローカルデータをバックアップしてからアプリをアンインストールし、データをインポートして再度ダウンロードすることができます。バックアップファイル名を変更したり、パスが無効な場合は、インポートに失敗する場合があります。sdcardディレクトリにフォルダを作成して保存することをお勧めします。</p>
<p>上記の方法がいずれも効果がない場合は、開発者にお問い合わせください。 電子メール：contact@helpdesk.example</p>
<p> </p>
<p> </p>
</body>
</html>"""
        } else {
            // English help text, used for every locale that none of the earlier tests selected.
            // Because this branch has no condition, htmlContent is always assigned before it is
            // used.
            htmlContent = """<!doctype html>
<html>
<head>
<meta charset='UTF-8'><meta name='viewport' content='width=device-width initial-scale=1'>
<body><p>&nbsp;</p>
<h3>How to play</h3>
<p>Add a habit and set bonus coins</p>
<p>Add a wish to set the purchase price</p>
<p>Finish the habit and get the gold coin</p>
<p>Purchase your wish with your accumulated gold coins</p>
<p>Realize self motivation and accomplish tasks with desire drive</p>
<p>&nbsp;</p>
<h3>Edit added habits</h3>
<p>Long press your habit, and the operation interface will pop up. Click the enter edit button to enter the edit interface</p>
<p>&nbsp;</p>
<h3>Edit added wishes</h3>
<p>Slide your wish to the left and the operation interface will pop up. Click the enter edit button to enter the edit interface</p>
<p>&nbsp;</p>
<h3>How to close the operation panel opened by long press a habit item</h3>
<p>Long press again to cancel the display</p>
<p>&nbsp;</p>
<h3>How to sort habits</h3>
<p>The sorting is divided into:</p>
<h6>1.Main list sorting (group named &quot;all&quot;)</h6>
<p>The main list is sorted according to user settings</p>
<p>Default sorting: long press the habit item you want to sort, and drag to sort</p>
<p>Group sorting: you can&#39;t directly sort in the main list, but you can drag sorting through group sorting and group sorting in group management.</p>
<h6>2.Other group&#39;s internal sort</h6>
<p>Long press the habit item you want to sort, and drag to sort</p>
<p>&nbsp;</p>
<h3>How to sort wishes</h3>
<p>Long press the wish item you want to sort, and drag to sort</p>
<p>&nbsp;</p>
<h3>The difference between end and delete</h3>
<p>If you want to clear all the relevant data of the habit / wish, please choose delete. The relevant history will be cleared and the relevant gold coins will be restored.</p>
<p>If you just want to end the habit / wish and keep the data, choose end. After end, the habit / wish will enter the ended list.</p>
<p>&nbsp;</p>
<h3>The problem of invalid reminder function</h3>
<p>Currently, the system calendar used by app is used for push reminder. If the reminder function is invalid, please check whether the software has calendar operation authority.</p>
<p>If you have this permission, please check whether your system calendar has reminder function.</p>
<p>&nbsp;</p>
<h3>How to backup</h3>
<p>Local backup: you can export / import backup files on the data backup page. Note that when the backup file name is modified, or the path is illegal, the import may fail. It is recommended to create a new folder in the sdcard directory for storage</p>
<p>Cloud backup: member exclusive backup function, one click backup to the cloud</p>
<p>&nbsp;</p>
<h3>Payment activation failure</h3>
<p>1.If you have logged in multiple Google accounts, please remove other accounts in the settings</p>
<p>2.Make sure that the account logged in to Google Play is your member purchase account</p>
<p>3.After a period of time, try to click to restore purchase (due to the delay of Google Play information)</p>
<p>4.Try to restart the phone and click the activate button again, if it is still invalid. The scheme is as follows:</p>
<p>When you encounter the problem of activation failure, if the data itself is not important, you can directly uninstall the software, download and install it again, and then click the activation button again to try to activate it.</p>
<p>If the data is important, you can back up the local data first, then uninstall the software, download and install again, import the backup file, and click the activate button again to try to activate.</p>
<p>Note that when the backup file name is modified or the path is illegal, the import may fail. It is recommended to create a new folder in the sdcard directory for storage</p>
<p>&nbsp;</p>
<p>If none of the above methods work, please contact the developer. mailbox :contact@helpdesk.example</p>
<p>&nbsp;</p>
</body>
</html>"""
        }

        // Nullable lookup. If the layout has no sl_content, the null is passed to
        // ViewScrollRunnable unchanged.
        val scrollView = findViewById<ScrollView?>(R.id.sl_content);
        // Renders the chosen markup into styled text. HtmlResImageGetter is bound to this activity
        // as the image source, though none of the four texts contains an image tag.
        htmlTextView?.setHtml(
            htmlContent, HtmlResImageGetter(this)
        ); // load html with html tags
        // post queues the runnable on the text view rather than running it now. It therefore runs
        // after onCreate has returned, once the text just set has had a chance to be laid out. The
        // 5 is passed to ViewScrollRunnable as it stands.
        if (scrollToEnd) {
            htmlTextView?.post(ViewScrollRunnable(5, scrollView))
        }
    }

    /**
     * Forwards straight to the ActivityContract implementation and adds no behaviour of its own.
     */
    override fun refreshStatusBarColor(activity: AppCompatActivity) {
        super.refreshStatusBarColor(activity);
    }
}
