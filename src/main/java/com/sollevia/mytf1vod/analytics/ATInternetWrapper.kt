/*
 * Singleton over the AT Internet default tracker. The site id is set once, when the object is
 * first accessed. Screen views, touch gestures and video entries are then built on that shared
 * tracker. Screen and gesture reports are sent immediately, while rich media is only registered
 * and not sent.
 */
package com.sollevia.mytf1vod.analytics

import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.Gesture
import com.atinternet.tracker.SetConfigCallback
import com.atinternet.tracker.Tracker
import timber.log.Timber

object ATInternetWrapper {
    private val tracker: Tracker = ATInternet.getInstance().defaultTracker

    init {
        // Configuration finishes asynchronously, and the callback only logs.
        tracker.setSiteId(596389, object : SetConfigCallback {
            override fun setConfigEnd() {
                Timber.i("config end")
            }
        })
    }

    fun reportPage(level: Int, chapter: String? = null, pageName: String, customVars: List<Pair<Int, String>>) {
        val screen = tracker.Screens().add(pageName)
        // The level argument always goes into level2, and chapter1 stays unset when chapter is
        // null.
        screen.level2 = level
        if (chapter != null) {
            screen.chapter1 = chapter
        }
        for (varr in customVars) {
            screen.CustomVars().add(varr.first, varr.second, CustomVar.CustomVarType.Screen);
        }
        screen.sendView()
    }

    fun reportAction(level: Int, click: String, chapter1: String? = null, chapter2: String) {
        val gesture = tracker.Gestures().add(click).apply {
            this.level2 = level
            if(chapter1 != null){
                this.chapter1 = chapter1
            }
            this.chapter2 = chapter2
            action = Gesture.Action.Touch
        }
        gesture.sendNavigation()
    }

    fun reportRichMedia(theme2: String, name: String, contenu: String, duration: Int) {
        // Adds a new player on each call, then a video named by contenu with the given duration.
        val video = tracker.Players().add().Videos().add(contenu, duration)
        video.chapter1 = "int" // fixed
        video.chapter2 = theme2
        video.chapter3 = name
    }

    /**
     * Maps a category label to a numeric code returned as a string. Any label not listed,
     * including a different spelling or casing, falls back to 14.
     */
    fun type(kind: String) = when (kind) {
        "serie" -> "16"
        "fantastique_SF" -> "7"
        "actions_aventure" -> "2"
        "series-us" -> "11"
        "horreur" -> "9"
        "comedie" -> "1"
        "documentaires" -> "4"
        "comedie dramatique" -> "3"
        "policer_thriller" -> "8"
        "series-jeunesse" -> "13"
        "famille" -> "5"
        "cinema erotique" -> "10"
        "drame_passion" -> "6"
        "series-francaises" -> "12"
        else -> "14"
    }

    fun onStop() {
    }
}
