package unnamed;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The files service's HTTP client. Its address is ErrorReporter.launcher's (FilesServiceHost);
 * the system property geo.backend.url (the backend stand-in's base address, whose files service
 * answers under files/) takes its place when set.
 */
public final class ApiClient {
    private static ApiClient instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * POST upload: the file part, with the ticket (header X-Ticket) and the client's name
     * (User-Agent; ViewBindings.clientName when null); tag is the request's OkHttp tag.
     */
    public Call uploadFile(String userAgent, String ticket, MultipartBody.Part file, Object tag) {
        return upload("/upload", userAgent, ticket, file, tag);
    }

    /**
     * As uploadFile, into the folder with that id.
     */
    public Call uploadFileToFolder(String userAgent, Long folderId, String ticket, MultipartBody.Part file, Object tag) {
        return upload("/upload?folder=" + folderId, userAgent, ticket, file, tag);
    }

    private Call upload(String path, String userAgent, String ticket, MultipartBody.Part file, Object tag) {
        String backend = System.getProperty("geo.backend.url");
        String base = backend != null ? backend + "files" : ErrorReporter.launcher.getBaseUrl();
        Request.Builder request = new Request.Builder().url(base + path)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(file).build())
                .header("X-Ticket", ticket)
                .tag(tag);
        String agent = userAgent != null ? userAgent : ViewBindings.clientName;
        if (agent != null) {
            request.header("User-Agent", agent);
        }
        return client.newCall(request.build());
    }
}
