package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetDaySheetForMemberCommand;

import java.util.Date;

/**
 * GetDaySheetForMember: the signed-in member's in/out times of one day in a team. dayId is the
 * day's key (DayIds.dayId) that the items are stored under.
 */
public final class DaySheetRequest extends SoapCall {
    public final String teamId;
    public final Date date;
    public final long dayId;

    public DaySheetRequest(String teamId, Date date, long dayId) {
        super(GetDaySheetForMemberCommand.Result.class);
        this.teamId = teamId;
        this.date = date;
        this.dayId = dayId;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetDaySheetForMember";
    }

    @Override
    public void writeBody(StringBuilder output) {
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("teamId", 0, teamId),
                xmlElement("date", 0, XmlValueReader.getDateFormat().format(date)));
    }
}
