package backend;

import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Upload endpoints of the backend stand-in, for the upload SDK stand-in (com.tencent.upload): PUT of a file's bytes
 * (base64 text) under the path it is then served at, and GET of that path on any host: photos /cos/{bucket}/{name},
 * voice clips /user/{xid}/{name} (the app writes their URLs with a doubled slash). An upload must carry a signature
 * (Authorization); files are kept in table "files" by path.
 */
public class UploadEndpoints implements Endpoints {

    /** A reply whose body is the file's bytes as they are. */
    static class FileReply extends Backend.Raw {
        final byte[] data;

        FileReply(byte[] data) {
            super(200, "");
            this.data = data;
        }
    }

    @Override
    public void register(Backend backend) {
        backend.put("/cos/{bucket}/{name}", UploadEndpoints::store);
        backend.put("/user/{xid}/{name}", UploadEndpoints::store);
        backend.get("/cos/{bucket}/{name}", UploadEndpoints::serve);
        backend.get("/user/{xid}/{name}", UploadEndpoints::serve);
        backend.get("//user/{xid}/{name}", UploadEndpoints::serve);
    }

    static Object store(Call call) {
        String auth = call.header("Authorization");
        if (auth == null || auth.isEmpty()) {
            throw new ApiError(Backend.RET_PARAM_ERROR, "upload signature missing");
        }
        if (call.body.trim().isEmpty()) {
            throw new ApiError(Backend.RET_PARAM_ERROR, "empty file");
        }
        JsonObject row = new JsonObject();
        row.addProperty("path", call.path);
        row.addProperty("data", call.body.trim());
        call.store.put("files", call.path, row);
        return null;
    }

    static Object serve(Call call) {
        JsonObject row = call.store.get("files", call.path.replaceFirst("^/+", "/"));
        if (row == null) {
            return new Backend.Raw(404, "");
        }
        return new FileReply(Base64.getDecoder().decode(row.get("data").getAsString()));
    }
}
