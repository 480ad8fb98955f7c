package com.renletor.model;

/**
 * The files service's answer about one file: JSON {"object": {...}}.
 */
public class FilePropertiesResponse {
    private FileEntry object;

    public FileEntry getObject() {
        return object;
    }
}
