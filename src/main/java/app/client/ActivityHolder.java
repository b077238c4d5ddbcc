/*
 * Holds a WelcomeActivity as a plain Activity reference, set once by the constructor and never
 * reassigned.
 */
package app.client;

import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import android.app.Activity;

/**
 * Holds the activity context.
 */
 public final class ActivityHolder {
            public final Activity activity;

            public ActivityHolder(WelcomeActivity activity) {
                this.activity = activity;
            }
        }
