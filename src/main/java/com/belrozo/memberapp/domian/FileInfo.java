/*
 * Serializable record of one upload: the file itself plus a name, a path and the form field name
 * it is sent under.
 */
package com.belrozo.memberapp.domian;

import java.io.File;
import java.io.Serializable;

/**
 * A file to upload, with its form field name.
 */
public class FileInfo implements Serializable {
    /**
     * Only the file has a getter in this class; the other values are write-only here.
     */
    private File file;
    private String fileName;
    private String filePath;
    private String fieldName;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
