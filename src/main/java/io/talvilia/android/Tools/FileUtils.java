/*
 * Storage helpers: recursive deletion that can spare one name, on-disk size of a file or folder
 * tree, display formatting of sizes, offline data sizes and total partition size. The two
 * offline-size methods build paths under the app's data directory and measure them with
 * folderSize.
 */
package io.talvilia.android.Tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

import io.talvilia.android.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Stack;

public class FileUtils {

    public static void deleteRecursively(File path) {
        deleteRecursivelyExcept(path, null);
    }

    /**
     * Deletes children depth-first before the path itself, because a directory can only be removed
     * once it is empty. Any path whose full path string contains doNotDeleteName is kept. Its
     * parent directories are still passed to delete, which does not remove them while they hold
     * the kept entry.
     */
    public static void deleteRecursivelyExcept(File path, String doNotDeleteName) {
        if (path.isDirectory()) {
            if (path.list().length > 0) {
                String[] files = path.list();
                for (int i =0; i<files.length; i++) {
                    File f = new File(path, files[i]);
                    deleteRecursivelyExcept(f, doNotDeleteName);
                }
            }
        }
        if (doNotDeleteName == null || !path.getPath().contains(doNotDeleteName)) {
            path.delete();
        }
    }

    /**
     * Compute folder real size
     * @param folder
     * @return size in bytes
     */
    public static long folderSize(File folder) {
        // Walks the tree with a stack instead of recursion and sums the lengths of plain files.
        Stack<File> fileStack = new Stack<>();
        long size = 0;
        fileStack.clear();
        fileStack.push(folder);

        while (!fileStack.isEmpty())
        {
            File top = fileStack.pop();
            File[] files = top.listFiles();
            if(files != null)
            {
                for (File f: files)
                {
                    if (f.isDirectory())
                    {
                        //processing of subfolders
                        fileStack.push(f);
                    }
                    else
                    {
                        size += f.length();
                    }
                }
            }
            else
            {
                // listFiles returns null for a plain file or an unreadable directory, so the
                // path's own length is counted here; this is how a single file passed as folder
                // gets its size.
                size += top.length();
            }
        }
        return size;
    }

    /**
     * Convert size to string
     * @param sizeInBytes
     * @param c
     * @return user friendly storage size
     */
    public static String formatSize(long sizeInBytes, Context c) {
        // Converts bytes to mebibytes and switches to the larger unit from 1024 upward. For
        // example, 1610612736 bytes gives 1536, then 1.5, with the second unit string.
        float sizeInMo = sizeInBytes / (float)(1024 * 1024);
        float size = sizeInMo;
        String unit;
        unit = c.getString(R.string.unit_x_Mo);
        if (sizeInMo >= 1024) {
            size = sizeInMo /1024;
            unit = c.getString(R.string.unit_x_Go);
        }
        // The unit string resource acts as a format pattern and receives the number already
        // rounded by "0.#" to at most one decimal, so 5.0 becomes "5".
        String sizeText = String.format(unit,new DecimalFormat("0.#").format(size));

        return sizeText;
    }

    /**
     * Get the offline realm storage size
     * @param c
     * @return size in bytes
     */
    public static long getOfflineRealmSize(Context c) {
        //Compute realm size
        long sizeInMo = 0;

        ApplicationInfo ai = c.getApplicationInfo();
        File realmFile = new File(ai.dataDir + "/files/" + "offline.realm");
        if (realmFile.exists()) {
            sizeInMo += folderSize(realmFile);
        } else {
            // When the file is absent, the fixed value 310 is returned instead of a measured size.
            sizeInMo = 310; // default value
        }
        return sizeInMo;
    }

    /**
     * Get the offline photos dir storage size
     * @param c
     * @return file size
     */
    public static long getOfflinePicturesSize(Context c) {
        long sizeInMo = 0;

        ApplicationInfo ai = c.getApplicationInfo();
        File picturesDir = new File(ai.dataDir + "/files/offline-pics/");
        if (picturesDir.exists()) {
            sizeInMo = folderSize(picturesDir);
        } else {
            sizeInMo = 310; // default value
        }
        return sizeInMo;
    }

    /**
     * Return the total storage size of the device data partition
     */
    public static long getTotalStorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();

        // Partition capacity is block count times block size, computed in long arithmetic.
        return (totalBlocks * blockSize);
    }
}
