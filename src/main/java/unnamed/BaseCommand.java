package unnamed;

import com.google.gson.Gson;
import com.renletor.commands.WMFileServiceError;
import com.renletor.model.FilePropertiesResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A files-service command: run without or with the ticket (token) its calls are made with.
 */
public abstract class BaseCommand {
    public abstract Object execute() throws WMFileServiceError, IOException;

    public abstract Object execute(String token) throws WMFileServiceError, IOException;

    /**
     * Sends a files-service call made with the token: a successful answer is read (JSON) as a
     * FilePropertiesResponse, any other is thrown as a WMFileServiceError with its status.
     */
    public static Object executeCall(Call call, String token) throws WMFileServiceError, IOException {
        try (Response response = call.execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new WMFileServiceError(response.code(), body);
            }
            return new Gson().fromJson(body, FilePropertiesResponse.class);
        }
    }
}
