// Stand-in for the TopOn ad SDK (see README): why a load failed.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String toString() {
        return desc;
    }
}
