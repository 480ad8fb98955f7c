/*
 * Describes the GetTeamFenceList SOAP call for one team, whose reply is read as
 * GetTeamFenceListCommand.Result. TimeTrackingUtils.loadTeams sends one of these calls for each
 * team it loaded.
 */
package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetTeamFenceListCommand;

/**
 * GetTeamFenceList: the geofences of one team of the signed-in account.
 */
public final class TeamFenceListRequest extends SoapCall {
    public final String teamId;

    public TeamFenceListRequest(String teamId) {
        super(GetTeamFenceListCommand.Result.class);
        this.teamId = teamId;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetTeamFenceList";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // A null teamId gives an empty <teamId /> element.
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("teamId", 0, teamId));
    }
}
