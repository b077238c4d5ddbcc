/*
 * File helpers: one cuts a name at a dot, and the other deletes a file or tree by deleting each
 * File that FileTreeWalk yields, in its iterator's order.
 */
package util.files;

import iteration.StatefulIterator;

import support.Conversions;

import text.StringUtils2;

import java.io.File;

public class FileNames extends Conversions {

    /**
     * Cuts the name at the index StringUtils2.lastIndexOf returns, or keeps the whole name when
     * that index is -1.
     */
    public static final String nameWithoutExtension(final File file) {
        String name = file.getName();
        int dotIndex = StringUtils2.lastIndexOf(name, ".", 6);
        if (dotIndex == -1) {
            return name;
        }
        name = name.substring(0, dotIndex);
        return name;
    }

    public static final void deleteRecursively(final File file) {
        FileTreeWalk walk = new FileTreeWalk(file);
        StatefulIterator<File> it = walk.new FileTreeIterator();
        // every entry is tried; the flag only records whether all of them went
        boolean booleanValue = true;
        while (it.hasNext()) {
            File next = it.next();
            // An entry that no longer exists counts as deleted, and a failed delete does not stop
            // the walk.
            booleanValue = (next.delete() || !next.exists()) && booleanValue;
        }
    }
}
