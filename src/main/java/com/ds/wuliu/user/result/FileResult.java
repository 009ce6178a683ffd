package com.ds.wuliu.user.result;

/**
 * The id of an uploaded file.
 */
public class FileResult {

    /**
     * A missing id reads as 0, not null.
     */
    private int fileid;

    public int getFileid() {
        return fileid;
    }
}
