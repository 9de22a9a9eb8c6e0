/*
 * Adds, changes and removes events in the Android system calendar through the ContentResolver of
 * the HabitsApplication it is given. insertEvent picks a calendar row, or creates a local one, and
 * then builds the event values. It expands some recurrence presets into full RRULE strings with an
 * UNTIL part, using the shared ruleBuilder and formatUntilDate. It inserts the event and then one
 * reminder, and calls deleteEvent to undo the event if the reminder insert fails. buildWeeklyRule
 * builds weekly rules from a digit string, and updateEvent overwrites the start, end and rule of
 * an event by its ID.
 */
package calendar;

import app.calendar.CalendarEvent;
import app.util.DateUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.appcompat.widget.M_2;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @Desc 日历相关工具
 */
public abstract class CalendarUtils {
    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "CalendarProviderMgr";

    /**
     * Static and shared by every call to insertEvent, so it holds text from the previous rule
     * until insertEvent clears it before each expansion; nothing here guards it against use from
     * more than one thread at once.
     */
    public static final StringBuilder ruleBuilder = new StringBuilder();

    /**
     * 添加事件
     * @param event 要插入的事件对象（需包含标题，开始时间，结束时间等信息）
     * @param applicationContext 应用上下文
     * @return 事件插入成功后返回事件对应的ID，否则返回-1，无权限时返回-2
     */
    public static long insertEvent(HabitsApplication applicationContext, CalendarEvent event){
        // The result is an event ID when it is zero or more; otherwise it is -1 on failure or -2
        // when the M_2.c check does not return PERMISSION_GRANTED.
        if (applicationContext == null) {
            // 上下文不能为空
            throw new IllegalArgumentException("context can not be null");
        }

        // 检查并获取日历账号ID：优先主账户，其次第一个可写账户，最后本地账户
        long accountID = -1;
        // On API 23 and above, the M_2.c check runs before any calendar query; below API 23, no
        // check is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && M_2.c(applicationContext) != PackageManager.PERMISSION_GRANTED) {
            // 权限拒绝
            return -2;
        }
        // try-with-resources closes the cursor even when the scan throws; a null cursor leaves
        // accountID at -1, so a local calendar is created next.
        try (Cursor cursor = applicationContext.getContentResolver()
                .query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            if (cursor != null) {
                // An empty result skips the scan and leaves accountID at -1, which leads to the
                // create branch below.
                int count = cursor.getCount();
                if (count > 0) {
                    Log.d(TAG, "系统中共有 " + count + " 个日历账户");
                    // The do/while reads the first row before calling moveToNext, so it relies on
                    // count being positive, which the check above ensures.
                    cursor.moveToFirst();
                    // Each candidate stays at -1 until a matching row is seen; -1 is the "not
                    // found" marker used in the choice after the loop.
                    long primaryId = -1;
                    long firstWritableId = -1;
                    long localId = -1;
                    do {
                        // Column indexes are looked up again on every row, although they are the
                        // same for the whole cursor.
                        int typeIndex = cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE);
                        int nameIndex = cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME);
                        int idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID);
                        int primaryIndex = cursor.getColumnIndex(CalendarContract.Calendars.IS_PRIMARY);
                        int accessLevelIndex = cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL);
                        String accountType = cursor.getString(typeIndex);
                        String accountName = cursor.getString(nameIndex);
                        long id = cursor.getLong(idIndex);
                        int isPrimary = cursor.getInt(primaryIndex);
                        int accessLevel = cursor.getInt(accessLevelIndex);
                        Log.d(TAG, "账户[" + id + "]: 类型=" + accountType + ", 名称=" + accountName
                                + ", 主账户=" + isPrimary + ", 访问级别=" + accessLevel);
                        // If several local calendars exist, the last one scanned wins, because
                        // localId is overwritten on each match.
                        if (CalendarContract.ACCOUNT_TYPE_LOCAL.equals(accountType)) {
                            Log.d(TAG, "发现本地账户,ID: " + id);
                            localId = id;
                        } else {
                            // CAL_ACCESS_CONTRIBUTOR or higher is treated as writable; if more
                            // than one primary row qualifies, the last one scanned is kept.
                            if (isPrimary == 1 && accessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                                Log.d(TAG, "找到主日历账户(非本地),ID: " + id);
                                primaryId = id;
                            }
                            // Only the first writable non-local row is recorded; later writable
                            // rows leave it unchanged.
                            if (firstWritableId == -1 && accessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                                firstWritableId = id;
                            }
                        }
                    } while (cursor.moveToNext());
                    // Priority order: primary writable non-local calendar, then first writable
                    // non-local calendar, then local calendar. For example, rows local(3),
                    // writable(5) and primary-writable(7) give 7; without row 7 the result is 5.
                    if (primaryId != -1) {
                        Log.d(TAG, "使用主日历账户,ID: " + primaryId);
                        accountID = primaryId;
                    } else if (firstWritableId != -1) {
                        Log.d(TAG, "使用第一个可写账户,ID: " + firstWritableId);
                        accountID = firstWritableId;
                    } else if (localId != -1) {
                        Log.d(TAG, "使用本地账户,ID: " + localId);
                        accountID = localId;
                    } else {
                        Log.d(TAG, "未找到可用账户,返回-1触发创建本地账户");
                    }
                }
            }
        }
        // accountID is still -1 here when no rows came back or no row qualified.
        Log.d(TAG, "checkCalendarAccount返回的ID: " + accountID);
        
        // Any negative ID leads to creating a new local calendar.
        if (accountID < 0) {
            Log.d(TAG, "未找到本地日历账户,开始创建新账户");

            // 创建本地账户
            Uri address = CalendarContract.Calendars.CONTENT_URI;
            // Values for the new local calendar, created with owner access, visible and syncing,
            // in the device's default time zone.
            final ContentValues values = new ContentValues();
            // 账户类型设置为LOCAL
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            values.put(CalendarContract.Calendars.NAME, "JordanC");
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, "JORDAN");
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "JORDAN的账户");
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#515bd4"));
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "JORDAN");
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
            values.put(CalendarContract.Calendars.MAX_REMINDERS, 8);
            values.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4");
            values.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2");
            values.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0,1,2");
            // Inserting calendars this way requires the sync-adapter query parameters:
            // CALLER_IS_SYNCADAPTER plus an account name and type.
            Uri accountUri = address.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "JORDAN")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "calendar_location")
                    .build();
            // The M_2.c check is repeated before the insert; a denial here sets -2, which skips
            // the event insert and becomes the method's return value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && M_2.c(applicationContext) != PackageManager.PERMISSION_GRANTED) {
                // 权限拒绝
                accountID = -2;
            } else {
                // A null Uri from insert becomes -1; otherwise the new row ID is parsed from the
                // end of the Uri.
                Uri uri = applicationContext.getContentResolver().insert(accountUri, values);
                // 处理返回的Uri
                accountID = uri == null ? -1 : ContentUris.parseId(uri);
            }
            Log.d(TAG, "创建本地日历账户结果,ID: " + accountID);
        } else {
            Log.d(TAG, "找到本地日历账户,ID: " + accountID);
        }

        // The event is only inserted for a real calendar ID; -1 or -2 drop through to the final
        // return.
        if (accountID >= 0) {
            final ContentResolver contentResolver = applicationContext.getContentResolver();
            final Uri eventUri = CalendarContract.Events.CONTENT_URI;
            final Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;

            // CALENDAR_ID ties the event to the chosen calendar row; the start, end and title come
            // unchanged from the CalendarEvent.
            ContentValues eventValues = new ContentValues();
            // 插入账户，account_id 是 Calendars 表中的 _id 字段
            eventValues.put(CalendarContract.Events.CALENDAR_ID, accountID);
            // 设置事件相关属性
            eventValues.put(CalendarContract.Events.DTSTART, event.startTime);
            eventValues.put(CalendarContract.Events.DTEND, event.endTime);
            eventValues.put(CalendarContract.Events.TITLE, event.title);
            eventValues.put(CalendarContract.Events.DESCRIPTION, (String) null);
            eventValues.put(CalendarContract.Events.EVENT_LOCATION, (String) null);
            // 在使用事件的Timezone之前必须进行赋值
            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // 事件公开访问权限（默认）
            eventValues.put(CalendarContract.Events.ACCESS_LEVEL, 0);
            // 事件状态（默认）
            eventValues.put(CalendarContract.Events.STATUS, 0);
            // 设置事件提醒（默认）
            eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
            // 显示的忙碌程度
            eventValues.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            // 重复规则
            String rrule = event.rrule;
            // With a null rule no RRULE is stored, so the event happens once.
            if (null != rrule) {
                // 开始时间
                final long beginTime = event.startTime;
                // 结束时间
                final long endTime = event.endTime;

                // 清空上一次构建信息
                ruleBuilder.delete(0, ruleBuilder.length());

                // Only the three preset families below are rewritten; any other non-null rule is
                // stored exactly as passed in.
                switch (rrule) {
                    // A preset ending in "BYDAY=" with no day gets the weekday of the start time
                    // filled in, then an UNTIL from the end time.
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=": {
                        // 每周，取开始日期所在的星期
                        ruleBuilder.append(rrule);
                        final Date date = new Date(beginTime);
                        final Calendar calendar = DateUtils.newCalendar();
                        calendar.setTime(date);
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives
                        // 0 to 6. For example, a Wednesday gives 4 - 1 = 3, which maps to "WE".
                        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        String day;
                        switch (dayIndex < 0 ? 0 : dayIndex) {
                            case 0:
                                day = "SU";
                                break;
                            case 1:
                                day = "MO";
                                break;
                            case 2:
                                day = "TU";
                                break;
                            case 3:
                                day = "WE";
                                break;
                            case 4:
                                day = "TH";
                                break;
                            case 5:
                                day = "FR";
                                break;
                            case 6:
                                day = "SA";
                                break;
                            default:
                                day = null;
                                break;
                        }
                        // The builder was cleared and then filled with the preset, so the result
                        // is the preset, the day code, ";UNTIL=" and the formatted end date.
                        rrule = ruleBuilder
                                .append(day)
                                .append(";UNTIL=")
                                // 拼接结束时间
                                .append(formatUntilDate(endTime))
                                .toString();
                        break;
                    }
                    // Presets that already name a day only get ";UNTIL=" and the formatted end
                    // date appended.
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=FR":
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=MO":
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=SA":
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=SU":
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=TH":
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=TU":
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=WE":
                        // 每周指定某天
                        rrule = ruleBuilder
                                .append(rrule)
                                .append(";UNTIL=")
                                .append(formatUntilDate(endTime))
                                .toString();
                        break;
                    // This label must match the incoming text exactly, including the space before
                    // "=". The stored rule is rebuilt as a monthly one.
                    case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYMONTHDAY =": {
                        // The incoming prefix is not reused: a MONTHLY rule is written instead, on
                        // the day of the month of the start time. For example, a start on the 15th
                        // gives BYMONTHDAY=15.
                        ruleBuilder.append("FREQ=MONTHLY;INTERVAL=1;WKST=MO;BYMONTHDAY=");
                        final Date date = new Date(beginTime);
                        final Calendar calendar = DateUtils.newCalendar();
                        calendar.setTime(date);
                        rrule = ruleBuilder
                                // 开始日期所在的日
                                .append(calendar.get(Calendar.DATE))
                                .append(";UNTIL=")
                                // 拼接结束时间
                                .append(formatUntilDate(endTime))
                                .toString();
                        break;
                    }
                    // Unmatched rules are left alone, and ruleBuilder is left empty for this call.
                    default:
                        // 其他规则原样使用
                        break;
                }
                // RRULE is only set inside the non-null branch, so it holds either the expanded
                // text or the caller's rule.
                eventValues.put(CalendarContract.Events.RRULE, rrule);
            }

            // 向日历插入事件
            Uri uri;
            // On API 23 and above the M_2.c check runs a third time, right before the write; a
            // denial returns -2 without inserting anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (M_2.c(applicationContext) == PackageManager.PERMISSION_GRANTED) {
                    uri = contentResolver.insert(eventUri, eventValues);
                } else {
                    // 权限拒绝
                    return -2;
                }
            } else {
                uri = contentResolver.insert(eventUri, eventValues);
            }
            // A null Uri means the provider did not create the row; -1 is returned and no reminder
            // is attempted.
            if (uri == null) {
                Log.e(TAG, "插入日历事件失败,eventUri为null");
                return -1;
            }
            // The new event's ID is the last path segment of the returned Uri; it is needed to
            // link the reminder.
            long eventID = ContentUris.parseId(uri);
            Log.d(TAG, "成功插入日历事件,eventID: " + eventID + ", calendarID: " + accountID);

            // 准备插入提醒
            ContentValues reminderValues = new ContentValues();
            // The reminder is linked to the event through EVENT_ID; HAS_ALARM was already set to 1
            // on the event.
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            // 设置日历将在开始前多长时间提醒
            int minutesBeforeEvent = 0;
            // Zero minutes means the alert is set at the event's start time.
            reminderValues.put(CalendarContract.Reminders.MINUTES, minutesBeforeEvent);
            // 提醒的方式 METHOD_DEFAULT=0, METHOD_ALERT=1, METHOD_EMAIL=2, METHOD_SMS=3
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Log.d(TAG, "准备插入提醒: eventID=" + eventID + ", 提前时间=" + minutesBeforeEvent + "分钟");
            
            // The reminder insert has no permission check of its own; it runs after the event
            // insert succeeded.
            uri = applicationContext.getContentResolver().insert(reminderUri, reminderValues);
            // If the reminder insert fails, the event just added is deleted, so the method never
            // leaves an event without its reminder while reporting -1.
            if (uri == null) {
                Log.e(TAG, "插入提醒失败,reminderUri为null");
                deleteEvent(applicationContext, eventID);
                return -1;
            }
            Log.d(TAG, "成功插入提醒,reminderID: " + ContentUris.parseId(uri));

            // On success the event ID is returned, not the calendar ID.
            return eventID;
        }

        // Reached only when accountID is negative: -1 if creating a calendar failed, or -2 if it
        // was refused.
        return accountID;
    }
    // 删除事件
    public static void deleteEvent(HabitsApplication applicationContext, long eventId){
        // Negative IDs are ignored silently, so -1 and -2 from insertEvent can be passed here
        // without effect.
        if (applicationContext == null) {
            // 上下文不能为空
            throw new IllegalArgumentException("context can not be null");
        }

        if (eventId < 0) {
            return;
        }

        final Uri uri = CalendarContract.Events.CONTENT_URI;
        final Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
        // When the M_2.c check fails on API 23 and above, the method returns before either delete,
        // so the reminders stay as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The event row is deleted first, then every reminder with the same event_id. Both
            // deletes bind the ID as a selection argument.
            if (M_2.c(applicationContext) == PackageManager.PERMISSION_GRANTED) {

                // 删除该事件
                applicationContext.getContentResolver().delete(
                        uri,
                        "(_id = ?)",
                        new String[]{String.valueOf(eventId)});
            } else {
                // 权限拒绝
                return;
            }
        } else {
            // 删除该事件
            applicationContext.getContentResolver().delete(
                    uri,
                    "(_id = ?)",
                    new String[]{String.valueOf(eventId)});
        }
        // 清除属于该事件的所有提醒
        applicationContext.getContentResolver().delete(
                reminderUri,
                "(event_id = ?)",
                new String[]{String.valueOf(eventId)});
    }

    /**
     * 构造Until结束字段的时间信息
     * 格式如：20171123T235959Z
     */
    public static String formatUntilDate(long date) {
        // 获取yyyyMMdd格式日期
        final String d = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(date));
        // 重复结束时间
        return d + "T235959Z";
    }

    /**
     * 构建每周重复的RRule
     * 如：FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=MO,TU;UNTIL=20171123T000000Z
     * @param type 包含1~7的字符串，分别表示周一到周日
     * @param until 结束时间，-1表示默认五年后
     */
    public static String buildWeeklyRule(String type, long until) {
        // The 37-character prefix, with the weekdays appended in a fixed Monday-to-Sunday order
        // whatever the input order; repeated digits add a day only once.
        String weekly = "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=";
        // Each check looks for a digit anywhere in type, so "31" and "13" both give MO,WE. A null
        // type throws NullPointerException.
        if (type.contains("1")) {
            weekly += "MO,";
        }
        if (type.contains("2")) {
            weekly += "TU,";
        }
        if (type.contains("3")) {
            weekly += "WE,";
        }
        if (type.contains("4")) {
            weekly += "TH,";
        }
        if (type.contains("5")) {
            weekly += "FR,";
        }
        if (type.contains("6")) {
            weekly += "SA,";
        }

        if (type.contains("7")) {
            weekly += "SU,";
        }

        // 有拼接星期时去掉最后一个","字符（37为不含星期的规则长度）
        String rule = weekly;
        // 37 is the prefix length (12 + 11 + 8 + 6), so only a string with at least one day loses
        // its trailing comma. For example, "FREQ=...BYDAY=MO,WE," becomes "FREQ=...BYDAY=MO,WE".
        // With no digits, BYDAY= stays empty.
        if (37 < weekly.length()) {
            rule = weekly.substring(0, weekly.length() - 1);
        }
        // 默认结束时间为5年后
        long fiveYears = 5 * 365 * 24 * 60 * 60 * 1000L;
        // Only exactly -1 selects the default. The literal counts 5 × 365 days = 157,680,000,000
        // ms with no leap days, computed in long because of the 1000L factor. Any other value,
        // negative ones included, is formatted as given.
        if (-1L == until) {
            // 获取yyyyMMdd格式日期
            final String d = DateUtils.format2(System.currentTimeMillis() + fiveYears, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()));
            return rule + ";UNTIL=" + d + "T000000Z";
        }
        // 获取yyyyMMdd格式日期
        final String d = DateUtils.format2(until, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()));
        // Unlike formatUntilDate, this UNTIL ends in T000000Z rather than T235959Z, after the date
        // is formatted as yyyyMMdd.
        return rule + ";UNTIL=" + d + "T000000Z";
    }

    /**
     * 更新已存在的事件
     * @param eventId 事件ID
     * @param beginTime 事件开始时间
     * @param endTime 事件结束时间
     * @param frequency 事件重复频率
     */
    public static void updateEvent(HabitsApplication applicationContext, long eventId, long beginTime, long endTime, String frequency){
        // The context is checked before the ID, so a null context throws even when eventId is
        // negative.
        if (applicationContext == null) {
            // 上下文不能为空
            throw new IllegalArgumentException("context can not be null");
        }

        // Negative IDs, such as the failure codes from insertEvent, return without touching the
        // provider.
        if (eventId < 0) {
            return;
        }
        final Uri uri = CalendarContract.Events.CONTENT_URI;
        // frequency is stored as RRULE unchanged; unlike insertEvent, no preset expansion or UNTIL
        // appending happens here.
        ContentValues values = new ContentValues();
        // 新的开始时间
        values.put(CalendarContract.Events.DTSTART, beginTime);
        // 新的结束时间
        values.put(CalendarContract.Events.DTEND, endTime);
        // 更新系统日历中的重复规则
        values.put(CalendarContract.Events.RRULE, frequency);
        // The number of updated rows is discarded, so an ID with no matching event goes unnoticed.
        applicationContext.getContentResolver().update(
                uri,
                values,
                "(_id = ?)",
                new String[]{String.valueOf(eventId)});
    }
}
