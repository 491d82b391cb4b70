package com.tencent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the IM SDK's image element ({@code com.tencent.TIMImageElem}): the sender gives a file path; on send
 * the file is read and kept as the thumb and original images the receiver fetches.
 */
public class TIMImageElem extends TIMElem {

    private String path;
    private final ArrayList<TIMImage> images = new ArrayList<TIMImage>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    /** Reads the file once; false when it cannot be read. */
    boolean load() {
        if (!images.isEmpty()) {
            return true;
        }
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            String uuid = UUID.randomUUID().toString();
            images.add(new TIMImage(TIMImageType.Thumb, uuid, data));
            images.add(new TIMImage(TIMImageType.Original, uuid, data));
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
