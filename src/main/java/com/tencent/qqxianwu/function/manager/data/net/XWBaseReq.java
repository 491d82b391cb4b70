/*
 * Base request type: subclasses get a lowercase call name from their class name and a JSON body
 * from their fields.
 */
package com.tencent.qqxianwu.function.manager.data.net;

import com.google.gson.Gson;

public class XWBaseReq {
    public String getRequestFunctionName() {
        // Every "Req" is removed before lowercasing, so a subclass named GetOidReq returns
        // "getoid".
        return this.getClass().getSimpleName().replace("Req","").toLowerCase();
    }

    public String packageToJson() {
        Gson gson = new Gson();
        // Gson serializes by the runtime class, so fields declared in subclasses are included too.
        return gson.toJson(this);
    }
}
