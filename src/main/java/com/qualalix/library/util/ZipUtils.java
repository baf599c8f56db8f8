/*
 * Extracts and creates zip archives with zip4j. unzip validates the archive, sets the password
 * when it is encrypted, extracts everything into outDir and returns File objects for the
 * non-directory entries. zip compresses a file or folder into a .zip beside it with normal
 * deflate, encrypting with standard zip encryption only when a password is given, and returns the
 * archive path or null.
 */
package com.qualalix.library.util;

import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ZipUtils {
    /**
     * 解压zip文件到指定的文件夹。
     *
     * @param zipPath   zip文件.
     * @param outDir    解压到的文件夹路径.
     * @param unZipPass 解压的密钥
     * @return 解压完成的文件列表
     * @throws ZipException 加密不匹配或损坏的压缩文件
     */
    public static File[] unzip(File zipPath, String outDir, String unZipPass)
            throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        // Entry names are decoded as GBK; this is set before the archive is validated or read.
        zipFile.setFileNameCharset("GBK");
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("\u538b\u7f29\u6587\u4ef6\u4e0d\u5408\u6cd5,\u53ef\u80fd\u88ab\u635f\u574f.");
        }
        File desDir = new File(outDir);
        if (!desDir.exists()) {
            // mkdir creates only the last path level, so outDir's parent must already exist.
            desDir.mkdir();
        }
        // unZipPass is dereferenced only on this branch, so it may be null only when isEncrypted() returns
        // false.
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(unZipPass.toCharArray());//设置解压密码
        }
        // If extraction throws, the ZipException propagates and no list is returned.
        zipFile.extractAll(outDir);
        List fileHeaders = zipFile.getFileHeaders();
        List<File> files = new ArrayList<File>();
        // Directory headers are left out. Every other file name is resolved against
        // desDir; whether the file exists is not checked here.
        for (Object header : fileHeaders) {
            if (!((FileHeader) header).isDirectory()) {
                files.add(new File(desDir, ((FileHeader) header).getFileName()));
            }
        }
        File[] fileArray = new File[files.size()];
        files.toArray(fileArray);
        return fileArray;
    }

    public static String zip(String src, String zipPass) {
        File srcFile = new File(src);
        String dest = null;
        // dest starts null, so the archive goes next to the source with .zip appended to its full
        // name: "/data/book" gives "/data/book.zip" and "/data/a.txt" gives "/data/a.txt.zip".
        if (TextUtils.isEmpty(dest)) {
            if (srcFile.isDirectory()) {
                dest = srcFile.getParent() + File.separator + srcFile.getName() + ".zip";
            } else {
                String fileName = srcFile.getName();
                dest = srcFile.getParent() + File.separator + fileName + ".zip";
            }
        } else {
            File destFile;
            // 判断目标文件所在的目录是否存在
            if (dest.endsWith(File.separator)) {
                destFile = new File(dest);
            } else {
                destFile = new File(dest.substring(0, dest.lastIndexOf(File.separator)));
            }
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            // 判断目标文件是否是文件夹
            if (dest.endsWith(File.separator)) {
                if (srcFile.isDirectory()) {
                    // 如果目标文件是文件夹且存在,则在这个文件夹里面压缩该文件或文件夹,并以该文件夹名命名zip文件
                    dest += srcFile.getName() + ".zip";
                } else {
                    // 如果目标文件是文件夹且存在,则在这个文件夹里面压缩该文件夹或文件,并以该文件名命名zip文件
                    dest += srcFile.getName() + ".zip";
                }
            }
        }
        // 初始化文件属性
        ZipParameters zipParameters = new ZipParameters();
        // 压缩方式
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        // A null or empty password leaves the files unencrypted.
        if (!TextUtils.isEmpty(zipPass)) {
            zipParameters.setEncryptFiles(true);
            // 加密方式
            zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            zipParameters.setPassword(zipPass.toCharArray());
        }
        try {
            // initialize zipfile with output path
            ZipFile zipFile = new ZipFile(dest);
            // 根据传入的是普通文件还是文件夹来确定压缩文件的构造方式
            if (srcFile.isDirectory()) {
                // A folder is added together with its contents; a single file goes in through a
                // one-element list.
                zipFile.addFolder(srcFile, zipParameters);
            } else {
                ArrayList<File> files = new ArrayList<>();
                files.add(srcFile);
                zipFile.addFiles(files, zipParameters);
            }
        } catch (ZipException e) {
            // On a ZipException the path is discarded and null is returned, with the stack trace
            // printed to standard error.
            dest = null;
            e.printStackTrace();
        }
        return dest;
    }
}
