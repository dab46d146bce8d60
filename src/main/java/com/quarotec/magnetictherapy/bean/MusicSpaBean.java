/*
 * Plain holder for one music category, its base address and its list of tracks. The nested
 * MusicListBean holds one track's name, its relative paths and its length.
 */
package com.quarotec.magnetictherapy.bean;

import java.util.List;

/**
 * One music category of music.conf. A track's address is rootUrl + url, its cover rootUrl + image;
 * duration is in milliseconds.
 */
public class MusicSpaBean {

    private String musicType;
    private String rootUrl;
    /**
     * Stays null until something sets it, so code that iterates it should check for null first.
     */
    private List<MusicListBean> musicList;

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public List<MusicListBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicListBean> musicList) {
        this.musicList = musicList;
    }

    public static class MusicListBean {

        private String name;
        /**
         * The path is relative to the category's rootUrl: rootUrl ".../music/" with url "a.mp3"
         * gives ".../music/a.mp3", so the separator has to come from rootUrl.
         */
        private String url;
        private String image;
        /**
         * For example, a value of 185000 is 185 seconds, shown as 3:05.
         */
        private int duration;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
