package com.sollevia.mytf1vod.repository.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * A film or an episode the user owns.
 * <p>
 * Written in Java because Kotlin callers use both {@code media.ownershipId} and
 * {@code media.getOwnershipId()}; Java getters serve both forms. It is a value type (equals and
 * hashCode over every field) because medias are Map keys and compared with {@code ==}, and it is
 * Parcelable because it travels inside an {@link Ownership} in Intents.
 */
public final class Media implements Parcelable {

    private final int id;
    private final int index;
    private final String title;
    private final String image;
    private final String description;
    private final String synopsis;
    private final int duration;
    private final String backgroundImage;
    private final List<Participant> participants;
    private final int ownershipId;
    private final String quality;
    private final String kind;
    private final boolean playbackBegin;
    private final String endAt;
    private final Integer lastPosition;
    private final MediaType mediaType;
    private final Integer seasonId;

    public Media(int id, int index, @NonNull String title, @NonNull String image, @NonNull String description,
                 @NonNull String synopsis, int duration, @Nullable String backgroundImage,
                 @NonNull List<Participant> participants, int ownershipId, @NonNull String quality,
                 @NonNull String kind, boolean playbackBegin, @Nullable String endAt, @Nullable Integer lastPosition,
                 @Nullable MediaType mediaType, @Nullable Integer seasonId) {
        this.id = id;
        this.index = index;
        this.title = title;
        this.image = image;
        this.description = description;
        this.synopsis = synopsis;
        this.duration = duration;
        this.backgroundImage = backgroundImage;
        this.participants = participants;
        this.ownershipId = ownershipId;
        this.quality = quality;
        this.kind = kind;
        this.playbackBegin = playbackBegin;
        this.endAt = endAt;
        this.lastPosition = lastPosition;
        this.mediaType = mediaType;
        this.seasonId = seasonId;
    }

    private Media(Parcel in) {
        this(in.readInt(),
                in.readInt(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt(),
                in.readString(),
                in.createTypedArrayList(Participant.CREATOR),
                in.readInt(),
                in.readString(),
                in.readString(),
                in.readByte() != 0,
                in.readString(),
                (Integer) in.readValue(Integer.class.getClassLoader()),
                readMediaType(in),
                (Integer) in.readValue(Integer.class.getClassLoader()));
    }

    public int getId() {
        return id;
    }

    /** Position in the season's episode list, or -1 for a media owned on its own. */
    public int getIndex() {
        return index;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getImage() {
        return image;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getSynopsis() {
        return synopsis;
    }

    public int getDuration() {
        return duration;
    }

    @Nullable
    public String getBackgroundImage() {
        return backgroundImage;
    }

    @NonNull
    public List<Participant> getParticipants() {
        return participants;
    }

    public int getOwnershipId() {
        return ownershipId;
    }

    @NonNull
    public String getQuality() {
        return quality;
    }

    /** Commercial kind, e.g. "est" for a bought (not rented) media. */
    @NonNull
    public String getKind() {
        return kind;
    }

    public boolean getPlaybackBegin() {
        return playbackBegin;
    }

    /** End of the right to watch, or null when it never ends. */
    @Nullable
    public String getEndAt() {
        return endAt;
    }

    @Nullable
    public Integer getLastPosition() {
        return lastPosition;
    }

    @Nullable
    public MediaType getMediaType() {
        return mediaType;
    }

    @Nullable
    public Integer getSeasonId() {
        return seasonId;
    }

    /**
     * Not sent by the backend on its own: a media is HD when its quality string says so
     * ("HD", any case). Analytics and the licence lookup use it to pick the HD manifest.
     */
    public boolean getHd() {
        return QUALITY_HD.equalsIgnoreCase(quality);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Media)) return false;
        Media other = (Media) o;
        return id == other.id
                && index == other.index
                && duration == other.duration
                && ownershipId == other.ownershipId
                && playbackBegin == other.playbackBegin
                && Objects.equals(title, other.title)
                && Objects.equals(image, other.image)
                && Objects.equals(description, other.description)
                && Objects.equals(synopsis, other.synopsis)
                && Objects.equals(backgroundImage, other.backgroundImage)
                && Objects.equals(participants, other.participants)
                && Objects.equals(quality, other.quality)
                && Objects.equals(kind, other.kind)
                && Objects.equals(endAt, other.endAt)
                && Objects.equals(lastPosition, other.lastPosition)
                && mediaType == other.mediaType
                && Objects.equals(seasonId, other.seasonId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, index, title, image, description, synopsis, duration, backgroundImage,
                participants, ownershipId, quality, kind, playbackBegin, endAt, lastPosition, mediaType, seasonId);
    }

    @Override
    public String toString() {
        return "Media(id=" + id + ", index=" + index + ", title=" + title + ", ownershipId=" + ownershipId
                + ", quality=" + quality + ", kind=" + kind + ", endAt=" + endAt + ", lastPosition=" + lastPosition
                + ", mediaType=" + mediaType + ", seasonId=" + seasonId + ")";
    }

    /** Write order must match the Parcel constructor's read order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(synopsis);
        dest.writeInt(duration);
        dest.writeString(backgroundImage);
        dest.writeTypedList(participants);
        dest.writeInt(ownershipId);
        dest.writeString(quality);
        dest.writeString(kind);
        dest.writeByte((byte) (playbackBegin ? 1 : 0));
        dest.writeString(endAt);
        // Nullable Integers go through writeValue so null stays apart from 0.
        dest.writeValue(lastPosition);
        dest.writeString(mediaType == null ? null : mediaType.name());
        dest.writeValue(seasonId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static MediaType readMediaType(Parcel in) {
        String name = in.readString();
        return name == null ? null : MediaType.valueOf(name);
    }

    private static final String QUALITY_HD = "HD";

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
