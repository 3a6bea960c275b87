package com.sollevia.mytf1vod.repository.user.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * What kind of content a media or season is.
 * <p>
 * Written in Java because Kotlin callers read {@code castReceiverType} both as a property and as
 * {@code getCastReceiverType()}; a Java getter serves both forms. Gson maps the JSON "type" string
 * through {@link SerializedName}; ORMLite stores the constant's name.
 */
public enum MediaType {
    @SerializedName("film")
    FILM("film", "Film"),
    @SerializedName("episode")
    EPISODE("episode", "Episode"),
    @SerializedName("season")
    SEASON("season", "Series"),
    /** News trailers played from the home screen; PlayerPresenter casts them with this type. */
    @SerializedName("trailer")
    TRAILER("trailer", "Trailer");

    private final String castReceiverType;
    private final String displayableName;

    MediaType(String castReceiverType, String displayableName) {
        this.castReceiverType = castReceiverType;
        this.displayableName = displayableName;
    }

    /** The value sent to the cast receiver's setMediaType message and to analytics. */
    @NonNull
    public String getCastReceiverType() {
        return castReceiverType;
    }

    /** The label shown under a title in the download list and the cast remote. */
    @Nullable
    public String getDisplayableName() {
        return displayableName;
    }
}
