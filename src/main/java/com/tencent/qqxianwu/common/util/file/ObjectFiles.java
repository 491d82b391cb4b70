package com.tencent.qqxianwu.common.util.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes one Java-serialized object per file. A missing file throws IOException.
 */
public class ObjectFiles {

    public static Object readObject(String path) throws IOException, ClassNotFoundException {
        FileInputStream fileIn = new FileInputStream(path);
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(fileIn);
        } catch (IOException e) {
            fileIn.close();
            throw e;
        }
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /** Replaces the file's content. */
    public static void writeObject(String path, Serializable object) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
    }

    public static String readString(String path) throws IOException, ClassNotFoundException {
        return (String) readObject(path);
    }

    public static void writeString(String path, String text) throws IOException {
        writeObject(path, text);
    }
}
