package com.zalvolia.my.net.cmd.timetracking;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class RejectLocationRequestCommand {
/**
 * Nothing is read from the response body, so this result exposes no fields.
 */
public static class Result extends XmlValueReader
{
	@Override
	public final void parse(Document doc)
	{
	}
}
}
