/*
 * Holds one track's descriptive data (name, URI, album, cover image URI and singer) as plain
 * strings set and read through accessors with no checks, so any field may be null. It is
 * Serializable so a whole instance can be passed where serialized objects are accepted.
 */
package com.pelnemex.dlnasdk.model;

import java.io.Serializable;

/**
 * 音乐信息
 */
public class MusicInfo implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read and write them directly as
     * well as through the accessors.
     */
    String musicName;
    String musicUri;
    String albumName;
    String imgUri;
    String singer;

    public String getAlbumName() {
        return albumName;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicUri(String musicUri) {
        this.musicUri = musicUri;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUri() {
        return musicUri;
    }

    public String getSinger() {
        return singer;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with values in single quotes; a null field prints
        // as the text null.
        return "MusicInfo{" +
                "musicName='" + musicName + '\'' +
                ", musicUri='" + musicUri + '\'' +
                ", albumName='" + albumName + '\'' +
                ", imgUri='" + imgUri + '\'' +
                ", singer='" + singer + '\'' +
                '}';
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }
}
