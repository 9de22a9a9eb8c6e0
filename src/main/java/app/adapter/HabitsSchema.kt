/*
 * Describes the version-25 schema of habits_db.db in three forms that must agree. createAllTables
 * holds the CREATE statements. validateSchema holds per-table column and index entries and
 * compares them with what D0.e_2.read returns for each table. upgrade parses CREATE statements to
 * add whatever tables, columns and indices an older file lacks. createAllTables uses IF NOT EXISTS
 * and INSERT OR REPLACE, so running it again changes nothing. A column change in a CREATE
 * statement needs the matching entry in validateSchema, because the check compares against entries
 * written out by hand, not against the statements.
 */
package app.adapter

import G0.j
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.HashMap
import java.util.HashSet

/**
 * The version-25 schema of habits_db.db: the tables Room creates on a fresh install and the check
 * it runs after a migration (kind 14 of DispatchHolder, the database's open-helper delegate).
 */
object HabitsSchema {

    /** Table of the timer sessions that TimeRecordEntity reads. */
    const val CREATE_TIME_RECORD = "CREATE TABLE IF NOT EXISTS `time_record` (`id` TEXT NOT NULL, `source` INTEGER NOT NULL, `taskId` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `targetMs` INTEGER NOT NULL, `displayMode` INTEGER NOT NULL, `endReason` TEXT NOT NULL, `rating` REAL, `day` TEXT NOT NULL, `timezoneOffsetMinutes` INTEGER NOT NULL, `segmentsJson` TEXT NOT NULL, `habitRecordId` INTEGER, PRIMARY KEY(`id`))"


    /**
     * Brings an older file up to the schema above: missing tables and indices are created, and
     * each missing column is added with its declared type; a NOT NULL column without a default
     * gets 0 (or '' for text) for the rows already there. Nothing is dropped or rewritten.
     */
    @JvmStatic
    fun upgrade(db: SupportSQLiteDatabase) {
        // Statements are collected first and applied selectively afterwards, never run as written,
        // so an existing table is only extended and no data is dropped.
        val statements = ArrayList<String>()
        // The wrapper hands every member on to db except execSQL, which records the SQL in
        // statements instead of running it, so nothing reaches the file while the list is built.
        createAllTables(object : SupportSQLiteDatabase by db {
            override fun execSQL(sql: String) {
                statements.add(sql)
            }
        })
        // Captures the backtick-quoted table name and the column list inside the outer
        // parentheses. The greedy .* runs to the final ')', so for time_record the list ends with
        // ", PRIMARY KEY(`id`)". The room_master_table statement has an unquoted name and does not
        // match.
        val createTable = Regex("^CREATE TABLE IF NOT EXISTS `([^`]+)` \\((.*)\\)$")
        // The loop keeps the order in which the statements were recorded, so a table is created or
        // extended before any CREATE INDEX that refers to it comes up.
        for (sql in statements) {
            val match = createTable.find(sql)
            // A statement that is not a quoted CREATE TABLE is run only if it is a CREATE INDEX,
            // where IF NOT EXISTS makes an index already present a no-op; the room_master_table
            // statement and its INSERT are passed over.
            if (match == null) {
                if (sql.startsWith("CREATE INDEX")) db.execSQL(sql)
                continue
            }
            // The first capture group, e.g. HabitsRecord, is both the name queried below and the
            // target of each ALTER TABLE.
            val table = match.groupValues[1]
            val existing = HashSet<String>()
            db.query("PRAGMA table_info(`$table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) existing.add(cursor.getString(nameIndex))
            }
            // No columns means no table, so the full CREATE runs and brings every declared column
            // and constraint, including the primary key that ALTER TABLE could not add.
            if (existing.isEmpty()) {
                db.execSQL(sql)
                continue
            }
            // Drops a trailing table-level primary-key clause, then splits on ", `". For example,
            // "`id` TEXT NOT NULL, `source` INTEGER NOT NULL" gives "`id` TEXT NOT NULL" and
            // "source` INTEGER NOT NULL", so only the first piece keeps its opening backtick.
            for (definition in match.groupValues[2].substringBefore(", PRIMARY KEY(").split(", `")) {
                // trimStart makes both shapes alike, and the name runs up to the closing backtick,
                // e.g. "source` INTEGER NOT NULL" gives source.
                val column = definition.trimStart('`').substringBefore('`')
                // The match against the names read from the file is exact and case-sensitive, so a
                // column present under another casing would be added again.
                if (column in existing) continue
                // Rebuilds the definition with both backticks, e.g. "`source` INTEGER NOT NULL",
                // keeping its type, NOT NULL and any DEFAULT as written.
                var added = "`" + column + definition.trimStart('`').substring(column.length)
                // SQLite refuses ADD COLUMN for a NOT NULL column without a default when rows may
                // exist. So Habits' lastCheckTime becomes "`lastCheckTime` INTEGER NOT NULL
                // DEFAULT 0", and time_record's endReason gets DEFAULT ''. coinTypeUUID already
                // carries DEFAULT 'default' and is left as it is.
                if (added.contains("NOT NULL") && !added.contains("DEFAULT")) {
                    added += if (added.contains(" TEXT")) " DEFAULT ''" else " DEFAULT 0"
                }
                // ADD COLUMN appends the column after the existing ones, and rows already in the
                // table take its default (or null).
                db.execSQL("ALTER TABLE `$table` ADD COLUMN $added")
            }
        }
    }

