/*
 * Builds, once per process, a flat list of picker entries: a section of eighteen colour themes
 * followed by sixteen sections of icon asset paths, each opened by a title bean and closed by a
 * divider bean. The list is filled entirely in the constructor, so callers go through getInstance,
 * which creates the repository lazily under a lock and then reuses it. The lookup methods scan
 * that list in order, picking a default icon for light or dark use and resolving a theme by its
 * id, with theme_1 as the fallback.
 */
package app.icons

import android.content.Context
import android.graphics.Color
import app.dratevik.event.IconAsset
import app.dratevik.event.IconBean
import app.dratevik.event.IconDivideBean
import app.dratevik.event.IconThemeColorBean
import app.dratevik.event.IconTitleBean
import app.profile.ProfileInstallerCallback
import com.bumptech.glide.f_2

class IconRepository(application: Context) {
    /**
     * Display order is title, that section's entries, divider, repeated per section; the methods
     * below only read it.
     */
    val items = ArrayList<IconBean>()

    companion object {
        // Volatile so a thread that reads instance outside the synchronized block sees a fully
        // built repository; getInstance checks once without the lock and once inside it.
        @Volatile
        @JvmField
        var instance: IconRepository? = null

        /** The one repository of the process, built on first use. */
        @JvmStatic
        fun getInstance(context: Context): IconRepository =
            instance ?: synchronized(this) {
                // The second check matters when two threads both saw null: only the first to enter
                // the lock builds the repository, and the other returns that same one. The
                // application context is passed, so an activity context handed in is not the one
                // used.
                instance ?: IconRepository(context.applicationContext).also { instance = it }
            }

        /** Callers reach getInstance through this name. */
        @JvmField
        val lock = ProfileInstallerCallback()
    }

