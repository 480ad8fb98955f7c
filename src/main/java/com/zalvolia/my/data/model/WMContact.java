/*
 * Contact record stored by ObjectBox and shown in lists. It holds identity strings, permission
 * flags and a passport type code. Static lookups turn a passport type code into drawable
 * resources, and any code not listed falls back to a default drawable. A lowercase keyword string
 * built from name, email, id and passport info backs substring search in matches. Levels are kept
 * as Gson JSON text. Equality and hashing use wmId alone, while sorting uses the lowercase
 * nickname.
 */
package com.zalvolia.my.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvolia.geo.R;

import io.objectbox.annotation.Entity;

import java.util.List;

import unnamed.TextUtil;

@Entity()
public class WMContact implements Comparable<WMContact> {
    /**
     * Store id. WMContactCursor.put writes the id the store assigns back here.
     */
    long pk;

    /**
     * String fields start as empty strings, so getters return non-null until a setter is given
     * null. levels has no default and starts as null.
     */
    String email = "";
    String wmId = "";
    String nickName = "";
    String passportInfo = "";
    String keywords = "";
    /**
     * JSON text of an AccountLevelList, or null when setLevels(String) rejects or fails to parse
     * its input.
     */
    String levels;
    String phone = "";

    /**
     * Selects the drawables in the static lookups below. In most of them, codes 2 and 130 share
     * one drawable, 3 and 150 share another, and 190 and 200 share a third.
     */
    int passportType;

    boolean favorite;
    boolean hasMeInContactsList;
    boolean acceptsMessages;
    boolean acceptsInvoices;
    boolean acceptsTransactions;
    boolean allowMessages;
    boolean allowInvoices;
    boolean allowTransactions;
    boolean dontUseConfirmation;
    boolean isArtificial = false;

    /**
     * These transient fields are UI state. ObjectBox does not persist transient fields, and the
     * Parcelable wrapper does not write them.
     */
    private transient Object extra;
    private transient boolean selected;
    private transient boolean external;
    private transient boolean localPhoneContact;

    /**
     * Case-insensitive match of three fixed names. For example, "light" gives "WebPro". Any other
     * input is passed to TextUtil.orDefault.
     */
    public static String getKeeperTypeString(String liteRevText) {
        if ("Classic".equalsIgnoreCase(liteRevText)) {
            return "WinPro";
        } else if ("Light".equalsIgnoreCase(liteRevText)) {
            return "WebPro";
        } else if ("Mini".equalsIgnoreCase(liteRevText)) {
            return "Standard";
        }
        return TextUtil.orDefault("", liteRevText);
    }

    /**
     * Unlisted codes return the alias stamp. For example, 135 gives the merchant stamp and 999
     * gives the alias stamp.
     */
    public static int getCardStamp(int passportType) {
        switch (passportType) {
            case 2:
                return R.drawable.art_cc_stamp_personal;
            case 3:
                return R.drawable.art_cc_stamp_registrar;
            case 110:
                return R.drawable.art_cc_stamp_formal;
            case 120:
                return R.drawable.art_cc_stamp_initial;
            case 130:
                return R.drawable.art_cc_stamp_personal;
            case 135:
                return R.drawable.art_cc_stamp_merchant;
            case 136:
                return R.drawable.art_cc_stamp_capitaller;
            case 138:
                return R.drawable.art_cc_stamp_cashier;
            case 140:
                return R.drawable.art_cc_stamp_developer;
            case 150:
                return R.drawable.art_cc_stamp_registrar;
            case 170:
                return R.drawable.art_cc_stamp_guarantor;
            case 190:
            case 200:
                return R.drawable.art_cc_stamp_service;
            case 300:
                return R.drawable.art_cc_stamp_operator;
        }

        return R.drawable.art_cc_stamp_alias;
    }

    /**
     * Here the fallback is the personal background, not alias. So 2, 130 and any unlisted code all
     * get the personal card, and only -2, -1, 0 and 100 get the alias card.
     */
    public static int getCardBackground(int passportType) {
        switch (passportType) {
            case -2:
            case -1:
            case 0:
            case 100:
                return R.drawable.art_cc_alias;
            case 110:
                return R.drawable.art_cc_formal;
            case 120:
                return R.drawable.art_cc_initial;
        }
        return R.drawable.art_cc_personal;
    }

    /**
     * Appends the lowercased keyword plus a trailing space, so words stay space-separated; null is
     * ignored. matches rebuilds keywords through generateKeywords, so words added here do not
     * survive a call to matches.
     */
    public void addKeyword(String keyword) {
        if (keyword != null)
            keywords = keywords + keyword.toLowerCase() + " ";
    }

