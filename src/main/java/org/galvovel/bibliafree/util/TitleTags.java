package org.galvovel.bibliafree.util;

/**
 * Tags of the section-title XML files, one tag a line: each entry is an item holding its title,
 * chapter, verse and, in titulospt.xml, its book. Lines may be indented with a tab or spaces.
 */
public class TitleTags {
    public static final String PREFIX = "\t";
    public static final String ALT_PREFIX = " ";
    public static final String ENTRY_START = "<item>";
    public static final String ENTRY_END = "</item>";
    public static final String TEXT_OPEN = "<titulo>";
    public static final String TEXT_CLOSE = "</titulo>";
    public static final String CHAPTER_OPEN = "<capitulo>";
    public static final String CHAPTER_CLOSE = "</capitulo>";
    public static final String VERSE_OPEN = "<versiculo>";
    public static final String VERSE_CLOSE = "</versiculo>";
    public static final String BOOK_OPEN = "<livro>";
    public static final String BOOK_CLOSE = "</livro>";
}
