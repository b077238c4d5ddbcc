/*
 * Carries one document between lists, tables and screens, with value equality over all twelve
 * fields and ready-made comparators for the sort choices. Name order compares name, falling back
 * to title, and ignores case. Type, size and date order go through compareNullable, which puts a
 * missing value first when ascending. The descending forms only swap the arguments, so a missing
 * value comes last there.
 */
package app.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

/**
 * One document row: a file found through MediaStore or kept in the recent / favourite tables.
 * Passed between screens as the "Serializable_Extra" intent extra.
 */
public class FileItem implements Serializable {
    /**
     * Fixed, so an instance written into an intent extra reads back under the same class version.
     */
    private static final long serialVersionUID = 1L;

    public String name;
    public String title;
    /** 1 pdf, 2 doc/docx, 3 xls/xlsx, 4 ppt/pptx, 5 txt. */
    public Integer type;
    /** Date added, in seconds. */
    public Long date;
    /** Date modified, in seconds. */
    public Long dateModified;
    public String path;
    /** Size in bytes. */
    public Double size;
    public Boolean favourite;
    public Boolean selected;
    public Boolean recent;
    public Long viewedTime;
    public Boolean isNew;

    public FileItem(String name, String title, Integer type, Long date, Long dateModified, String path, Double size,
                    Boolean favourite, Boolean selected, Boolean recent, Long viewedTime, Boolean isNew) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.date = date;
        this.dateModified = dateModified;
        this.path = path;
        this.size = size;
        this.favourite = favourite;
        this.selected = selected;
        this.recent = recent;
        this.viewedTime = viewedTime;
        this.isNew = isNew;
    }

    /**
     * Uses name, then title, then the empty string, so a row with neither sorts before every named
     * row when ascending.
     */
    private static String sortName(FileItem item) {
        String s = item.name != null ? item.name : item.title;
        return s != null ? s : "";
    }

    /**
     * The raw Comparable lets one helper serve Integer, Long and Double. In the comparators here
     * both arguments come from the same field, so compareTo never sees mixed types. For example,
     * null against 5 gives -1.
     */
    private static int compareNullable(Comparable a, Comparable b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static final Comparator<FileItem> NAME_ASCENDING = (a, b) -> sortName(a).compareToIgnoreCase(sortName(b));

    public static final Comparator<FileItem> NAME_DESCENDING = (a, b) -> sortName(b).compareToIgnoreCase(sortName(a));

    public static final Comparator<FileItem> TYPE_ASCENDING = (a, b) -> compareNullable(a.type, b.type);

    public static final Comparator<FileItem> TYPE_DESCENDING = (a, b) -> compareNullable(b.type, a.type);

    public static final Comparator<FileItem> SIZE_ASCENDING = (a, b) -> compareNullable(a.size, b.size);

    public static final Comparator<FileItem> SIZE_DESCENDING = (a, b) -> compareNullable(b.size, a.size);

    /**
     * Date order uses dateModified, not date.
     */
    public static final Comparator<FileItem> DATE_ASCENDING = (a, b) -> compareNullable(a.dateModified, b.dateModified);

    public static final Comparator<FileItem> DATE_DESCENDING = (a, b) -> compareNullable(b.dateModified, a.dateModified);

    /**
     * Compares every field, selected included, so toggling a row's selection makes it unequal to
     * its earlier copy. hashCode hashes the same fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileItem)) {
            return false;
        }
        FileItem other = (FileItem) o;
        return Objects.equals(name, other.name) && Objects.equals(title, other.title)
                && Objects.equals(type, other.type) && Objects.equals(date, other.date)
                && Objects.equals(dateModified, other.dateModified) && Objects.equals(path, other.path)
                && Objects.equals(size, other.size) && Objects.equals(favourite, other.favourite)
                && Objects.equals(selected, other.selected) && Objects.equals(recent, other.recent)
                && Objects.equals(viewedTime, other.viewedTime) && Objects.equals(isNew, other.isNew);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, title, type, date, dateModified, path, size, favourite, selected, recent,
                viewedTime, isNew);
    }

    @Override
    public String toString() {
        return "FileItem(name=" + name + ", title=" + title + ", type=" + type + ", path=" + path + ")";
    }
}
