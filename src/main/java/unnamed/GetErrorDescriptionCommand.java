/*
 * Asks the backend for the text of one result code. The code is written into the SOAP envelope as
 * errorCode and posted to the session API, and WMGetErrDescCommandResult is handed to SoapCall as
 * the reply type. The call needs no session and is not retried.
 */
package unnamed;

import com.zalvolia.my.net.cmd.err.WMGetErrDescCommand;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GetErrorDesc: the backend's text for a result code.
 */
public final class GetErrorDescriptionCommand extends SoapCall {
    /**
     * Texts already received, by result code; the result fills it.
     */
    public static final Map<Integer, String> descriptionCache = new ConcurrentHashMap<>();

    public final int errorCode;

    public GetErrorDescriptionCommand(int errorCode) {
        super(WMGetErrDescCommand.WMGetErrDescCommandResult.class);
        this.errorCode = errorCode;
    }

    @Override
    public String getUrl() {
        return "https://api.example/SessionApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetErrorDesc";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // The code is written in decimal, so -5 goes out as the text "-5".
        writeEnvelope(output, xmlElement("errorCode", 0, Integer.toString(errorCode)));
    }

    @Override
    public boolean requiresSession() {
        return false;
    }

    @Override
    public boolean canRetry() {
        return false;
    }
}
