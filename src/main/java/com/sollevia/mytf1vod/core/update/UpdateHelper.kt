/*
 * Turns a server update status into either continuing the caller's flow or a dialog that sends the
 * user to the store URL. Code 0 continues at once, 1 offers an optional update and 2 allows only
 * the store. Any other code does nothing, so neither callback runs. Both dialogs are not
 * cancelable, so the user can only leave them through a button.
 */
package com.sollevia.mytf1vod.core.update

import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.api.update.model.ApiUpdateStatus
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.utils.external.ExternalIntent
import com.sollevia.mytf1vod.di.activity.ActivityScope
import javax.inject.Inject

@ActivityScope
class UpdateHelper @Inject constructor(private val activity: TF1Activity, private val externalIntent: ExternalIntent) {

    /**
     * proceedWith runs when the flow may continue. onStoreOpened runs after the store URL is
     * handed to the browser. With code 2, proceedWith never runs.
     */
    fun handleUpdateStatus(apiUpdateStatus: ApiUpdateStatus, proceedWith: () -> Unit, onStoreOpened: () -> Unit) {
        when (apiUpdateStatus.code) {
            // No update needed
            0 -> proceedWith.invoke()
            // Optional update: user may continue without updating
            1 -> MaterialDialog.Builder(activity)
                    .content(apiUpdateStatus.label)
                    .positiveText(apiUpdateStatus.downloadNowLabel!!)
                    .onPositive { _, _ ->
                        externalIntent.openBrowser(apiUpdateStatus.storeUrl)
                        // Runs right after the browser intent is sent, not after the user returns.
                        onStoreOpened.invoke()
                    }
                    .negativeText(apiUpdateStatus.downloadLaterLabel!!)
                    .onNegative { _, _ -> proceedWith.invoke() }
                    .cancelable(false)
                    .show()
            // Mandatory update: only the store option is offered
            2 -> MaterialDialog.Builder(activity)
                    .content(apiUpdateStatus.label)
                    .positiveText(apiUpdateStatus.downloadNowLabel!!)
                            .onPositive { _, _ ->
                                externalIntent.openBrowser(apiUpdateStatus.storeUrl)
                                // Pressing the button leaves the dialog closed with no way to
                                // continue, so the caller decides what happens next.
                                onStoreOpened.invoke()
                            }
                            .cancelable(false)
                            .show()
        }
    }
}
