package com.belrozo.memberapp.utils;

/**
 * The app's storage folders that screens write to (photos taken for the profile).
 */
public class StoragePaths {

    /**
     * This is resolved once, when the class loads, and the folder is created then. The application
     * context must already be available.
     */
    public static final String PHOTO_DIR = StorageFileUtils.getImagesDirPath();
}
