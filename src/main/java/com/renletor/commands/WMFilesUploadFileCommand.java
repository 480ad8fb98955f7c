/*
 * Uploads one local file to the file service as a multipart form part, with or without a target
 * folder, and keeps the file entry the service returns. The constructor fixes the file, its upload
 * name and the folder. execute builds the body from the file, sends it through the shared API
 * client with the given receiver, and stores the result in uploadedEntry. The no-argument execute
 * does the same with a null receiver.
 */
package com.renletor.commands;

import android.text.TextUtils;

import com.renletor.model.FileEntry;
import com.renletor.model.FilePropertiesResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ApiClient;
import unnamed.BaseCommand;

public class WMFilesUploadFileCommand extends BaseCommand {
    /**
     * Stays null until a call gets a non-null response; a later null response leaves the earlier
     * entry to be returned again.
     */
    public FileEntry uploadedEntry = null;
    public final File file;
    public final String fileName;
    /**
     * Must not be null, since execute unboxes it to compare with 0.
     */
    public final Long folderId;

    public WMFilesUploadFileCommand(File file, String fileName, Long folderId) {
        this.file = file;
        this.fileName = fileName;
        this.folderId = folderId;
    }

    @Override
    public final Object execute() throws WMFileServiceError, IOException {
        return execute(null);
    }

    @Override
    public final FileEntry execute(String receiver) throws WMFileServiceError, IOException {
        System.currentTimeMillis();
        MediaType contentType = null;
        try {
            contentType = MediaType.get("application/octet-stream");
        } catch (IllegalArgumentException e) {
            // an unparsable content type leaves the body without one
        }
        // The body reads from the file only when the request is written, so the file must still
        // exist then.
        RequestBody fileBody = RequestBody.create(file, contentType);
        // fall back to the file's own name when no name was given
        MultipartBody.Part part = MultipartBody.Part.createFormData("file[uploaded_data]",
                URLEncoder.encode(TextUtils.isEmpty(fileName) ? file.getName() : fileName, "utf-8"), fileBody);
        // a folder id of 0 uses the upload call without a folder
        FilePropertiesResponse response = (FilePropertiesResponse) BaseCommand.executeCall(folderId.longValue() == 0L
                ? ApiClient.getInstance().uploadFile(null, receiver, part, null)
                : ApiClient.getInstance().uploadFileToFolder(null, folderId, receiver, part, null), receiver);
        if (response != null) {
            uploadedEntry = response.getObject();
        }
        return uploadedEntry;
    }
}
