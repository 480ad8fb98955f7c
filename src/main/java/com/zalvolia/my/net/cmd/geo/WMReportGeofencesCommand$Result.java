package com.zalvolia.my.net.cmd.geo;

import org.w3c.dom.Document;

import unnamed.XmlValueReader;

public final class WMReportGeofencesCommand$Result extends XmlValueReader
{
    /**
     * -1 means no usable result: the tag is missing, empty, or not a number.
     */
    public int resultCode = -1;

    @Override
    public final void parse(Document doc)
    {
        String value = XmlValueReader.readTag(doc, "SendEventPointListResult");
        if ((value != null) && (value.length() != 0)) {
            try
            {
                resultCode = Integer.parseInt(value);
            }
            catch (Throwable ignored) {
                // a malformed value keeps the default of -1
            }
        }
    }
}
