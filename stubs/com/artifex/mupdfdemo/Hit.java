// Stand-in for the MuPDF viewer enum Hit: what a tap on a page struck.
package com.artifex.mupdfdemo;

/**
 * No Widget value, unlike MuPDF's Hit.
 */
public enum Hit { Nothing, Annotation }
