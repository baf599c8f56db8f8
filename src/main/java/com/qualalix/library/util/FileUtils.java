/*
 * Copies one file's bytes into another and reports success as a boolean instead of throwing.
 */
package com.qualalix.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    /**
     * 复制文件
     *
     * @param source 源文件
     * @param target 目标文件
     * @return 成功返回true, 失败返回false
     */
    public static boolean copyFile(File source, File target) {
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream truncates an existing target before anything is written.
            out = new FileOutputStream(target);

            byte[] buffer = new byte[1024];

            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            // Any failure while opening, reading or writing returns false, after the finally block
            // has closed whatever streams were opened.
            return result;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                //ignore...
            }
        }
        result = true;
        return result;
    }
}
