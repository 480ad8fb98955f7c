package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetTodaySheetForMemberCommand;

/**
 * GetTodaySheetForMember: the signed-in member's in/out times of today in a team, as the backend
 * counts today. dayId is today's key (DayIds.dayId) that the items are stored under.
 */
public final class TodaySheetRequest extends SoapCall {
    public final String teamId;
    public final long dayId;

    public TodaySheetRequest(String teamId, long dayId) {
        super(GetTodaySheetForMemberCommand.Result.class);
        this.teamId = teamId;
        this.dayId = dayId;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetTodaySheetForMember";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("teamId", 0, teamId));
    }
}
