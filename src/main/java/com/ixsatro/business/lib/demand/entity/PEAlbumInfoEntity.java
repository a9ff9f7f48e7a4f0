/*
 * Serializable value object for an album's icon, id and name. Equality and hashing cover all three
 * fields, and setters keep every field mutable.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.Objects;

public final class PEAlbumInfoEntity implements IPEEntity {

    private String albumIcon;

    private String albumId;//专辑ID

    private String albumName;//专辑名称

    public PEAlbumInfoEntity() {
    }

    public PEAlbumInfoEntity(String albumIcon, String albumId, String albumName) {
        this.albumIcon = albumIcon;
        this.albumId = albumId;
        this.albumName = albumName;
    }

    public String getAlbumIcon() {
        return albumIcon;
    }

    public void setAlbumIcon(String albumIcon) {
        this.albumIcon = albumIcon;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof matches only PEAlbumInfoEntity objects,
        // which, with the class final, gives the same result.
        if (o == null || getClass() != o.getClass()) return false;
        PEAlbumInfoEntity that = (PEAlbumInfoEntity) o;
        // Objects.equals treats two null fields as equal, so two instances from the no-arg
        // constructor compare equal.
        return Objects.equals(albumIcon, that.albumIcon) && Objects.equals(albumId, that.albumId) && Objects.equals(albumName, that.albumName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(albumIcon, albumId, albumName);
    }

    @Override
    public String toString() {
        return "PEAlbumInfoEntity{" +
                "albumIcon='" + albumIcon + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                '}';
    }
}
