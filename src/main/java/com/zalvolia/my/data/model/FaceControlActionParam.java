/*
 * Public name/value string pair. The empty constructor lets readers create it and then fill the
 * fields.
 */
package com.zalvolia.my.data.model;

public class FaceControlActionParam {
    public String name;
    public String value;

    public FaceControlActionParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public FaceControlActionParam() {
    }
}
