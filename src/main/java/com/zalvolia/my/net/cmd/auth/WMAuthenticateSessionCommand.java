package com.zalvolia.my.net.cmd.auth;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public class WMAuthenticateSessionCommand {
/**
 * Nothing is read from the response body, so this result exposes no fields.
 */
public static class WMAuthenticateSessionCommandResult extends XmlValueReader
{
    @Override
    public final void parse(Document doc)
    {
    }
}
}
