/*
 * Lists the four combinations of cellular permission for streaming and downloads, each with a
 * string resource id for its label.
 */
package com.sollevia.mytf1vod.settings.download.model

import com.sollevia.mytf1vod.R

enum class ConnectivityRestrictions(val description: Int) {
    ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR(R.string.wifi_and_download_and_streaming_cellular),
    ALLOW_STREAMING_ON_CELLULAR(R.string.wifi_and_streaming_cellular),
    ALLOW_DOWNLOAD_ON_CELLULAR(R.string.wifi_and_download_cellular),
    WIFI_ONLY(R.string.wifi_only)
}
