/*
 * File helpers: read assets and encrypted files as UTF-8 text, write text, delete, rename and list
 * files, and take the path out of an address. Read failures become "" rather than exceptions,
 * except in readfile, which throws when a folder can't be listed.
 */
package com.om.sdtl.utils;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * The text of a bundled asset, or "" when it can't be read.
     */
    public static String readJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reads a file written encrypted with {@link Base64DES#encrypt}; "" when it can't be read.
     */
    public static String readSDCardFileData(String path, String key) {
        try (InputStream in = new FileInputStream(path)) {
            // The whole file is read as UTF-8 text before Base64DES.decrypt gets it. A failure in
            // reading or in decrypting gives "".
            return Base64DES.decrypt(read(in), key);
        } catch (Exception e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream and, with a non-empty buffer, never returns 0,
        // so "> 0" ends the loop only at the end.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void saveFile(String path, String text, boolean append) {
        File file = new File(path);
        // Creates any missing parent folders first so the stream can open. With append false, the
        // file's old text is replaced.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Write errors are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    public static void delFile(String path) {
        if (StringUtil.isNotEmpty(path)) {
            new File(path).delete();
        }
    }

    /**
     * Deletes what the folder holds, at every depth; the folder itself stays.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children are emptied first because File.delete fails on a folder that is not empty.
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }

    public static void renameFile(String oldPath, String newPath) {
        // The caller is not told whether the rename worked.
        new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * The files directly in a folder.
     */
    public static List<File> readfile(String dir) throws IOException {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            throw new IOException("cannot list " + dir);
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) list.add(file);
        }
        return list;
    }

    /**
     * The path part of an uploaded file's address.
     */
    public static String getPath(String url) {
        String path = Uri.parse(url).getPath();
        // An address whose path is /a/b.png gives /a/b.png. If Uri finds no path, the input is
        // returned unchanged.
        return path == null ? url : path;
    }
}
