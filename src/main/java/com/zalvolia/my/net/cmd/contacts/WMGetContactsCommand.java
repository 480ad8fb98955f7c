package com.zalvolia.my.net.cmd.contacts;

import com.zalvolia.my.data.model.WMContact;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMGetContactsCommand {
public static class WMGetContactsCommandResult extends XmlValueReader
{
    public final ArrayList<WMContact> contacts = new ArrayList();

    /**
     * Static so the single-contact result can reuse it. Only direct children are matched,
     * case-insensitively, and fields with no tag are left as the new WMContact has them.
     */
    public static WMContact parseContact(Node node)
    {
        NodeList children = node.getChildNodes();
        WMContact contact = new WMContact();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if ("Email".equalsIgnoreCase(child.getNodeName())) {
                contact.setEmail(XmlTextReader.readText(child));
            } else if ("Wmid".equalsIgnoreCase(child.getNodeName())) {
                contact.setWmId(XmlTextReader.readText(child));
            } else if ("Nick".equalsIgnoreCase(child.getNodeName())) {
                contact.setNickName(XmlTextReader.readText(child));
            } else if ("Passport".equalsIgnoreCase(child.getNodeName()))
            {
                // Inside Passport only Id (as an int) and Desc are taken. Unlike the profile
                // parser, IconUrl is not read here.
                NodeList passportChildren = child.getChildNodes();
                for (int j = 0; j < passportChildren.getLength(); j++)
                {
                    Node passportChild = passportChildren.item(j);
                    if ("Id".equalsIgnoreCase(passportChild.getNodeName())) {
                        contact.setPassportType(XmlValueReader.readInt(passportChild));
                    } else if ("Desc".equalsIgnoreCase(passportChild.getNodeName())) {
                        contact.setPassportInfo(XmlTextReader.readText(passportChild));
                    }
                }
            }
        }
        return contact;
    }

    @Override
    public final void parse(Document doc)
    {
        // Every ContactDesc in the document becomes one entry, in document order. A response with
        // none leaves the list empty.
        NodeList contactNodes = doc.getElementsByTagName("ContactDesc");
        for (int i = 0; i < contactNodes.getLength(); i++)
        {
            Node contactNode = contactNodes.item(i);
            contacts.add(parseContact(contactNode));
        }
    }
}
}
