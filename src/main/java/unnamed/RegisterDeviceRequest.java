package unnamed;

/**
 * RegisterDevice: makes the session's device the one that tracks the signed-in account, read into
 * the given result class.
 */
public final class RegisterDeviceRequest extends SoapCall {
    public RegisterDeviceRequest(Class<?> resultType) {
        super(resultType);
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "RegisterDevice";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId));
    }
}
