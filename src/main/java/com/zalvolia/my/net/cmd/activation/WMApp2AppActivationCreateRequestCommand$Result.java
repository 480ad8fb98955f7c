package com.zalvolia.my.net.cmd.activation;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

/**
 * Nothing is taken from the response body, so this result exposes no fields.
 */
public class WMApp2AppActivationCreateRequestCommand$Result extends XmlValueReader
{
	@Override
	public final void parse(Document doc)
	{
	}
}
