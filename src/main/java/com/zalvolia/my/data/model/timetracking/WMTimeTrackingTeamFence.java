/*
 * A team fence record: a named place with latitude, longitude and radius, plus owner, enter count
 * and timing fields. ObjectBox stores it, and Java serialization and the Parcelable wrapper carry
 * it. inflate builds one from the child elements of an XML DOM node. Equality and hashing use only
 * id, while pk is the store's row key, which the cursor's put writes back. The fields are
 * package-private so the Parcelable wrapper, cursor and id getter in this package read them
 * directly.
 */
package com.zalvolia.my.data.model.timetracking;

import android.text.TextUtils;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlValueReader;
import unnamed.XmlTextReader;

@Entity
public class WMTimeTrackingTeamFence implements Serializable
    {
    /**
     * ObjectBox ID property, with isId set in the metadata. The cursor's put overwrites it with
     * the ID returned by the store.
     */
    long pk;

    String id;
    String teamId;

    String name;
    String address;

    double latitude;
    double longitude;
    double radius;

    String ownerWmId;

    int enterCount;
    long lastExitTime;

    String lastMapUrl;
    long lastTime;

    /**
     * Walks the node's direct children and matches each element name case-insensitively, so "id"
     * and "ID" both set id. Children with other names, including whitespace text nodes, are
     * ignored. If a name repeats, the last one wins.
     */
    public static WMTimeTrackingTeamFence inflate(Node node)
        {
        WMTimeTrackingTeamFence fence = new WMTimeTrackingTeamFence();

        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i)
            {
            Node n = nodes.item(i);
            if ("Id".equalsIgnoreCase(n.getNodeName()))
                {
                // reading the field makes sure XmlValueReader is initialized before text is read
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                fence.setId(XmlTextReader.readText(n));
                }
            else if ("Name".equalsIgnoreCase(n.getNodeName()))
                {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                fence.setName(XmlTextReader.readText(n));
                }
            else if ("Address".equalsIgnoreCase(n.getNodeName()))
                {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                fence.setAddress(XmlTextReader.readText(n));
                }
            else if ("Latitude".equalsIgnoreCase(n.getNodeName()))
                {
                fence.setLatitude(XmlValueReader.readDouble(n));
                }
            else if ("Longitude".equalsIgnoreCase(n.getNodeName()))
                {
                fence.setLongitude(XmlValueReader.readDouble(n));
                }
            else if ("Radius".equalsIgnoreCase(n.getNodeName()))
                {
                fence.setRadius(XmlValueReader.readDouble(n));
                }
            else if ("OwnerWmId".equalsIgnoreCase(n.getNodeName()))
                {
                ThreadLocal threadLocal = XmlValueReader.threadLocal;
                fence.setOwnerWmId(XmlTextReader.readText(n));
                }
            }

        // Only id, name, address, latitude, longitude, radius and ownerWmId come from XML. pk,
        // teamId, enterCount, lastExitTime, lastMapUrl and lastTime keep their defaults of 0 or
        // null.
        return fence;
        }

    /**
     * Two fences are equal when their id strings match, whatever their pk or coordinates.
     * TextUtils.equals treats two null ids as equal, so any two fences without an id compare
     * equal.
     */
    @Override
    public boolean equals(Object o)
        {
        if (this == o)
            {
            return true;
            }

        // Comparing classes exactly means a subclass instance is never equal to a plain fence.
        if (o == null || getClass() != o.getClass())
            {
            return false;
            }

        WMTimeTrackingTeamFence that = (WMTimeTrackingTeamFence) o;

        return TextUtils.equals(id, that.id);
        }

    public String getAddress()
        {
        return address;
        }

    public int getEnterCount()
        {
        return enterCount;
        }

    public String getId()
        {
        return id;
        }

    public long getLastExitTime()
        {
        return lastExitTime;
        }

    public String getLastMapUrl()
        {
        return lastMapUrl;
        }

    public long getLastTime()
        {
        return lastTime;
        }

    public double getLatitude()
        {
        return latitude;
        }

    public double getLongitude()
        {
        return longitude;
        }

    public String getName()
        {
        return name;
        }

    public String getOwnerWmId()
        {
        return ownerWmId;
        }

    public long getPk()
        {
        return pk;
        }

    public double getRadius()
        {
        return radius;
        }

    public String getTeamId()
        {
        return teamId;
        }

    @Override
    public int hashCode()
        {
        // Hashes only id, and a null id gives 0. This matches equals, where two null ids are
        // equal.
        return id != null ? id.hashCode() : 0;
        }

    public void setAddress(String address)
        {
        this.address = address;
        }

    public void setEnterCount(int enterCount)
        {
        this.enterCount = enterCount;
        }

    public void setId(String id)
        {
        this.id = id;
        }

    public void setLastExitTime(long lastExitTime)
        {
        this.lastExitTime = lastExitTime;
        }

    public void setLastMapUrl(String lastMapUrl)
        {
        this.lastMapUrl = lastMapUrl;
        }

    public void setLastTime(long lastTime)
        {
        this.lastTime = lastTime;
        }

    public void setLatitude(double latitude)
        {
        this.latitude = latitude;
        }

    public void setLongitude(double longitude)
        {
        this.longitude = longitude;
        }

    public void setName(String name)
        {
        this.name = name;
        }

    public void setOwnerWmId(String ownerWmId)
        {
        this.ownerWmId = ownerWmId;
        }

    /**
     * The store uses this value as the row key, so changing it changes which row the next put
     * writes.
     */
    public void setPk(long pk)
        {
        this.pk = pk;
        }

    public void setRadius(double radius)
        {
        this.radius = radius;
        }

    public void setTeamId(String teamId)
        {
        this.teamId = teamId;
        }

    @Override
    public String toString()
        {
        // Lists all thirteen fields, including those that inflate never sets.
        return "WMTimeTrackingTeamFence{" +
                "pk=" + pk +
                ", id='" + id + '\'' +
                ", teamId='" + teamId + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                ", ownerWmId='" + ownerWmId + '\'' +
                ", enterCount=" + enterCount +
                ", lastExitTime=" + lastExitTime +
                ", lastMapUrl='" + lastMapUrl + '\'' +
                ", lastTime=" + lastTime +
                '}';
        }
    }
