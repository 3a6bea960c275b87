/*
 * ORMLite-mapped row that tracks one download of a media item: its state, progress figures, chosen
 * variant, manifest data and local or licence URLs. The media link is stored as a foreign key to
 * DBMedia and is auto-refreshed on query. The variant and manifest holder are written as
 * serialized blobs instead of separate tables.
 */
package com.sollevia.mytf1vod.db.dbmodel

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.sollevia.mytf1vod.db.dbmodel.manifest.DBDownloaderManifestHolder
import com.sollevia.mytf1vod.downloader.model.repository.DownloadStatusModel

@DatabaseTable
class DBDownloadStatus {
    @DatabaseField(id = true)
    var id: Int = 0
    /**
     * Only DBMedia's id is stored in this column; foreignAutoRefresh loads the full media row when
     * this row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    lateinit var media: DBMedia

    @DatabaseField
    lateinit var status: DownloadStatusModel.State
    @DatabaseField
    var percentage: Float = 0f
    @DatabaseField
    var progress: Int = 0
    @DatabaseField
    var isDownloadCompletedDialogDisplayed: Boolean = false
    @DatabaseField
    var isDownloadStartedDialogDisplayed: Boolean = false
    @DatabaseField
    var duration: Int = 0

    /**
     * Written as a serialized blob, so DBDownloadVariant has to stay Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    var dbDownloadVariant: DBDownloadVariant? = null

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    var dbDownloaderManifestHolder: DBDownloaderManifestHolder? = null

    @DatabaseField
    var licenseAcquisitionURL: String? = null
    @DatabaseField
    var localServerUrl: String? = null
    @DatabaseField
    var endAt: String? = null

    @DatabaseField
    var startTime: Long = 0

    @DatabaseField
    var addedTime: Long = 0

    @DatabaseField
    var estimatedSizeInMB: Int = 0

    @DatabaseField
    var progressDataIsValid: Boolean = false

    @DatabaseField
    var estimatedProgressInMB: Int = 0

    /**
     * True for both DOWNLOADED and DOWNLOADED_FAILED_TO_SILENT_PLAY; every other state counts as
     * not downloaded.
     */
    val isDownloaded get() = status == DownloadStatusModel.State.DOWNLOADED
            || status == DownloadStatusModel.State.DOWNLOADED_FAILED_TO_SILENT_PLAY
}
