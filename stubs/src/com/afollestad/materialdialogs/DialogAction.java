/*
 * Small replacement for material-dialogs 0.9.x (com.afollestad.materialdialogs), whose only served
 * build needs com.android.support 27 libraries that are not all served: the button a callback is for.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
