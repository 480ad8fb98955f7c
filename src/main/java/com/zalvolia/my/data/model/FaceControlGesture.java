/*
 * Mutable gesture description with an id, display text, an icon URL, two flags that default to
 * false, a type id, action parameters and two integer settings. toString prints only id, name,
 * hint and iconUrl.
 */
package com.zalvolia.my.data.model;

import java.util.List;

public class FaceControlGesture {
    public long id;
    public String name;
    public String hint;
    public String iconUrl;
    public boolean useInitValue=false;
    public boolean enableDirectView=false;
    public String typeId;
    public List<FaceControlActionParam> actionParams;
    public int blurControlType;
    public int maxFrameWidth;

    @Override
    public String toString() {
        return "FaceControlGesture{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", hint='" + hint + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