        /**
         * Checks the fifteen tables in the order createAllTables creates them and returns at the
         * first mismatch, so tables after it go unchecked. The message names the table and its
         * entity class, followed by the expected and the found descriptions. room_master_table is
         * not checked.
         */
        @JvmStatic
        fun validateSchema(db: G0.c_2): q2.a_2 {
            // The capacity equals the number of columns that follow, 41.
            val _columnsHabits: MutableMap<String, D0.a_2> = HashMap(41)
            // Each column entry must agree with its CREATE statement in createAllTables. The third
            // argument follows NOT NULL, the fourth is 1 only for the primary-key column, and the
            // fifth is the default text exactly as written in SQL.
            _columnsHabits["habits_id"] = D0.a_2("habits_id", "INTEGER", true, 1, null, 1)
            _columnsHabits["content"] = D0.a_2("content", "TEXT", false, 0, null, 1)
            _columnsHabits["aphorism"] = D0.a_2("aphorism", "TEXT", false, 0, null, 1)
            _columnsHabits["begin_time"] = D0.a_2("begin_time", "TEXT", false, 0, null, 1)
            _columnsHabits["end_time"] = D0.a_2("end_time", "TEXT", false, 0, null, 1)
            _columnsHabits["create_time"] = D0.a_2("create_time", "TEXT", false, 0, null, 1)
            _columnsHabits["type"] = D0.a_2("type", "TEXT", false, 0, null, 1)
            _columnsHabits["is_common"] = D0.a_2("is_common", "INTEGER", false, 0, null, 1)
            _columnsHabits["repeat_unit"] = D0.a_2("repeat_unit", "INTEGER", false, 0, null, 1)
            _columnsHabits["customize_day_unit"] = D0.a_2("customize_day_unit", "INTEGER", false, 0, null, 1)
            _columnsHabits["record_count_in_unit_time"] = D0.a_2("record_count_in_unit_time", "INTEGER", false, 0, null, 1)
            _columnsHabits["when_show_in_week"] = D0.a_2("when_show_in_week", "TEXT", false, 0, null, 1)
            _columnsHabits["notice_times"] = D0.a_2("notice_times", "TEXT", false, 0, null, 1)
            // coins is NOT NULL with no default in its CREATE statement, hence true with a null
            // default; the same holds for taskDuration and lastCheckTime.
            _columnsHabits["coins"] = D0.a_2("coins", "INTEGER", true, 0, null, 1)
            _columnsHabits["coins_str"] = D0.a_2("coins_str", "TEXT", false, 0, null, 1)
            _columnsHabits["habits_status"] = D0.a_2("habits_status", "INTEGER", false, 0, null, 1)
            _columnsHabits["sort_number"] = D0.a_2("sort_number", "INTEGER", false, 0, null, 1)
            // The default text "0" must match the bare DEFAULT 0 in the statement; a column only
            // gets a non-null fifth argument where its CREATE statement has a DEFAULT.
            _columnsHabits["main_sort_number"] = D0.a_2("main_sort_number", "INTEGER", true, 0, "0", 1)
            _columnsHabits["icon_path"] = D0.a_2("icon_path", "TEXT", false, 0, null, 1)
            _columnsHabits["icon_theme_color"] = D0.a_2("icon_theme_color", "TEXT", false, 0, null, 1)
            // A default on a nullable column: Habits' group_id allows null yet defaults to 1,
            // unlike Wish's group_id further down.
            _columnsHabits["group_id"] = D0.a_2("group_id", "INTEGER", false, 0, "1", 1)
            _columnsHabits["target_start_time"] = D0.a_2("target_start_time", "TEXT", false, 0, null, 1)
            _columnsHabits["target_num"] = D0.a_2("target_num", "INTEGER", false, 0, null, 1)
            _columnsHabits["target_num_finish_reward"] = D0.a_2("target_num_finish_reward", "TEXT", false, 0, null, 1)
            _columnsHabits["isTargetNonInterruptible"] = D0.a_2("isTargetNonInterruptible", "TEXT", false, 0, null, 1)
            _columnsHabits["num_incircle"] = D0.a_2("num_incircle", "INTEGER", false, 0, null, 1)
            _columnsHabits["reduce_coin_per"] = D0.a_2("reduce_coin_per", "TEXT", false, 0, null, 1)
            _columnsHabits["useCustomExtraPunchReward"] = D0.a_2("useCustomExtraPunchReward", "INTEGER", true, 0, "0", 1)
            // The default here is a quoted text literal, '0', matching DEFAULT '0' in the CREATE
            // statement. Neighbouring INTEGER columns use the bare 0.
            _columnsHabits["extraPunchReward"] = D0.a_2("extraPunchReward", "TEXT", false, 0, "'0'", 1)
            _columnsHabits["extraRecordMode"] = D0.a_2("extraRecordMode", "INTEGER", false, 0, "0", 1)
            _columnsHabits["random_range"] = D0.a_2("random_range", "INTEGER", false, 0, "0", 1)
            _columnsHabits["description"] = D0.a_2("description", "TEXT", false, 0, null, 1)
            _columnsHabits["show_description_card"] = D0.a_2("show_description_card", "INTEGER", true, 0, "0", 1)
            _columnsHabits["taskDuration"] = D0.a_2("taskDuration", "INTEGER", true, 0, null, 1)
            _columnsHabits["draneNixRecordTimeStyle"] = D0.a_2("draneNixRecordTimeStyle", "INTEGER", true, 0, "0", 1)
            _columnsHabits["show_week_heatmap"] = D0.a_2("show_week_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsHabits["show_month_heatmap"] = D0.a_2("show_month_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsHabits["show_year_heatmap"] = D0.a_2("show_year_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsHabits["lastCheckTime"] = D0.a_2("lastCheckTime", "INTEGER", true, 0, null, 1)
            // Text defaults keep their SQL quotes, so 'default' here stands for DEFAULT 'default'
            // in the statement; fineCoinTypeUUID below follows the same rule.
            _columnsHabits["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            _columnsHabits["fineCoinTypeUUID"] = D0.a_2("fineCoinTypeUUID", "TEXT", true, 0, "'default'", 1)
            // No table in this schema declares a foreign key, so every foreign-key set is empty
            // and typed Nothing.
            val _foreignKeysHabits: MutableSet<Nothing> = HashSet(0)
            val _indicesHabits: MutableSet<D0.d_2> = HashSet(0)
            val _infoHabits = D0.e_2("Habits", _columnsHabits, _foreignKeysHabits, _indicesHabits)
            // The description read from the file under the exact table name is compared with the
            // expected one, and a difference in any column, index or foreign-key entry fails the
            // check.
            val _existingHabits = D0.e_2.read(db, "Habits")
            if (!_infoHabits.equals(_existingHabits)) {
                return q2.a_2("Habits(com.peldelin.todolist.plan.wish.data.entity.HabitsEntity).\n Expected:\n$_infoHabits\n Found:\n$_existingHabits", false)
            }
            // Capacity 5 matches the five HabitsRecord columns, as 21, 14 and the other sizes
            // further down match their tables.
            val _columnsHabitsRecord: MutableMap<String, D0.a_2> = HashMap(5)
            _columnsHabitsRecord["record_id"] = D0.a_2("record_id", "INTEGER", true, 1, null, 1)
            _columnsHabitsRecord["habits_id"] = D0.a_2("habits_id", "INTEGER", true, 0, null, 1)
            _columnsHabitsRecord["record_time"] = D0.a_2("record_time", "TEXT", false, 0, null, 1)
            _columnsHabitsRecord["real_coin"] = D0.a_2("real_coin", "TEXT", false, 0, null, 1)
            _columnsHabitsRecord["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysHabitsRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesHabitsRecord: MutableSet<D0.d_2> = HashSet(1)
            // This entry must stay in step with the CREATE INDEX for index_HabitsRecord_habits_id
            // in createAllTables; WishRecord's index below follows the same pattern.
            _indicesHabitsRecord.add(D0.d_2("index_HabitsRecord_habits_id", false, listOf("habits_id"), listOf("ASC")))
            val _infoHabitsRecord = D0.e_2("HabitsRecord", _columnsHabitsRecord, _foreignKeysHabitsRecord, _indicesHabitsRecord)
            val _existingHabitsRecord = D0.e_2.read(db, "HabitsRecord")
            if (!_infoHabitsRecord.equals(_existingHabitsRecord)) {
                return q2.a_2("HabitsRecord(com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity).\n Expected:\n$_infoHabitsRecord\n Found:\n$_existingHabitsRecord", false)
            }
            // Wish carries 21 columns, several with the same names and defaults as Habits
            // (description, taskDuration, the heatmap flags).
            val _columnsWish: MutableMap<String, D0.a_2> = HashMap(21)
            _columnsWish["wish_id"] = D0.a_2("wish_id", "INTEGER", true, 1, null, 1)
            _columnsWish["wish_content"] = D0.a_2("wish_content", "TEXT", false, 0, null, 1)
            _columnsWish["wish_price"] = D0.a_2("wish_price", "INTEGER", true, 0, null, 1)
            _columnsWish["wish_price_str"] = D0.a_2("wish_price_str", "TEXT", false, 0, null, 1)
            _columnsWish["status"] = D0.a_2("status", "INTEGER", false, 0, null, 1)
            _columnsWish["create_time"] = D0.a_2("create_time", "TEXT", false, 0, null, 1)
            _columnsWish["sort_number"] = D0.a_2("sort_number", "INTEGER", false, 0, null, 1)
            _columnsWish["icon_path"] = D0.a_2("icon_path", "TEXT", false, 0, null, 1)
            _columnsWish["icon_theme_color"] = D0.a_2("icon_theme_color", "TEXT", false, 0, null, 1)
            _columnsWish["repeat_unit"] = D0.a_2("repeat_unit", "INTEGER", false, 0, null, 1)
            _columnsWish["customize_day_unit"] = D0.a_2("customize_day_unit", "INTEGER", false, 0, null, 1)
            _columnsWish["record_maxcount_in_unit_time"] = D0.a_2("record_maxcount_in_unit_time", "INTEGER", false, 0, null, 1)
            _columnsWish["description"] = D0.a_2("description", "TEXT", false, 0, null, 1)
            _columnsWish["show_description_card"] = D0.a_2("show_description_card", "INTEGER", true, 0, "0", 1)
            _columnsWish["taskDuration"] = D0.a_2("taskDuration", "INTEGER", true, 0, null, 1)
            _columnsWish["draneNixRecordTimeStyle"] = D0.a_2("draneNixRecordTimeStyle", "INTEGER", true, 0, "0", 1)
            _columnsWish["show_week_heatmap"] = D0.a_2("show_week_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsWish["show_month_heatmap"] = D0.a_2("show_month_heatmap", "INTEGER", true, 0, "0", 1)
            _columnsWish["show_year_heatmap"] = D0.a_2("show_year_heatmap", "INTEGER", true, 0, "0", 1)
            // Unlike Habits, Wish's group_id is NOT NULL with default -1, so the same column name
            // has different rules in the two tables.
            _columnsWish["group_id"] = D0.a_2("group_id", "INTEGER", true, 0, "-1", 1)
            _columnsWish["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysWish: MutableSet<Nothing> = HashSet(0)
            val _indicesWish: MutableSet<D0.d_2> = HashSet(0)
            val _infoWish = D0.e_2("Wish", _columnsWish, _foreignKeysWish, _indicesWish)
            val _existingWish = D0.e_2.read(db, "Wish")
            if (!_infoWish.equals(_existingWish)) {
                return q2.a_2("Wish(com.peldelin.todolist.plan.wish.data.entity.WishEntity).\n Expected:\n$_infoWish\n Found:\n$_existingWish", false)
            }
            val _columnsWishRecord: MutableMap<String, D0.a_2> = HashMap(5)
            _columnsWishRecord["record_id"] = D0.a_2("record_id", "INTEGER", true, 1, null, 1)
            _columnsWishRecord["wish_id"] = D0.a_2("wish_id", "INTEGER", true, 0, null, 1)
            _columnsWishRecord["record_time"] = D0.a_2("record_time", "TEXT", false, 0, null, 1)
            _columnsWishRecord["real_coin"] = D0.a_2("real_coin", "TEXT", false, 0, null, 1)
            _columnsWishRecord["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            val _foreignKeysWishRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesWishRecord: MutableSet<D0.d_2> = HashSet(1)
            _indicesWishRecord.add(D0.d_2("index_WishRecord_wish_id", false, listOf("wish_id"), listOf("ASC")))
            val _infoWishRecord = D0.e_2("WishRecord", _columnsWishRecord, _foreignKeysWishRecord, _indicesWishRecord)
            val _existingWishRecord = D0.e_2.read(db, "WishRecord")
            if (!_infoWishRecord.equals(_existingWishRecord)) {
                return q2.a_2("WishRecord(com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity).\n Expected:\n$_infoWishRecord\n Found:\n$_existingWishRecord", false)
            }
            // PurchaseRecord has no index on wish_id, unlike WishRecord, so its index set stays
            // empty.
            val _columnsPurchaseRecord: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsPurchaseRecord["purchase_id"] = D0.a_2("purchase_id", "INTEGER", true, 1, null, 1)
            _columnsPurchaseRecord["wish_id"] = D0.a_2("wish_id", "INTEGER", true, 0, null, 1)
            _columnsPurchaseRecord["purchase_time"] = D0.a_2("purchase_time", "TEXT", false, 0, null, 1)
            val _foreignKeysPurchaseRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesPurchaseRecord: MutableSet<D0.d_2> = HashSet(0)
            val _infoPurchaseRecord = D0.e_2("PurchaseRecord", _columnsPurchaseRecord, _foreignKeysPurchaseRecord, _indicesPurchaseRecord)
            val _existingPurchaseRecord = D0.e_2.read(db, "PurchaseRecord")
            if (!_infoPurchaseRecord.equals(_existingPurchaseRecord)) {
                return q2.a_2("PurchaseRecord(com.peldelin.todolist.plan.wish.data.entity.PurchaseRecordEntity).\n Expected:\n$_infoPurchaseRecord\n Found:\n$_existingPurchaseRecord", false)
            }
            // The name is compared as written, Group with a capital G, matching the quoted name in
            // its CREATE statement.
            val _columnsGroup: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsGroup["group_id"] = D0.a_2("group_id", "INTEGER", true, 1, null, 1)
            _columnsGroup["group_name"] = D0.a_2("group_name", "TEXT", false, 0, null, 1)
            _columnsGroup["sort_num"] = D0.a_2("sort_num", "INTEGER", false, 0, null, 1)
            val _foreignKeysGroup: MutableSet<Nothing> = HashSet(0)
            val _indicesGroup: MutableSet<D0.d_2> = HashSet(0)
            val _infoGroup = D0.e_2("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup)
            val _existingGroup = D0.e_2.read(db, "Group")
            if (!_infoGroup.equals(_existingGroup)) {
                return q2.a_2("Group(com.peldelin.todolist.plan.wish.data.entity.GroupEntity).\n Expected:\n$_infoGroup\n Found:\n$_existingGroup", false)
            }
            val _columnsWishGroup: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsWishGroup["group_id"] = D0.a_2("group_id", "INTEGER", true, 1, null, 1)
            _columnsWishGroup["group_name"] = D0.a_2("group_name", "TEXT", false, 0, null, 1)
            _columnsWishGroup["sort_num"] = D0.a_2("sort_num", "INTEGER", false, 0, null, 1)
            val _foreignKeysWishGroup: MutableSet<Nothing> = HashSet(0)
            val _indicesWishGroup: MutableSet<D0.d_2> = HashSet(0)
            val _infoWishGroup = D0.e_2("WishGroup", _columnsWishGroup, _foreignKeysWishGroup, _indicesWishGroup)
            val _existingWishGroup = D0.e_2.read(db, "WishGroup")
            if (!_infoWishGroup.equals(_existingWishGroup)) {
                return q2.a_2("WishGroup(com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity).\n Expected:\n$_infoWishGroup\n Found:\n$_existingWishGroup", false)
            }
            val _columnsUser: MutableMap<String, D0.a_2> = HashMap(7)
            _columnsUser["user_id"] = D0.a_2("user_id", "INTEGER", true, 1, null, 1)
            _columnsUser["openid"] = D0.a_2("openid", "TEXT", false, 0, null, 1)
            _columnsUser["name"] = D0.a_2("name", "TEXT", false, 0, null, 1)
            _columnsUser["iconurl"] = D0.a_2("iconurl", "TEXT", false, 0, null, 1)
            _columnsUser["userType"] = D0.a_2("userType", "TEXT", false, 0, null, 1)
            _columnsUser["email_name"] = D0.a_2("email_name", "TEXT", false, 0, null, 1)
            _columnsUser["password"] = D0.a_2("password", "TEXT", false, 0, null, 1)
            val _foreignKeysUser: MutableSet<Nothing> = HashSet(0)
            val _indicesUser: MutableSet<D0.d_2> = HashSet(0)
            val _infoUser = D0.e_2("User", _columnsUser, _foreignKeysUser, _indicesUser)
            val _existingUser = D0.e_2.read(db, "User")
            if (!_infoUser.equals(_existingUser)) {
                return q2.a_2("User(com.peldelin.todolist.plan.wish.data.entity.UserEntity).\n Expected:\n$_infoUser\n Found:\n$_existingUser", false)
            }
            val _columnsBackup: MutableMap<String, D0.a_2> = HashMap(4)
            _columnsBackup["backup_id"] = D0.a_2("backup_id", "INTEGER", true, 1, null, 1)
            _columnsBackup["backup_path"] = D0.a_2("backup_path", "TEXT", false, 0, null, 1)
            _columnsBackup["type"] = D0.a_2("type", "INTEGER", false, 0, null, 1)
            _columnsBackup["create_time"] = D0.a_2("create_time", "TEXT", false, 0, null, 1)
            val _foreignKeysBackup: MutableSet<Nothing> = HashSet(0)
            val _indicesBackup: MutableSet<D0.d_2> = HashSet(0)
            val _infoBackup = D0.e_2("Backup", _columnsBackup, _foreignKeysBackup, _indicesBackup)
            val _existingBackup = D0.e_2.read(db, "Backup")
            if (!_infoBackup.equals(_existingBackup)) {
                return q2.a_2("Backup(com.peldelin.todolist.plan.wish.data.entity.BackupEntity).\n Expected:\n$_infoBackup\n Found:\n$_existingBackup", false)
            }
            val _columnsGoogleUser: MutableMap<String, D0.a_2> = HashMap(3)
            _columnsGoogleUser["user_id"] = D0.a_2("user_id", "INTEGER", true, 1, null, 1)
            _columnsGoogleUser["userType"] = D0.a_2("userType", "TEXT", false, 0, null, 1)
            _columnsGoogleUser["email_name"] = D0.a_2("email_name", "TEXT", false, 0, null, 1)
            val _foreignKeysGoogleUser: MutableSet<Nothing> = HashSet(0)
            val _indicesGoogleUser: MutableSet<D0.d_2> = HashSet(0)
            val _infoGoogleUser = D0.e_2("GoogleUser", _columnsGoogleUser, _foreignKeysGoogleUser, _indicesGoogleUser)
            val _existingGoogleUser = D0.e_2.read(db, "GoogleUser")
            if (!_infoGoogleUser.equals(_existingGoogleUser)) {
                return q2.a_2("GoogleUser(com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity).\n Expected:\n$_infoGoogleUser\n Found:\n$_existingGoogleUser", false)
            }
            // target_id is NOT NULL without a default while the other columns may be null, so an
            // ADD COLUMN of it through upgrade would get DEFAULT 0.
            val _columnsTargetFinishStatus: MutableMap<String, D0.a_2> = HashMap(6)
            _columnsTargetFinishStatus["targetFinishStatusId"] = D0.a_2("targetFinishStatusId", "INTEGER", true, 1, null, 1)
            _columnsTargetFinishStatus["type"] = D0.a_2("type", "INTEGER", false, 0, null, 1)
            _columnsTargetFinishStatus["target_start_time"] = D0.a_2("target_start_time", "TEXT", false, 0, null, 1)
            _columnsTargetFinishStatus["target_end_time"] = D0.a_2("target_end_time", "TEXT", false, 0, null, 1)
            _columnsTargetFinishStatus["target_id"] = D0.a_2("target_id", "INTEGER", true, 0, null, 1)
            _columnsTargetFinishStatus["target_num"] = D0.a_2("target_num", "INTEGER", false, 0, null, 1)
            val _foreignKeysTargetFinishStatus: MutableSet<Nothing> = HashSet(0)
            val _indicesTargetFinishStatus: MutableSet<D0.d_2> = HashSet(0)
            val _infoTargetFinishStatus = D0.e_2("TargetFinishStatus", _columnsTargetFinishStatus, _foreignKeysTargetFinishStatus, _indicesTargetFinishStatus)
            val _existingTargetFinishStatus = D0.e_2.read(db, "TargetFinishStatus")
            if (!_infoTargetFinishStatus.equals(_existingTargetFinishStatus)) {
                return q2.a_2("TargetFinishStatus(com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity).\n Expected:\n$_infoTargetFinishStatus\n Found:\n$_existingTargetFinishStatus", false)
            }
            val _columnsDelayFinesRecordEntity: MutableMap<String, D0.a_2> = HashMap(5)
            _columnsDelayFinesRecordEntity["record_id"] = D0.a_2("record_id", "INTEGER", true, 1, null, 1)
            _columnsDelayFinesRecordEntity["record_time"] = D0.a_2("record_time", "TEXT", false, 0, null, 1)
            _columnsDelayFinesRecordEntity["real_coin"] = D0.a_2("real_coin", "TEXT", false, 0, null, 1)
            _columnsDelayFinesRecordEntity["coinTypeUUID"] = D0.a_2("coinTypeUUID", "TEXT", true, 0, "'default'", 1)
            // habitId defaults to -1 for rows written without a habit, matching DEFAULT -1 in the
            // statement.
            _columnsDelayFinesRecordEntity["habitId"] = D0.a_2("habitId", "INTEGER", true, 0, "-1", 1)
            val _foreignKeysDelayFinesRecordEntity: MutableSet<Nothing> = HashSet(0)
            val _indicesDelayFinesRecordEntity: MutableSet<D0.d_2> = HashSet(0)
            val _infoDelayFinesRecordEntity = D0.e_2("DelayFinesRecordEntity", _columnsDelayFinesRecordEntity, _foreignKeysDelayFinesRecordEntity, _indicesDelayFinesRecordEntity)
            val _existingDelayFinesRecordEntity = D0.e_2.read(db, "DelayFinesRecordEntity")
            if (!_infoDelayFinesRecordEntity.equals(_existingDelayFinesRecordEntity)) {
                return q2.a_2("DelayFinesRecordEntity(com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity).\n Expected:\n$_infoDelayFinesRecordEntity\n Found:\n$_existingDelayFinesRecordEntity", false)
            }
            val _columnsDraneNixEntity: MutableMap<String, D0.a_2> = HashMap(7)
            // The third argument is false because this id is declared without NOT NULL, unlike the
            // other tables' primary keys.
            _columnsDraneNixEntity["id"] = D0.a_2("id", "INTEGER", false, 1, null, 1)
            _columnsDraneNixEntity["habits_id"] = D0.a_2("habits_id", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["wish_id"] = D0.a_2("wish_id", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["count"] = D0.a_2("count", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["content"] = D0.a_2("content", "TEXT", false, 0, null, 1)
            _columnsDraneNixEntity["moodId"] = D0.a_2("moodId", "INTEGER", false, 0, null, 1)
            _columnsDraneNixEntity["createTime"] = D0.a_2("createTime", "INTEGER", false, 0, null, 1)
            val _foreignKeysDraneNixEntity: MutableSet<Nothing> = HashSet(0)
            val _indicesDraneNixEntity: MutableSet<D0.d_2> = HashSet(0)
            val _infoDraneNixEntity = D0.e_2("DraneNixEntity", _columnsDraneNixEntity, _foreignKeysDraneNixEntity, _indicesDraneNixEntity)
            val _existingDraneNixEntity = D0.e_2.read(db, "DraneNixEntity")
            if (!_infoDraneNixEntity.equals(_existingDraneNixEntity)) {
                return q2.a_2("DraneNixEntity(com.peldelin.todolist.plan.wish.data.entity.DraneNixEntity).\n Expected:\n$_infoDraneNixEntity\n Found:\n$_existingDraneNixEntity", false)
            }
            val _columnsCoinTypeEntity: MutableMap<String, D0.a_2> = HashMap(7)
            // As in DraneNixEntity, the primary key id is declared without NOT NULL, hence false.
            _columnsCoinTypeEntity["id"] = D0.a_2("id", "INTEGER", false, 1, null, 1)
            _columnsCoinTypeEntity["name"] = D0.a_2("name", "TEXT", false, 0, null, 1)
            _columnsCoinTypeEntity["icon"] = D0.a_2("icon", "TEXT", false, 0, null, 1)
            _columnsCoinTypeEntity["uuid"] = D0.a_2("uuid", "TEXT", false, 0, null, 1)
            _columnsCoinTypeEntity["coinType"] = D0.a_2("coinType", "INTEGER", false, 0, null, 1)
            _columnsCoinTypeEntity["createTime"] = D0.a_2("createTime", "INTEGER", false, 0, null, 1)
            _columnsCoinTypeEntity["sort"] = D0.a_2("sort", "INTEGER", false, 0, null, 1)
            val _foreignKeysCoinTypeEntity: MutableSet<Nothing> = HashSet(0)
            val _indicesCoinTypeEntity: MutableSet<D0.d_2> = HashSet(0)
            val _infoCoinTypeEntity = D0.e_2("CoinTypeEntity", _columnsCoinTypeEntity, _foreignKeysCoinTypeEntity, _indicesCoinTypeEntity)
            val _existingCoinTypeEntity = D0.e_2.read(db, "CoinTypeEntity")
            if (!_infoCoinTypeEntity.equals(_existingCoinTypeEntity)) {
                return q2.a_2("CoinTypeEntity(com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity).\n Expected:\n$_infoCoinTypeEntity\n Found:\n$_existingCoinTypeEntity", false)
            }
            // time_record's primary key is the TEXT id declared through a table-level PRIMARY
            // KEY(`id`), with no AUTOINCREMENT, so SQLite generates no value for it.
            val _columnsTimeRecord: MutableMap<String, D0.a_2> = HashMap(14)
            _columnsTimeRecord["id"] = D0.a_2("id", "TEXT", true, 1, null, 1)
            _columnsTimeRecord["source"] = D0.a_2("source", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["taskId"] = D0.a_2("taskId", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["startedAt"] = D0.a_2("startedAt", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["endedAt"] = D0.a_2("endedAt", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["durationMs"] = D0.a_2("durationMs", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["targetMs"] = D0.a_2("targetMs", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["displayMode"] = D0.a_2("displayMode", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["endReason"] = D0.a_2("endReason", "TEXT", true, 0, null, 1)
            // rating is the only REAL column and may be null, as may habitRecordId; every other
            // time_record column is NOT NULL.
            _columnsTimeRecord["rating"] = D0.a_2("rating", "REAL", false, 0, null, 1)
            _columnsTimeRecord["day"] = D0.a_2("day", "TEXT", true, 0, null, 1)
            _columnsTimeRecord["timezoneOffsetMinutes"] = D0.a_2("timezoneOffsetMinutes", "INTEGER", true, 0, null, 1)
            _columnsTimeRecord["segmentsJson"] = D0.a_2("segmentsJson", "TEXT", true, 0, null, 1)
            _columnsTimeRecord["habitRecordId"] = D0.a_2("habitRecordId", "INTEGER", false, 0, null, 1)
            val _foreignKeysTimeRecord: MutableSet<Nothing> = HashSet(0)
            val _indicesTimeRecord: MutableSet<D0.d_2> = HashSet(0)
            // The table name is lowercase with an underscore, as in CREATE_TIME_RECORD, and the
            // lookup must use it exactly.
            val _infoTimeRecord = D0.e_2("time_record", _columnsTimeRecord, _foreignKeysTimeRecord, _indicesTimeRecord)
            val _existingTimeRecord = D0.e_2.read(db, "time_record")
            if (!_infoTimeRecord.equals(_existingTimeRecord)) {
                return q2.a_2("time_record(com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity).\n Expected:\n$_infoTimeRecord\n Found:\n$_existingTimeRecord", false)
            }
            // Reached only after all fifteen tables matched: no message and true.
            return q2.a_2(null, true)
        }

        /**
         * Runs every statement through db.j in a fixed order, each table before its index, and
         * finally the room_master_table row.
         */
        @JvmStatic
        fun createAllTables(db: G0.c_2) {
            // IF NOT EXISTS lets this run again without touching tables or indices that already
            // exist.
            db.j("CREATE TABLE IF NOT EXISTS `Habits` (`habits_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `aphorism` TEXT, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, `type` TEXT, `is_common` INTEGER, `repeat_unit` INTEGER, `customize_day_unit` INTEGER, `record_count_in_unit_time` INTEGER, `when_show_in_week` TEXT, `notice_times` TEXT, `coins` INTEGER NOT NULL, `coins_str` TEXT, `habits_status` INTEGER, `sort_number` INTEGER, `main_sort_number` INTEGER NOT NULL DEFAULT 0, `icon_path` TEXT, `icon_theme_color` TEXT, `group_id` INTEGER DEFAULT 1, `target_start_time` TEXT, `target_num` INTEGER, `target_num_finish_reward` TEXT, `isTargetNonInterruptible` TEXT, `num_incircle` INTEGER, `reduce_coin_per` TEXT, `useCustomExtraPunchReward` INTEGER NOT NULL DEFAULT 0, `extraPunchReward` TEXT DEFAULT '0', `extraRecordMode` INTEGER DEFAULT 0, `random_range` INTEGER DEFAULT 0, `description` TEXT, `show_description_card` INTEGER NOT NULL DEFAULT 0, `taskDuration` INTEGER NOT NULL, `draneNixRecordTimeStyle` INTEGER NOT NULL DEFAULT 0, `show_week_heatmap` INTEGER NOT NULL DEFAULT 0, `show_month_heatmap` INTEGER NOT NULL DEFAULT 0, `show_year_heatmap` INTEGER NOT NULL DEFAULT 0, `lastCheckTime` INTEGER NOT NULL, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default', `fineCoinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            // These columns are the ones listed for HabitsRecord in validateSchema, in the same
            // types, nullability and defaults.
            db.j("CREATE TABLE IF NOT EXISTS `HabitsRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habits_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            // Each index is created after the table it refers to.
            db.j("CREATE INDEX IF NOT EXISTS `index_HabitsRecord_habits_id` ON `HabitsRecord` (`habits_id`)")
            // Wish's group_id here is NOT NULL DEFAULT -1, while Habits' group_id above is
            // nullable with DEFAULT 1.
            db.j("CREATE TABLE IF NOT EXISTS `Wish` (`wish_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_content` TEXT, `wish_price` INTEGER NOT NULL, `wish_price_str` TEXT, `status` INTEGER, `create_time` TEXT, `sort_number` INTEGER, `icon_path` TEXT, `icon_theme_color` TEXT, `repeat_unit` INTEGER, `customize_day_unit` INTEGER, `record_maxcount_in_unit_time` INTEGER, `description` TEXT, `show_description_card` INTEGER NOT NULL DEFAULT 0, `taskDuration` INTEGER NOT NULL, `draneNixRecordTimeStyle` INTEGER NOT NULL DEFAULT 0, `show_week_heatmap` INTEGER NOT NULL DEFAULT 0, `show_month_heatmap` INTEGER NOT NULL DEFAULT 0, `show_year_heatmap` INTEGER NOT NULL DEFAULT 0, `group_id` INTEGER NOT NULL DEFAULT -1, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            db.j("CREATE TABLE IF NOT EXISTS `WishRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default')")
            db.j("CREATE INDEX IF NOT EXISTS `index_WishRecord_wish_id` ON `WishRecord` (`wish_id`)")
            // PurchaseRecord gets no index, matching its empty index set in validateSchema.
            db.j("CREATE TABLE IF NOT EXISTS `PurchaseRecord` (`purchase_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_id` INTEGER NOT NULL, `purchase_time` TEXT)")
            // Group is an SQL keyword, so the table name needs backticks here and in every query
            // against it.
            db.j("CREATE TABLE IF NOT EXISTS `Group` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_name` TEXT, `sort_num` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `WishGroup` (`group_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_name` TEXT, `sort_num` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `User` (`user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openid` TEXT, `name` TEXT, `iconurl` TEXT, `userType` TEXT, `email_name` TEXT, `password` TEXT)")
            db.j("CREATE TABLE IF NOT EXISTS `Backup` (`backup_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backup_path` TEXT, `type` INTEGER, `create_time` TEXT)")
            db.j("CREATE TABLE IF NOT EXISTS `GoogleUser` (`user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userType` TEXT, `email_name` TEXT)")
            db.j("CREATE TABLE IF NOT EXISTS `TargetFinishStatus` (`targetFinishStatusId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `target_start_time` TEXT, `target_end_time` TEXT, `target_id` INTEGER NOT NULL, `target_num` INTEGER)")
            // habitId NOT NULL DEFAULT -1 and coinTypeUUID NOT NULL DEFAULT 'default' already
            // carry defaults, so upgrade would add them unchanged.
            db.j("CREATE TABLE IF NOT EXISTS `DelayFinesRecordEntity` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_time` TEXT, `real_coin` TEXT, `coinTypeUUID` TEXT NOT NULL DEFAULT 'default', `habitId` INTEGER NOT NULL DEFAULT -1)")
            // id is declared without NOT NULL, the reason validateSchema expects false for it;
            // CoinTypeEntity below has the same form.
            db.j("CREATE TABLE IF NOT EXISTS `DraneNixEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `habits_id` INTEGER, `wish_id` INTEGER, `count` INTEGER, `content` TEXT, `moodId` INTEGER, `createTime` INTEGER)")
            db.j("CREATE TABLE IF NOT EXISTS `CoinTypeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `icon` TEXT, `uuid` TEXT, `coinType` INTEGER, `createTime` INTEGER, `sort` INTEGER)")
            // The shared constant ends in a table-level PRIMARY KEY(`id`) clause, the one shape of
            // primary key that upgrade strips before splitting columns.
            db.j(CREATE_TIME_RECORD)
            // The name here is not in backticks, so upgrade's pattern passes over this statement,
            // and validateSchema never checks this table.
            db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE keyed on id keeps a single row no matter how often this runs.
            db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '530c40599a6796067edfda1ac320353a')")
        }
}
