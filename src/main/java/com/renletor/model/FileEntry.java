package com.renletor.model;

/**
 * A file stored by the files service (JSON "id", with its name and size, which the app does not
 * read).
 */
public class FileEntry {
    private long id;

    public long getId() {
        return id;
    }
}
