package app.files;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import logging.ErrorLogger;

/** A class containing utility methods related to file handling. */
public abstract class FileUtils {

    /**
     * Compress or Archive a file or directory.
     * @param fileName path prefix inside the archive, empty for the archive root
     * @param absolutePath file or directory on disk to add; directories are added recursively
     * @param zos zip or archive output stream
     * @throws IOException if reading a file or writing the archive fails
     */
    public static void addToZip(String fileName, String absolutePath,
            ZipOutputStream zos) throws IOException {
        final File file = new File(absolutePath);

        // The directory's own name becomes the prefix of its children: for "" and /a/b holding
        // d/e.txt, the entry is b/d/e.txt. An empty directory adds no entry.
        if (file.isDirectory()) {
            final File folder = new File(absolutePath);
            final String[] subFolders = folder.list();

            for (String subFolder : subFolders) {
                if (fileName.equals("")) {
                    addToZip(folder.getName(),
                            absolutePath + File.separator + subFolder, zos);
                } else {
                    addToZip(fileName + File.separator + folder.getName(),
                            absolutePath + File.separator + subFolder, zos);
                }
            }
        } else {
            final byte[] buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(absolutePath);
            try {
                String zipEntry = "";
                if (!fileName.isEmpty()) {
                    zipEntry += fileName + File.separator;
                }
                zipEntry += file.getName();
                // putNextEntry closes any entry still open, so each file's entry stays open until
                // the next entry or the end of the stream.
                zos.putNextEntry(new ZipEntry(zipEntry));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
            } finally {
                fis.close();
            }
        }
    }

    public static final String[] ICAL_EXTENSIONS = new String[]{
            ".ics", ".icalendar", ".ical"
    };

    /**
     * Copy the content at {@code uri} to {@code destFile}; returns false if it cannot be opened or copied
     */
    public static boolean copyUriToFile(Context context, Uri uri, File destFile) {
        try {
            // A null stream means nothing could be opened; an existing destFile is truncated only
            // after this check.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return false;
            }
            try (InputStream in = inputStream;
                 FileOutputStream outputStream = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                return true;
            }
        } catch (IOException e) {
            ErrorLogger.log(null, e);
            return false;
        }
    }

    /**
     * Copies a {@link FileInputStream} to a {@link FileOutputStream} using the
     * {@link FileChannel#transferTo(long, long, java.nio.channels.WritableByteChannel)}
     * method, which instructs the kernel to copy the bytes directly instead of reading into a buffer
     * and writing from the buffer to the file.
     *
     * <p>Note that use of this method requires both streams are for actual {@link File}
     * objects and not other streams.</p>
     *
     * @param fis {@link FileInputStream} to copy from
     * @param fos {@link FileOutputStream} to copy to
     * @throws IOException if the transfer or closing a channel fails
     */
    public static void copyChannel(FileInputStream fis, FileOutputStream fos) throws IOException {
        FileChannel inputChannel = fis.getChannel();
        FileChannel outputChannel = null;
        try {
            outputChannel = fos.getChannel();
            // Copies from position 0 whatever the input channel's position is, and writes at the
            // output channel's current position.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            // The nested finally closes the output channel even when closing the input channel
            // throws.
            try {
                inputChannel.close();
            } finally {
                if (outputChannel != null) {
                    outputChannel.close();
                }
            }
        }
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return false;
        }

        boolean success = true;

        // Children are deleted first because delete() fails on a non-empty directory. The &= keeps
        // deleting after a failure and returns false if any deletion failed.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                success &= deleteRecursively(child);
            }
        }

        success &= fileOrDirectory.delete();
        return success;
    }

    /**
     * Resolves a zip entry inside {@code outputDirectory}, rejecting entries that would land outside it.
     */
    public static File resolveZipEntry(File outputDirectory, ZipEntry ze) throws IOException {
        String entryZipName = ze.getName();
        File zipEntryFile = new File(outputDirectory, entryZipName);
        // The trailing separator rejects siblings that share the prefix: with /data/out, an entry
        // resolving to /data/outside/x fails. Canonical paths resolve ".." and symlinks, and an
        // entry resolving to the directory itself is also rejected.
        if (!zipEntryFile.getCanonicalPath().startsWith(outputDirectory.getCanonicalPath() + File.separator)) {
            throw new SecurityException("Zip path traversal vulnerability - Illegal name: " + entryZipName);
        }
        return zipEntryFile;
    }

    /**
     * Unzip the file at {@code zipFile} into directory {@code destDir}(created if necessary)
     * @param zipFile the file to unzip
     * @throws IOException when extraction fails part way; files already written stay on disk
     */
    public static void unzip(File zipFile, File destDir) throws IOException {
        try {
            String destDirPath = destDir.getAbsolutePath();
            int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];

            if(!destDirPath.endsWith(File.separator)) {
                destDirPath += File.separator;
            }
            File newDestDir = new File(destDirPath);

            if(!newDestDir.isDirectory()) {
                // mkdirs results are ignored; a missing directory surfaces as an exception when a
                // file is opened.
                newDestDir.mkdirs();
            }

            BufferedInputStream is = new BufferedInputStream(Files.newInputStream(zipFile.toPath()), bufferSize);
            ZipInputStream zis = new ZipInputStream(is);

            // Disable the platform's zip path validation callback
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // clearCallback is process-wide; entries in this loop are checked by
                // resolveZipEntry instead.
                ZipPathValidator.clearCallback();
            }

            try {
                ZipEntry ze;
                int count;
                while ((ze = zis.getNextEntry()) != null) {
                    // A rejected entry throws SecurityException, which ends extraction at the
                    // outer catch; files already written stay on disk.
                    File file = resolveZipEntry(destDir, ze);

                    if (ze.isDirectory()) {
                        if (!file.isDirectory()) {
                            file.mkdirs();
                        }
                    } else {
                        // check for and create parent directories if they don't exist
                        File parentDirectory = file.getParentFile();
                        if (parentDirectory != null) {
                            if (!parentDirectory.isDirectory()) {
                                parentDirectory.mkdirs();
                            }
                        }

                        // unzip the file
                        file.createNewFile();
                        // Mode false truncates a file left by an earlier extraction or by a
                        // duplicate entry.
                        FileOutputStream outputStream = new FileOutputStream(file, false);
                        BufferedOutputStream fout = new BufferedOutputStream(outputStream, bufferSize);

                        try {
                            // read returns -1 at the end of the current entry, not of the archive.
                            while ((count = zis.read(buffer, 0, bufferSize)) != -1) {
                                fout.write(buffer, 0, count);
                            }
                            zis.closeEntry();
                        } finally {
                            // we must always close the output file
                            fout.flush();
                            fout.close();
                            outputStream.close();
                        }
                    }
                }
            } finally {
                zis.close();
            }
        } catch (Exception e) {
            // Every failure is logged and passed on, so callers can tell a partial extraction
            // from a complete one.
            ErrorLogger.log(null, e);
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }


    /** The extension of the file name at the end of path, without the dot; "" when it has none. */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot + 1);
    }

    /** Copies a file to target (its folder made when missing); false when that fails. */
    public static boolean copyFile(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            copyChannel(in, out);
            return true;
        } catch (IOException e) {
            ErrorLogger.logError(e, "failed to copy " + source);
            return false;
        }
    }

    /** Copies a folder with everything below it to target; false when any part fails. */
    public static boolean copyDirectory(File source, File target) {
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        File[] children = source.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            File copy = new File(target, child.getName());
            if (!(child.isDirectory() ? copyDirectory(child, copy) : copyFile(child, copy))) {
                return false;
            }
        }
        return true;
    }
}
