/*
 * Collects the Team elements of a response, at any depth and in document order, into
 * WMTimeTrackingTeam objects built by inflate.
 */
package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

public class GetTeamListCommand {
public static class Result extends XmlValueReader
{
	/**
	 * Only parse adds to this list, so callers read it after parsing.
	 */
	public final ArrayList<WMTimeTrackingTeam> teams = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		NodeList teamNodes = doc.getElementsByTagName("Team");
		// A null NodeList is treated as zero teams.
		int count = teamNodes == null ? 0 : teamNodes.getLength();
		for (int i = 0; i < count; i++) {
			teams.add(WMTimeTrackingTeam.inflate(teamNodes.item(i)));
		}
	}
}
}
