package com.ds.wuliu.user.params;

/**
 * Describes a file upload; the file itself goes as the multipart part "filedata".
 */
public class FileParam extends BaseParam {

    /**
     * Only non-null fields go into the signed form, so filedata never does; type and fileType both
     * go when set.
     */
    private String type;
    private String apptype;
    private String fileType;
    /** Never set: it only names the multipart part that carries the file. */
    private String filedata;

    public void setType(String type) {
        this.type = type;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