    init {
        // Computed once and passed to every IconDivideBean, so all seventeen dividers get the same
        // value.
        val dividerPx = f_2.r(50)
        items.add(IconTitleBean(application.resources.getString(2132017668), false))
        // Each theme has an id and two colours parsed from hex strings; ids run theme_1 to
        // theme_18, and getThemeByName and getDefaultTheme match on these exact ids.
        items.add(IconThemeColorBean("theme_1", Color.parseColor("#9FC4ED"), Color.parseColor("#E6F0FA")))
        items.add(IconThemeColorBean("theme_2", Color.parseColor("#97CBD0"), Color.parseColor("#E1F0F1")))
        items.add(IconThemeColorBean("theme_3", Color.parseColor("#BAD5B1"), Color.parseColor("#E9F2E9")))
        items.add(IconThemeColorBean("theme_4", Color.parseColor("#9CE2C5"), Color.parseColor("#E3F7EF")))
        items.add(IconThemeColorBean("theme_5", Color.parseColor("#FBCECC"), Color.parseColor("#FCECEC")))
        items.add(IconThemeColorBean("theme_6", Color.parseColor("#F2C4D4"), Color.parseColor("#FBEEF3")))
        items.add(IconThemeColorBean("theme_7", Color.parseColor("#D6B7CF"), Color.parseColor("#F3EAF1")))
        items.add(IconThemeColorBean("theme_8", Color.parseColor("#D7C0C4"), Color.parseColor("#F2EBED")))
        items.add(IconThemeColorBean("theme_9", Color.parseColor("#DDC0AD"), Color.parseColor("#F5EDE7")))
        items.add(IconThemeColorBean("theme_10", Color.parseColor("#F7C7A5"), Color.parseColor("#FDF1E9")))
        items.add(IconThemeColorBean("theme_11", Color.parseColor("#F39C98"), Color.parseColor("#FCE6E5")))
        items.add(IconThemeColorBean("theme_12", Color.parseColor("#858585"), Color.parseColor("#F1F1F1")))
        items.add(IconThemeColorBean("theme_13", Color.parseColor("#87957F"), Color.parseColor("#DDE6D6")))
        items.add(IconThemeColorBean("theme_14", Color.parseColor("#7E95A2"), Color.parseColor("#D8E6EF")))
        items.add(IconThemeColorBean("theme_15", Color.parseColor("#9585A0"), Color.parseColor("#E1DAEA")))
        items.add(IconThemeColorBean("theme_16", Color.parseColor("#AA8172"), Color.parseColor("#EBD8D0")))
        items.add(IconThemeColorBean("theme_17", Color.parseColor("#8FB7B1"), Color.parseColor("#DCEDEA")))
        items.add(IconThemeColorBean("theme_18", Color.parseColor("#A8A7C9"), Color.parseColor("#E8E7F4")))
        items.add(IconDivideBean(dividerPx))

        items.add(IconTitleBean(application.resources.getString(2132017664), false))
        // until excludes the upper bound, so this adds icon1.png to icon42.png, 42 assets; every
        // later loop follows the same rule, e.g. 1 until 33 gives 32 work icons.
        for (index in 1 until 43) {
            // The flag given to each asset equals the flag on its section's title: false here and
            // for vegetable, animal and emoji, true for every other icon section.
            val color = false
            application.resources.getString(2132017664)
            items.add(IconAsset("planicon/normal/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017671), true))
        for (index in 1 until 33) {
            val color = true
            application.resources.getString(2132017671)
            items.add(IconAsset("planicon/work/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017666), true))
        for (index in 1 until 12) {
            val color = true
            application.resources.getString(2132017666)
            items.add(IconAsset("planicon/scene/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017662), true))
        for (index in 1 until 13) {
            val color = true
            application.resources.getString(2132017662)
            items.add(IconAsset("planicon/household/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017656), true))
        for (index in 1 until 14) {
            val color = true
            application.resources.getString(2132017656)
            items.add(IconAsset("planicon/clean/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017667), true))
        for (index in 1 until 30) {
            val color = true
            application.resources.getString(2132017667)
            items.add(IconAsset("planicon/sport/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017659), true))
        for (index in 1 until 22) {
            val color = true
            application.resources.getString(2132017659)
            items.add(IconAsset("planicon/food/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017670), true))
        for (index in 1 until 19) {
            val color = true
            application.resources.getString(2132017670)
            items.add(IconAsset("planicon/wear/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017669), false))
        for (index in 1 until 17) {
            val color = false
            application.resources.getString(2132017669)
            items.add(IconAsset("planicon/vegetable/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017660), true))
        for (index in 1 until 16) {
            val color = true
            application.resources.getString(2132017660)
            items.add(IconAsset("planicon/fruit/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017657), true))
        for (index in 1 until 16) {
            val color = true
            application.resources.getString(2132017657)
            // Device files are named by number alone, e.g. planicon/device/1.png; the emoji
            // section below uses the same pattern.
            items.add(IconAsset("planicon/device/${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017661), true))
        for (index in 1 until 17) {
            val color = true
            application.resources.getString(2132017661)
            items.add(IconAsset("planicon/fun/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017663), true))
        for (index in 1 until 17) {
            val color = true
            application.resources.getString(2132017663)
            items.add(IconAsset("planicon/makeup/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017665), true))
        for (index in 1 until 11) {
            val color = true
            application.resources.getString(2132017665)
            items.add(IconAsset("planicon/plant/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017655), false))
        for (index in 1 until 13) {
            val color = false
            application.resources.getString(2132017655)
            items.add(IconAsset("planicon/animal/icon${index}.png", color))
        }
        items.add(IconDivideBean(dividerPx))
        items.add(IconTitleBean(application.resources.getString(2132017658), false))
        for (index in 1 until 11) {
            val color = false
            application.resources.getString(2132017658)
            items.add(IconAsset("planicon/emoji/${index}.png", color))
        }
        // The list also ends with a divider, so every section, including the last, is closed the
        // same way.
        items.add(IconDivideBean(dividerPx))

    }

    /**
     * Scans in list order and returns the first asset whose path matches; && binds tighter than
     * ||, so forLight true selects normal/icon36.png and false selects normal/icon37.png. Both sit
     * in the normal section, which runs up to icon42, so the match is found there.
     */
    fun findDefaultIcon(forLight: Boolean) = items.firstNotNullOf {
        if (it is IconAsset)
            if (forLight && it.assetPath == "planicon/normal/icon36.png" || !forLight && it.assetPath == "planicon/normal/icon37.png") it else null
        else null
    } ?: items.first { it is IconAsset } as IconAsset

    /**
     * Prefers theme_1; because it is also the first theme added in init, both branches lead to the
     * same entry with the list as built here.
     */
    fun getDefaultTheme() = items.firstNotNullOfOrNull { if (it is IconThemeColorBean) if (it.id == "theme_1") it else null else null } ?: items.first { it is IconThemeColorBean } as IconThemeColorBean


    /**
     * Linear scan by id; if ids repeated, the first in list order would win.
     */
    fun getThemeByName(name: String?): IconThemeColorBean {
        name?.let {
            items.forEach { item ->
                if (item is IconThemeColorBean && name == item.id) {
                    // forEach is inline, so this return leaves getThemeByName itself, not just the
                    // lambda.
                    return item
                }
            }
        }
        // Reached when name is null or matches no id, e.g. "theme_19" falls back to the theme_1
        // entry.
        return getDefaultTheme()
    }
}
