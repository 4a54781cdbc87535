// Stand-in for Umeng push's message: only the custom key-value pairs ("extra") the app reads.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra;

    public UMessage(Map<String, String> extra) { this.extra = new HashMap<>(extra); }
}
