/*
 * Builds the list of received location requests from a response: each LocationRequest element, in
 * document order, is inflated by inflateFromSoap and flagged incoming before it is added to
 * requests.
 */
package com.zalvolia.my.net.cmd.timetracking;

import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;

public class GetReceivedLocationRequestListCommand {
public static class Result extends XmlValueReader
{
	/**
	 * Only parse adds to this list and never clears it, so it holds one response's requests only
	 * when parse runs once.
	 */
	public final ArrayList<TimeTrackingLocationRequest> requests = new ArrayList();

	@Override
	public final void parse(Document doc)
	{
		NodeList requestNodes = doc.getElementsByTagName("LocationRequest");
		for (int i = 0; i < requestNodes.getLength(); i++)
		{
			TimeTrackingLocationRequest request = TimeTrackingLocationRequest.inflateFromSoap(requestNodes.item(i));
			// Everything in this list was received, so each request is marked incoming before it
			// is added.
			request.setIncoming(true);

			requests.add(request);
		}
	}
}
}
