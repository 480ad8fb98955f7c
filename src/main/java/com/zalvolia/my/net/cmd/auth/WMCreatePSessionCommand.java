package com.zalvolia.my.net.cmd.auth;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class WMCreatePSessionCommand {
/**
 * Reads "sessionId" exactly as the other session result does.
 */
public static class WMCreateSessionCommandResult extends XmlValueReader
{
    public String sessionId;

    @Override
    public final void parse(Document doc)
    {
        sessionId = XmlValueReader.readTag(doc, "sessionId");
    }
}
}
