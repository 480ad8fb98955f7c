/*
 * Describes one GetSpecialMonthDaysForMember SOAP call. The constructor fixes the team, year and
 * month and names GetSpecialMonthDaysForMemberCommand.Result as the reply type. writeBody hands
 * four elements to SoapCall.writeEnvelope, and sessionId is taken from the base class as
 * SessionManager filled it.
 */
package unnamed;

import com.zalvolia.my.net.cmd.timetracking.GetSpecialMonthDaysForMemberCommand;

/**
 * GetSpecialMonthDaysForMember: the marked days (holidays, vacation, ...) of a month in a team;
 * month is 1-12.
 */
public final class SpecialMonthDaysRequest extends SoapCall {
    public final String teamId;
    public final int year;
    public final int month;

    public SpecialMonthDaysRequest(String teamId, int year, int month) {
        super(GetSpecialMonthDaysForMemberCommand.Result.class);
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
        return "GetSpecialMonthDaysForMember";
    }

    @Override
    public void writeBody(StringBuilder output) {
        // Year and month are written as plain decimal text, so month 3 becomes <month>3</month>. A
        // null sessionId or teamId gives an empty element and does not fail.
        writeEnvelope(output,
                xmlElement("sessionId", 0, sessionId),
                xmlElement("teamId", 0, teamId),
                xmlElement("year", 0, Integer.toString(year)),
                xmlElement("month", 0, Integer.toString(month)));
    }
}
