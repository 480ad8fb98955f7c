/*
 * Holds an avatar's external picture URI, internal id and kind as a mutable bean. Each getter and
 * setter reads or writes one of the three private fields directly, and the kind is one of the
 * nested AvatarKind constants.
 */
package com.zalvolia.my.data.model.v3;

public class AvatarPicture {
    public String getExternalPictureUri() {
        return externalPictureUri;
    }

    public String getInternalId() {
        return internalId;
    }

    public AvatarKind getKind() {
        return kind;
    }

    public void setExternalPictureUri(String externalPictureUri) {
        this.externalPictureUri = externalPictureUri;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public void setKind(AvatarKind kind) {
        this.kind = kind;
    }

    private String externalPictureUri;
    private String internalId;
    private AvatarKind kind;

    /**
     * Each constant carries a fixed integer code, returned by getId, which here equals its
     * declaration position (UNKNOWN 0 through CURRENCY 3).
     */
    public enum AvatarKind {
        UNKNOWN(0),
        WMID(1),
        CARD(2),
        CURRENCY(3);

        AvatarKind(int kind) {
            this.id = kind;
        }

        public int getId() {
            return id;
        }

        final int id;
    }
}
