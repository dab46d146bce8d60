package com.quarotec.magnetictherapy.bean;

/**
 * An item of a multi-type list; its type decides its grid span in MusicAdapter.
 */
public class BaseItemBean {

    protected int type;

    public int getType() {
        return type;
    }
}
