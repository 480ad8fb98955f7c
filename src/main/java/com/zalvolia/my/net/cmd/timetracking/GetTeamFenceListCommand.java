/*
 * Inflates every TeamFence element of a response, in document order, into fences; a response with
 * none leaves the list empty.
 */
package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

public class GetTeamFenceListCommand {
public static class Result extends XmlValueReader
{
	/**
	 * Only parse adds to it.
	 */
	public final ArrayList<WMTimeTrackingTeamFence> fences = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		NodeList fenceNodes = doc.getElementsByTagName("TeamFence");
		for (int i = 0; i < fenceNodes.getLength(); i++) {
			fences.add(WMTimeTrackingTeamFence.inflate(fenceNodes.item(i)));
		}
	}
}
}
