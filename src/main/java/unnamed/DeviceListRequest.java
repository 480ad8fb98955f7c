package unnamed;

/**
 * GetDeviceList: the devices of the signed-in account, read into the given result class.
 */
public final class DeviceListRequest extends SoapCall {
    public DeviceListRequest(Class<?> resultType) {
        super(resultType);
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetDeviceList";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId));
    }
}
