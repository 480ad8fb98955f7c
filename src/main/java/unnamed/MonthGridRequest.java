/*
 * Describes one SOAP call for a team's month grid. The constructor gives the base class the result
 * class; writeBody then wraps four parameters in the envelope: the sessionId the base class holds,
 * and the fields fixed at construction.
 */
package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetMonthGridForMemberCommand;

/**
 * GetMonthGridForMember: the signed-in member's worked time per day of a month in a team; month is
 * 1-12.
 */
public final class MonthGridRequest extends SoapCall {
    public final String teamId;
    public final int year;
    public final int month;

    public MonthGridRequest(String teamId, int year, int month) {
        super(GetMonthGridForMemberCommand.Result.class);
        this.teamId = teamId;
        this.year = year;
        this.month = month;
    }

    @Override
    public String getUrl() {
        return "https://api.example/TimeTrackingApi.asmx";
    }

    @Override
    public String getElementName() {
        return "GetMonthGridForMember";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // Numbers are written as plain decimal text, so month 3 becomes "3" with no leading zero.
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("teamId", 0, teamId),
                xmlElement("year", 0, Integer.toString(year)),
                xmlElement("month", 0, Integer.toString(month)));
    }
}
