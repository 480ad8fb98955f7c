/*
 * Models one menu entry that can hold nested submenu entries, name/value metadata, a kind and an
 * action, plus data used only on the device: a resource icon, an action object, an extra object
 * and a drawable. Local menus are put together with the static build factories. Server menus come
 * from inflateFromSoapCall, which reads an XML node. makeSoapCall writes an item back as XML,
 * descending into submenus through buildItemsString. Gson's @Expose marks the fields that
 * serialize, and setUid pushes one uid down the whole tree.
 */
package com.zalvolia.my.data.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.XmlTextReader;
import unnamed.XmlValueReader;

public class WMUIMenuItem {

    public static final String TAG_SUPPORT_CHAT = "SUPPORT-CHAT";
    public static final String TAG_MORE = "MORE";
    public static final String TAG_HOME = "HOME";
    public static final String TAG_CHATS = "CHATS";
    public static final String TAG_CONTACTS = "CONTACTS";
    public static final String TAG_TELEPAY = "TELEPAY";

    /**
     * The two stub resources count in equals and hashCode but are not written by makeSoapCall.
     */
    @Expose
    public int iconStubResource;
    @Expose
    public int iconStubBgResource;

    @Expose
    long id;

    @Expose
    long refId;

    /**
     * The text fields start as "" so that getName's regex and the escapeXml calls have a value on
     * a default-built item; the setters can still store null.
     */
    @Expose
    String name = "";
    @Expose
    String hint = "";
    @Expose
    String url = "";
    @Expose
    String iconUrl = "";
    @Expose
    String tag = "";

    @Expose
    String refNo = "";
    @Expose
    private int localIcon;
    /**
     * Excluded from Gson in both directions, yet still compared in equals and hashCode.
     */
    @Expose(serialize = false, deserialize = false)
    private Object localAction;
    /**
     * transient keeps extra and iconDrawable out of serialization, and equals and hashCode ignore
     * them too.
     */
    private transient Object extra;
    private transient Drawable iconDrawable;

    @Expose
    private boolean errorState;

    @Expose
    int actionIcon = 0;

    /**
     * Returns this so calls can chain; the four-argument build overload uses it.
     */
    public WMUIMenuItem actionIcon(int actionIcon) { this.actionIcon = actionIcon; return this; }

    @Expose
    WMUIMenuItemKind kind = WMUIMenuItemKind.Action;

    @Expose
    WMUIMenuItemAction action = WMUIMenuItemAction.Undefined;

    /**
     * Starts as an empty list; setSubmenu can replace it with null, which is why isSubmenu,
     * hasSubmenu and setUid check for null.
     */
    @Expose
    List<WMUIMenuItem> submenu = new ArrayList<>();

    @Expose
    String uid = "";

    /**
     * Recurses into every nested level, so after one call the whole tree carries the same uid.
     */
    public void setUid(String uid){
        this.uid = uid;
        if(submenu != null){
            for (WMUIMenuItem item : submenu) {
                item.setUid(uid);
            }
        }
    }

    public String getUid() {
        return uid;
    }

    /**
     * True for kind SubMenu even when the list is empty, while hasSubmenu needs at least one
     * child: a SubMenu item with no children gives true here and false there.
     */
    public boolean isSubmenu() {
        return kind == WMUIMenuItemKind.SubMenu || (submenu != null && submenu.size() > 0);
    }

    public boolean hasSubmenu() {
        return getSubmenu() != null && getSubmenu().size() > 0;
    }

    public boolean isSeparator() {
        return kind != null && kind == WMUIMenuItemKind.Separator;
    }

    public boolean isLocalSeparator() {
        return kind != null && kind == WMUIMenuItemKind.LocalSeparator;
    }

    /**
     * Resolves the string resource through the Context, then delegates to the String overload.
     */
    public static WMUIMenuItem build(final int iconRes, final int resId, final Object action, Context c) {
        return build(iconRes, c.getString(resId), action);
    }

    public static WMUIMenuItem build(final int iconRes, final String name, final Object action) {
        final WMUIMenuItem item = new WMUIMenuItem();
        item.setName(name);
        item.setLocalIcon(iconRes);
        item.setLocalAction(action);
        return item;
    }

    public static WMUIMenuItem build(final int iconRes, final String name, final int actionIcon, final Object action) {
        final WMUIMenuItem item = new WMUIMenuItem();
        item.setName(name);
        item.setLocalIcon(iconRes);
        item.setLocalAction(action);
        item.actionIcon(actionIcon);
        return item;
    }

