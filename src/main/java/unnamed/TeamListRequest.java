package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetTeamListCommand;

/**
 * GetTeamList: the teams the signed-in account belongs to, with its role and presence in each.
 */
public final class TeamListRequest extends SoapCall {
    public TeamListRequest() {
        super(GetTeamListCommand.Result.class);
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetTeamList";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output, xmlElement("sessionId", 0, sessionId));
    }
}
