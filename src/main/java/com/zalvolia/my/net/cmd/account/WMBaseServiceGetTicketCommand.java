package com.zalvolia.my.net.cmd.account;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class WMBaseServiceGetTicketCommand {
/**
 * Reads the single "ticket" value from a service-ticket response. parse is final, so subclasses
 * reuse this exact parsing.
 */
public static class WMBaseGetServiceTicketCommandResult extends XmlValueReader
{
	public String ticket;

	@Override
	public final void parse(Document doc)
	{
		ticket = readTag(doc, "ticket");
	}
}
}