    public static WMUIMenuItem build(final String iconUrl, final String title, final String subtitle, final Object action) {
        final WMUIMenuItem item = new WMUIMenuItem();
        item.setName(title);
        item.setHint(subtitle);
        item.setIconUrl(iconUrl);
        item.setLocalAction(action);
        return item;
    }

    /**
     * localOnly picks LocalSeparator over Separator; every other factory leaves kind at its Action
     * default.
     */
    public static WMUIMenuItem buildSeparator(final String name, final boolean localOnly) {
        final WMUIMenuItem item = new WMUIMenuItem();
        item.setName(name);
        item.setLocalIcon(0);
        item.setLocalAction(null);
        item.setKind(localOnly ? WMUIMenuItemKind.LocalSeparator : WMUIMenuItemKind.Separator);
        return item;
    }

    public static void postprocessItem(WMUIMenuItem item) {
        postprocessItem(item, true);
    }

    public static void postprocessThisItemOnly(WMUIMenuItem item) {
        postprocessItem(item, false);
    }

    /**
     * With recursive true, this descends into each submenu child through the one-argument
     * overload, which recurses again; with false it returns at once.
     */
    public static void postprocessItem(WMUIMenuItem item, boolean recursive) {
        if (item.isSubmenu() && recursive) {
            for (WMUIMenuItem subItem : item.getSubmenu()) {
                postprocessItem(subItem);
            }
        }
    }

