// Stand-in for the MuPDF viewer class Annotation: here only its Type, naming the text markups
// the page view can add.
package com.artifex.mupdfdemo;

public class Annotation {
    /**
     * Three types only; MuPDF has more.
     */
    public enum Type { HIGHLIGHT, UNDERLINE, STRIKEOUT }
}
