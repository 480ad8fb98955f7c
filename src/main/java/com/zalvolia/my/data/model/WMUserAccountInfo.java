/*
 * Describes a user account: identifiers, contact and passport details, and a list of levels,
 * stored and restored as JSON through Gson. Equality and hashing depend on wmId alone.
 * getVisualName picks the first non-empty label to show for the account.
 */
package com.zalvolia.my.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WMUserAccountInfo {
    /**
     * Gson builds the object through the no-argument constructor, so these defaults survive when
     * the JSON lacks a key; an explicit JSON null still overwrites them with null.
     */
    private String wmId = "";
    private String email = "";
    private String name = "";
    private String displayName = "";
    private String nickName = "";
    private String passportInfo = "";
    private String passportIconUrl = "";
    private String keeperType = "";
    private int passportType;
    /**
     * Unlike the other strings, this one has no default and stays null unless it is set or present
     * in the JSON.
     */
    private String phoneNumberMasked;
    /**
     * Starts true, so account JSON without this key leaves the email shown.
     */
    private boolean showEmail = true;

    private List<WMAccountLevel> levels = new ArrayList<>();

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException instead of returning a partly filled
     * object.
     */
    public static WMUserAccountInfo fromJson(String json) {
        return new Gson().fromJson(json, WMUserAccountInfo.class);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public List<WMAccountLevel> getLevels() {
        return levels;
    }

    public String getKeeperType() {
        return keeperType;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassportIconUrl() {
        return passportIconUrl;
    }

    public String getPassportInfo() {
        return passportInfo;
    }

    public int getPassportType() {
        return passportType;
    }

    public String getPhoneNumberMasked() {
        return phoneNumberMasked;
    }

    public String getWmId() {
        return wmId;
    }

    public boolean isMini() {
        // The comparison ignores case, so "MINI" and "Mini" both count as mini.
        return keeperType != null && "mini".equalsIgnoreCase(keeperType);
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKeeperType(String keeperType) {
        this.keeperType = keeperType;
    }

    public void setLevels(List<WMAccountLevel> levels) {
        this.levels = levels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassportIconUrl(String passportIconUrl) {
        this.passportIconUrl = passportIconUrl;
    }

    public void setPassportInfo(String passportInfo) {
        this.passportInfo = passportInfo;
    }

    public void setPassportType(int passportType) {
        this.passportType = passportType;
    }

    public void setPhoneNumberMasked(String phoneNumberMasked) {
        this.phoneNumberMasked = phoneNumberMasked;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    /**
     * By default Gson leaves out fields that are null, so a null phoneNumberMasked does not appear
     * in the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * A non-empty name wins; otherwise nickName, then email, then displayName, and last "WMID: "
     * plus wmId. Example: name "", nickName null and email "x" return "x"; with every label empty
     * and wmId "42", the result is "WMID: 42".
     */
    public String getVisualName() {
        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(nickName))
                return nickName;
            if (!TextUtils.isEmpty(email))
                return email;
            if (!TextUtils.isEmpty(displayName))
                return displayName;
            if (!TextUtils.isEmpty(name))
                return name;
            return "WMID: " + wmId;
        }

        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WMUserAccountInfo wmObjectWithID = (WMUserAccountInfo) o;

        // Only wmId is compared, so two objects with different names but the same wmId are equal,
        // and hashCode uses the same field so they collide in hash sets. A null wmId makes equals
        // and hashCode throw NullPointerException.
        if (!wmId.equals(wmObjectWithID.wmId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return wmId.hashCode();
    }
}