    /**
     * Two contacts are equal when their wmId strings are equal, whatever their other fields hold.
     * The exact class check means an instance of a subclass never equals a WMContact.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || this.getClass() != other.getClass())
            return false;
        WMContact contact = (WMContact) other;
        if (!this.wmId.equals(contact.wmId))
            return false;
        return true;
    }

    /**
     * Replaces keywords entirely with nickname, email, wmId and passportInfo, lowercased and
     * joined by single spaces, with null parts written as empty. For example, "Ann", null, "123"
     * and "X" give "ann  123 x". The capacity of 64 is only the builder's starting size.
     */
    public void generateKeywords() {
        StringBuilder builder = new StringBuilder(64).append(nickName != null ? nickName.toLowerCase() : "")
                .append(' ').append(email != null ? email.toLowerCase() : "")
                .append(' ').append(wmId != null ? wmId.toLowerCase() : "")
                .append(' ').append(passportInfo != null ? passportInfo.toLowerCase() : "");

        this.keywords = builder.toString();
    }

    public String getEmail() {
        return email;
    }

    public Object getExtra() {
        return extra;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Delegates to the static circle lookup using this contact's passportType.
     */
    public int getPassportCircleBackground() {
        return getPassportColorCircleBackgroundResource(passportType);
    }

    public int getPassportIcon() {
        return getPassportLogoResourceId(passportType);
    }

    public String getPassportInfo() {
        return passportInfo;
    }

    public int getPassportMiniIcon() {
        return getPassportMiniLogoResourceId(passportType);
    }

    public int getPassportType() {
        return passportType;
    }

    public String getPhone() {
        return phone;
    }

    public long getPk() {
        return pk;
    }

    /**
     * Chooses the label to display. An empty nickname falls back to email, and then to "WMID: "
     * plus wmId.
     */
    public String getVisualNickName() {
        if (TextUtils.isEmpty(this.nickName)) {
            return !TextUtils.isEmpty(this.email) ? this.email : (new StringBuilder()).append("WMID: ").append(this.wmId).toString();
        } else {
            // A nickname that equals wmId after trimming is shown as the prefixed id. For example,
            // " 123 " with wmId "123" gives "WMID: 123". Any other nickname is returned untrimmed.
            return this.nickName.trim().equals(this.wmId) ? (new StringBuilder()).append("WMID: ").append(this.wmId).toString() : this.nickName;
        }
    }

    public String getWmId() {
        return this.wmId;
    }

    /**
     * Hashes wmId only, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return wmId.hashCode();
    }

    public boolean isAcceptsInvoices() {
        return acceptsInvoices;
    }

    public boolean isAcceptsMessages() {
        return acceptsMessages;
    }

    public boolean isAcceptsTransactions() {
        return acceptsTransactions;
    }

    public boolean isAllowInvoices() {
        return allowInvoices;
    }

    public boolean isAllowMessages() {
        return allowMessages;
    }

    public boolean isAllowTransactions() {
        return allowTransactions;
    }

    public boolean isArtificial() {
        return isArtificial;
    }

    public boolean isDontUseConfirmation() {
        return dontUseConfirmation;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHasMeInContactsList() {
        return hasMeInContactsList;
    }

    public boolean isLocalPhoneContact() {
        return localPhoneContact;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A null or empty token matches every contact.
     */
    public boolean matches(String token) {
        boolean result = true;
        if (!TextUtils.isEmpty(token)) {
            // Keywords are regenerated on each call, overwriting anything set through setKeywords
            // or addKeyword. The lowercased token is then tested as a substring. For example, "AN"
            // matches nickname "Ann".
            generateKeywords();
            result = keywords.contains(token.toLowerCase());
        }
        return result;
    }

    public void setAcceptsInvoices(boolean acceptsInvoices) {
        this.acceptsInvoices = acceptsInvoices;
    }

    public void setAcceptsMessages(boolean acceptsMessges) {
        this.acceptsMessages = acceptsMessges;
    }

    public void setAcceptsTransactions(boolean acceptsTransactions) {
        this.acceptsTransactions = acceptsTransactions;
    }

    public void setAllowInvoices(boolean allowInvoices) {
        this.allowInvoices = allowInvoices;
    }

    public void setAllowMessages(boolean allowMessages) {
        this.allowMessages = allowMessages;
    }

    public void setAllowTransactions(boolean allowTransactions) {
        this.allowTransactions = allowTransactions;
    }

    public void setArtificial(boolean artificial) {
        isArtificial = artificial;
    }

    public void setDontUseConfirmation(boolean dontUseConfirmation) {
        this.dontUseConfirmation = dontUseConfirmation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setHasMeInContactsList(boolean InContactsList) {
        this.hasMeInContactsList = InContactsList;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Parses the JSON into an AccountLevelList and stores null when there is no list, the list is
     * empty, or the first level's value starts with "#".
     */
    public void setLevels(String levels) {
        Gson g = new Gson();
        try {
            AccountLevelList tmp = g.fromJson(levels, AccountLevelList.class);
            if (tmp == null || tmp.getLevels() == null || tmp.getLevels().size() == 0 || tmp.getLevels().get(0).getValue().startsWith("#")) {
                this.levels = null;
                return;
            }
            // Valid input is re-serialized through the list overload, so the stored text is Gson's
            // rendering of the parsed list rather than the caller's string.
            this.setLevels(tmp.getLevels());
        } catch (Throwable e) {
            // Any failure, including malformed JSON or a first level with a null value, leaves
            // levels null instead of propagating.
            this.levels = null;
        }
    }

    /**
     * Wraps the list in an AccountLevelList and stores its Gson JSON. No filtering happens here,
     * unlike the String overload.
     */
    public void setLevels(List<WMAccountLevel> levels) {
        Gson g = new Gson();
        AccountLevelList lst = new AccountLevelList();
        lst.setLevels(levels);
        this.levels = g.toJson(lst);
    }

    public void setLocalPhoneContact(boolean localPhoneContact) {
        this.localPhoneContact = localPhoneContact;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassportInfo(String passportInfo) {
        this.passportInfo = passportInfo;
    }

    public void setPassportType(int passportType) {
        this.passportType = passportType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    /**
     * Returns wmId, so string conversion shows the id rather than the nickname.
     */
    @Override
    public String toString() {
        return this.wmId;
    }

    /**
     * Orders by nickname, ignoring case. Sorting therefore uses a different key from equals, and
     * two distinct contacts with the same nickname compare as 0.
     */
    @Override
    public int compareTo(WMContact another) {
        if (another != null) {
            // Concatenating with "" turns a null nickname into the text "null", so such a contact
            // sorts as if named "null".
            return (("" + this.nickName).toLowerCase()).compareTo(("" + another.getNickName()).toLowerCase());
        } else {
            // With a null argument the result is the nickname's length, for example 3 for "Ann",
            // and 0 for an empty nickname.
            return ("" + this.nickName).compareTo("");
        }
    }

    /**
     * Maps passport type codes to circle backgrounds; unlisted codes get the alias circle.
     */
    public static int getPassportColorCircleBackgroundResource(int passportType) {
        switch (passportType) {
            case 2:
                return R.drawable.wm_bg_item_circle_passport_personal;
            case 3:
                return R.drawable.wm_bg_item_circle_passport_registrar;
            case 110:
                return R.drawable.wm_bg_item_circle_passport_formal;
            case 120:
                return R.drawable.wm_bg_item_circle_passport_initial;
            case 130:
                return R.drawable.wm_bg_item_circle_passport_personal;
            case 135:
                return R.drawable.wm_bg_item_circle_passport_merchant;
            case 136:
                return R.drawable.wm_bg_item_circle_passport_capitaller;
            case 138:
                return R.drawable.wm_bg_item_circle_passport_cashier;
            case 140:
                return R.drawable.wm_bg_item_circle_passport_developer;
            case 150:
                return R.drawable.wm_bg_item_circle_passport_registrar;
            case 170:
                return R.drawable.wm_bg_item_circle_passport_guarantor;
            case 190:
            case 200:
                return R.drawable.wm_bg_item_circle_passport_service;
            case 300:
                return R.drawable.wm_bg_item_circle_passport_operator;
        }
        return R.drawable.wm_bg_item_circle_passport_alias;
    }

    /**
     * Full-size icon lookup over the same code set, falling back to the alias icon.
     */
    public static int getPassportLogoResourceId(int passportType) {
        switch (passportType) {
            case 2:
                return R.drawable.wm_ic_passport_personal;
            case 3:
                return R.drawable.wm_ic_passport_registrar;
            case 110:
                return R.drawable.wm_ic_passport_formal;
            case 120:
                return R.drawable.wm_ic_passport_initial;
            case 130:
                return R.drawable.wm_ic_passport_personal;
            case 135:
                return R.drawable.wm_ic_passport_merchant;
            case 136:
                return R.drawable.wm_ic_passport_capitaller;
            case 138:
                return R.drawable.wm_ic_passport_cashier;
            case 140:
                return R.drawable.wm_ic_passport_developer;
            case 150:
                return R.drawable.wm_ic_passport_registrar;
            case 170:
                return R.drawable.wm_ic_passport_guarantor;
            case 190:
            case 200:
                return R.drawable.wm_ic_passport_service;
            case 300:
                return R.drawable.wm_ic_passport_operator;
        }
        return R.drawable.wm_ic_passport_alias;
    }

    /**
     * Same code set as the other icon lookups, mapped to the v2 icon drawables, with the v2 alias
     * icon as the fallback.
     */
    public static int getPassportLogoV2ResourceId(int passportType) {
        switch (passportType) {
            case 2:
                return R.drawable.ic_passport_v2_personal;
            case 3:
                return R.drawable.ic_passport_v2_registar;
            case 110:
                return R.drawable.ic_passport_v2_formal;
            case 120:
                return R.drawable.ic_passport_v2_initial;
            case 130:
                return R.drawable.ic_passport_v2_personal;
            case 135:
                return R.drawable.ic_passport_v2_merchant;
            case 136:
                return R.drawable.ic_passport_v2_capitaller;
            case 138:
                return R.drawable.ic_passport_v2_tatool;
            case 140:
                return R.drawable.ic_passport_v2_developer;
            case 150:
                return R.drawable.ic_passport_v2_registar;
            case 170:
                return R.drawable.ic_passport_v2_guarantor;
            case 190:
            case 200:
                return R.drawable.ic_passport_v2_service;
            case 300:
                return R.drawable.ic_passport_v2_operator;
        }
        return R.drawable.ic_passport_v2_alias;
    }

    /**
     * Micro icon lookup over the same code set, falling back to the micro alias icon.
     */
    public static int getPassportMicroLogoResourceId(int passportType) {
        switch (passportType) {
            case 2:
                return R.drawable.wm_ic_micro_passport_personal;
            case 3:
                return R.drawable.wm_ic_micro_passport_registrar;
            case 110:
                return R.drawable.wm_ic_micro_passport_formal;
            case 120:
                return R.drawable.wm_ic_micro_passport_initial;
            case 130:
                return R.drawable.wm_ic_micro_passport_personal;
            case 135:
                return R.drawable.wm_ic_micro_passport_merchant;
            case 136:
                return R.drawable.wm_ic_micro_passport_capitaller;
            case 138:
                return R.drawable.wm_ic_micro_passport_cashier;
            case 140:
                return R.drawable.wm_ic_micro_passport_developer;
            case 150:
                return R.drawable.wm_ic_micro_passport_registrar;
            case 170:
                return R.drawable.wm_ic_micro_passport_guarantor;
            case 190:
            case 200:
                return R.drawable.wm_ic_micro_passport_service;
            case 300:
                return R.drawable.wm_ic_micro_passport_operator;
        }
        return R.drawable.wm_ic_micro_passport_alias;
    }

    /**
     * Mini icon lookup used by getPassportMiniIcon, falling back to the mini alias icon.
     */
    public static int getPassportMiniLogoResourceId(int passportType) {
        switch (passportType) {
            case 2:
                return R.drawable.wm_ic_mini_passport_personal;
            case 3:
                return R.drawable.wm_ic_mini_passport_registrar;
            case 110:
                return R.drawable.wm_ic_mini_passport_formal;
            case 120:
                return R.drawable.wm_ic_mini_passport_initial;
            case 130:
                return R.drawable.wm_ic_mini_passport_personal;
            case 135:
                return R.drawable.wm_ic_mini_passport_merchant;
            case 136:
                return R.drawable.wm_ic_mini_passport_capitaller;
            case 138:
                return R.drawable.wm_ic_mini_passport_cashier;
            case 140:
                return R.drawable.wm_ic_mini_passport_developer;
            case 150:
                return R.drawable.wm_ic_mini_passport_registrar;
            case 170:
                return R.drawable.wm_ic_mini_passport_guarantor;
            case 190:
            case 200:
                return R.drawable.wm_ic_mini_passport_service;
            case 300:
                return R.drawable.wm_ic_mini_passport_operator;
        }
        return R.drawable.wm_ic_mini_passport_alias;
    }
}