    /**
     * A name matches when it holds a tag-like run such as "<b>"; "a < b" without a closing '>'
     * stays plain text. Matching names are parsed as HTML in legacy mode on API 24 and above and
     * through the one-argument Html.fromHtml below.
     */
    public CharSequence getName() {
        // names containing markup are rendered as HTML
        if (name.matches("(?s).*\\<[^>]+>.*")) {
            // HTML parsing collapses raw newlines, so they become <br/> first to keep the line
            // breaks.
            String txt = name.replace("\n", "<br/>");
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY) :
                    Html.fromHtml(txt);

        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(final String hint) {
        this.hint = hint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public WMUIMenuItemAction getAction() {
        return action;
    }

    public WMUIMenuItem setAction(WMUIMenuItemAction action) {
        this.action = action;
        return this;
    }

    public WMUIMenuItemKind getKind() {
        return kind;
    }

    public void setKind(WMUIMenuItemKind kind) {
        this.kind = kind;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    /**
     * Linear scan comparing names case-insensitively. With duplicate names the first entry wins,
     * and a null tag throws NullPointerException from equalsIgnoreCase.
     */
    public WMUIMenuItemMeta findMeta(final String tag, final WMUIMenuItemMeta defValue) {
        for (final WMUIMenuItemMeta item : metadata) {
            if (tag.equalsIgnoreCase(item.name)) {
                return item;
            }
        }
        return defValue;
    }

    public WMUIMenuItemMeta findMeta(final String tag) {
        return findMeta(tag, null);
    }

    /**
     * A missing entry makes getValue throw on null and an unparsable value makes parseDouble
     * throw; both are caught and return defValue. For example, "2.5" gives 2.5 and "abc" gives
     * defValue.
     */
    public double findNumericMetadata(final String tag, final double defValue) {
        try {
            final WMUIMenuItemMeta menuItemMeta = findMeta(tag);
            return Double.parseDouble(menuItemMeta.getValue());
        } catch (final Throwable ignored) {
            return defValue;
        }
    }

    public String findStringMetadata(final String tag, final String defValue) {
        try {
            final WMUIMenuItemMeta menuItemMeta = findMeta(tag);
            // Returns defValue when the entry is missing or its value is null or empty.
            return menuItemMeta == null || TextUtils.isEmpty(menuItemMeta.getValue()) ? defValue : menuItemMeta.getValue();
        } catch (final Throwable ignored) {
            return defValue;
        }
    }

    public boolean hasMeta(final String tag) {
        return findMeta(tag) != null;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public List<WMUIMenuItem> getSubmenu() {
        return submenu;
    }

    public void setSubmenu(List<WMUIMenuItem> submenu) {
        this.submenu = submenu;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Final and never null; inflateFromSoapCall adds parsed entries straight into it.
     */
    @Expose
    final List<WMUIMenuItemMeta> metadata = new ArrayList<>();

    public List<WMUIMenuItemMeta> getMetadata() {
        return metadata;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public Object getLocalAction() {
        return localAction;
    }

    public void setLocalAction(Object localAction) {
        this.localAction = localAction;
    }

    /**
     * Sets only the name and extra; every other field keeps its default.
     */
    public WMUIMenuItem(Object data, String name) {
        this.name = name;
        this.extra = data;
    }

    public WMUIMenuItem(Object data, int resId, Context context) {
        this.name = context.getString(resId);
        this.extra = data;
    }

    public WMUIMenuItem() {
    }

    @Override
    public String toString() {
        return "WMUIMenuItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", submenus size = " + (submenu != null ? submenu.size() : 0) +
                '}';
    }

    private static String buildMetaString(WMUIMenuItem me) {
        if (me.getMetadata() == null) {
            return "";
        }
        return WMUIMenuItemMeta.toSoapString(me.getMetadata());
    }

    /**
     * Each child is written with the root name UiMenuItem, the same name inflateFromSoapCall
     * accepts inside Items, so a tree survives a round trip. With no children this returns "",
     * which produces an empty Items element.
     */
    private static String buildItemsString(WMUIMenuItem me) {
        if (!me.hasSubmenu()) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();

        for (final WMUIMenuItem item : me.getSubmenu()) {
            final String soapString = makeSoapCall(item, "UiMenuItem");
            sb.append(soapString);
        }

        return sb.toString();
    }

    /**
     * RefNo, Name, Hint, Url, IconUrl and Tag go through escapeXml; the other values are inserted
     * as they are. Name
     * comes from getName(), so for a name with markup the output is that CharSequence's
     * toString(), not the raw field. Kind and Action are written as enum constant names, and a
     * null kind or action throws NullPointerException. Example:
     * <UiMenuItem><Id>5</Id><RefId>0</RefId>…</UiMenuItem>.
     */
    public static String makeSoapCall(WMUIMenuItem me, String rootNodeName) {

        // The arguments must follow the order of the tags; rootNodeName appears first and last,
        // opening and closing the element.
        return String.format("<%s>" +
                        "<Id>%s</Id>" +
                        "<RefId>%s</RefId>" +
                        "<RefNo>%s</RefNo>" +
                        "<Name>%s</Name>" +
                        "<Hint>%s</Hint>" +
                        "<Url>%s</Url>" +
                        "<IconUrl>%s</IconUrl>" +
                        "<Tag>%s</Tag>" +
                        "<Meta>%s</Meta>" +
                        "<Kind>%s</Kind>" +
                        "<Action>%s</Action>" +
                        "<Items>%s</Items>" +
                        "</%s>",
                rootNodeName,
                me.getId(),
                me.getRefId(),
                unnamed.XmlTextReader.escapeXml(me.getRefNo()),
                unnamed.XmlTextReader.escapeXml(me.getName().toString()),
                unnamed.XmlTextReader.escapeXml(me.getHint()),
                unnamed.XmlTextReader.escapeXml(me.getUrl()),
                unnamed.XmlTextReader.escapeXml(me.getIconUrl()),
                unnamed.XmlTextReader.escapeXml(me.getTag()),
                buildMetaString(me),
                me.getKind().toString(),
                me.getAction().toString(),
                buildItemsString(me),
                rootNodeName);
    }

    /**
     * Matches child element names case-insensitively and ignores any other node, including
     * whitespace text nodes. A repeated scalar element overwrites the earlier value, while
     * repeated Meta or Items elements append.
     */
    public static WMUIMenuItem inflateFromSoapCall(Node rootNode) {
        final WMUIMenuItem obj = new WMUIMenuItem();

        final NodeList nodes = rootNode.getChildNodes();
        final int count = nodes.getLength();

        for (int i = 0; i < count; i++) {

            final Node childNode = nodes.item(i);
            final String nodeName = childNode.getNodeName();

            if ("Id".equalsIgnoreCase(nodeName)) {
                obj.setId(unnamed.XmlValueReader.readLong(childNode));

            } else if ("RefId".equalsIgnoreCase(nodeName)) {
                obj.setRefId(unnamed.XmlValueReader.readLong(childNode));

            } else if ("RefNo".equalsIgnoreCase(nodeName)) {
                obj.setRefNo(unnamed.XmlTextReader.readText(childNode));

            } else if ("Name".equalsIgnoreCase(nodeName)) {
                obj.setName(unnamed.XmlTextReader.readText(childNode));

            } else if ("Hint".equalsIgnoreCase(nodeName)) {
                obj.setHint(unnamed.XmlTextReader.readText(childNode));

            } else if ("Url".equalsIgnoreCase(nodeName)) {
                obj.setUrl(unnamed.XmlTextReader.readText(childNode));

            } else if ("IconUrl".equalsIgnoreCase(nodeName)) {
                obj.setIconUrl(unnamed.XmlTextReader.readText(childNode));

            } else if ("Tag".equalsIgnoreCase(nodeName)) {
                obj.setTag(unnamed.XmlTextReader.readText(childNode));

            } else if ("Kind".equalsIgnoreCase(nodeName)) {
                // Enum valueOf is case-sensitive even though the element names are not. A value
                // such as "submenu" is logged and kind stays Action, just as an unknown Action
                // value leaves Undefined.
                try {
                    obj.setKind(WMUIMenuItemKind.valueOf(unnamed.XmlTextReader.readText(childNode)));
                } catch (Throwable e) {
                    Log.e(WMUIMenuItem.class.getName(), "Invalid enum value for Kind: " + unnamed.XmlTextReader.readText(childNode), e);
                }
            } else if ("Action".equalsIgnoreCase(nodeName)) {
                try {
                    obj.setAction(WMUIMenuItemAction.valueOf(unnamed.XmlTextReader.readText(childNode)));
                } catch (Throwable e) {
                    Log.e(WMUIMenuItem.class.getName(), "Invalid enum value for Action: " + unnamed.XmlTextReader.readText(childNode), e);
                }
            } else if ("Meta".equalsIgnoreCase(nodeName)) {

                NodeList metaItemNodes = childNode.getChildNodes();
                int metaItemNodesCount = metaItemNodes.getLength();

                for (int j = 0; j < metaItemNodesCount; j++) {
                    final Node metaNode = metaItemNodes.item(j);

                    // Only NameAndValue children become metadata; other nodes inside Meta are
                    // skipped.
                    if ("NameAndValue".equalsIgnoreCase(metaNode.getNodeName())) {

                        final WMUIMenuItemMeta metaItem = WMUIMenuItemMeta.inflateFromSoapCall(metaNode);
                        obj.metadata.add(metaItem);
                    }
                }

            } else if ("Items".equalsIgnoreCase(nodeName)) {

                NodeList submenuItemNodes = childNode.getChildNodes();
                int submenuItemNodesCount = submenuItemNodes.getLength();

                for (int j = 0; j < submenuItemNodesCount; j++) {
                    final Node submenuItemNode = submenuItemNodes.item(j);

                    // Each UiMenuItem child is parsed by a recursive call, so submenus nest to any
                    // depth.
                    if ("UiMenuItem".equalsIgnoreCase(submenuItemNode.getNodeName())) {

                        final WMUIMenuItem submenuItem = WMUIMenuItem.inflateFromSoapCall(submenuItemNode);
                        obj.getSubmenu().add(submenuItem);
                    }
                }

            }
        }

        return obj;
    }



    public boolean isBottomActionItem() {
        // Case-insensitive substring test: a tag of "Primary Button-At-Bottom" returns true.
        return tag != null && tag.toLowerCase().contains("button-at-bottom");
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public boolean isErrorState() {
        return errorState;
    }

    public void setErrorState(boolean errorState) {
        this.errorState = errorState;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids, stub resources, localIcon, the text fields, kind, action and localAction.
        // Submenu, metadata, uid, actionIcon and errorState are ignored, so two items that differ
        // only in their children are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WMUIMenuItem menuItem = (WMUIMenuItem) o;

        if (id != menuItem.id) return false;
        if (refId != menuItem.refId) return false;
        if (iconStubResource != menuItem.iconStubResource) return false;
        if (iconStubBgResource != menuItem.iconStubBgResource) return false;
        if (localIcon != menuItem.localIcon) return false;
        if (name != null ? !name.equals(menuItem.name) : menuItem.name != null) return false;
        if (hint != null ? !hint.equals(menuItem.hint) : menuItem.hint != null) return false;
        if (url != null ? !url.equals(menuItem.url) : menuItem.url != null) return false;
        if (iconUrl != null ? !iconUrl.equals(menuItem.iconUrl) : menuItem.iconUrl != null)
            return false;
        if (tag != null ? !tag.equals(menuItem.tag) : menuItem.tag != null) return false;
        if (refNo != null ? !refNo.equals(menuItem.refNo) : menuItem.refNo != null) return false;
        if (kind != menuItem.kind) return false;
        if (action != menuItem.action) return false;
        return localAction != null ? localAction.equals(menuItem.localAction) : menuItem.localAction == null;

    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XORing its high and low halves, so id 5 gives 5. It uses
        // the same fields as equals, which keeps equal items hashing alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (refId ^ (refId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (refNo != null ? refNo.hashCode() : 0);
        result = 31 * result + (kind != null ? kind.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + iconStubResource;
        result = 31 * result + iconStubBgResource;
        result = 31 * result + localIcon;
        result = 31 * result + (localAction != null ? localAction.hashCode() : 0);
        return result;
    }
}
