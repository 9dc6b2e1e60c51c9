/*
 * Stand-in for Google Drive's entry point (play-services-drive is not served and Google Drive
 * cannot be reached here): it hands out the stand-in DriveResourceClient.
 */
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Drive {

    private Drive() {
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        return new DriveResourceClient(context);
    }
}
