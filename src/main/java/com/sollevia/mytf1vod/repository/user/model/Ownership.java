package com.sollevia.mytf1vod.repository.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Something the user owns: either a whole season or a single media (a film).
 * <p>
 * Written in Java because Kotlin callers use both {@code ownership.isSeason} and
 * {@code ownership.isSeason()}; a Java {@code isSeason()} serves both forms. A value type because
 * ownerships are HashMap keys, and Parcelable because Navigator passes them in Intents.
 */
public final class Ownership implements Parcelable {

    private final Season season;
    private final Media media;

    public Ownership(@Nullable Season season, @Nullable Media media) {
        this.season = season;
        this.media = media;
    }

    private Ownership(Parcel in) {
        this(in.readParcelable(Season.class.getClassLoader()),
                in.readParcelable(Media.class.getClassLoader()));
    }

    @Nullable
    public Season getSeason() {
        return season;
    }

    @Nullable
    public Media getMedia() {
        return media;
    }

    /** True for a season ownership; a film ownership carries only a media. */
    public boolean isSeason() {
        return season != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ownership)) return false;
        Ownership other = (Ownership) o;
        return Objects.equals(season, other.season) && Objects.equals(media, other.media);
    }

    @Override
    public int hashCode() {
        return Objects.hash(season, media);
    }

    @Override
    public String toString() {
        return "Ownership(season=" + season + ", media=" + media + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(season, flags);
        dest.writeParcelable(media, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ownership> CREATOR = new Creator<Ownership>() {
        @Override
        public Ownership createFromParcel(Parcel in) {
            return new Ownership(in);
        }

        @Override
        public Ownership[] newArray(int size) {
            return new Ownership[size];
        }
    };
}
