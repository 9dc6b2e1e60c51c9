/*
 * Stand-in for Google Drive's file client (play-services-drive is not served and Google Drive
 * cannot be reached here). The drive is a folder of this machine, "drive" under the app's files:
 * createFile uploads a copy there, openFile downloads one into the cache. The create and open
 * steps that Drive shows as screens are plain intents, answered with the picked DriveId in EXTRA_RESPONSE_DRIVE_ID.
 */
package com.google.android.gms.drive;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveResourceClient {

    public static final String ACTION_CREATE_FILE = "com.google.android.gms.drive.CREATE_FILE";
    public static final String ACTION_OPEN_FILE = "com.google.android.gms.drive.OPEN_FILE";
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    final Context context;
    final File folder;

    DriveResourceClient(Context context) {
        this.context = context;
        folder = new File(context.getFilesDir(), "drive");
        folder.mkdirs();
    }

    public Task<DriveId> createFile(String title, File contents) {
        DriveId id = new DriveId(System.currentTimeMillis() + "_" + title);
        try {
            copy(contents, new File(folder, id.name));
            return Tasks.forResult(id);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<File> openFile(DriveId id) {
        File local = new File(context.getCacheDir(), id.name);
        try {
            copy(new File(folder, id.name), local);
            return Tasks.forResult(local);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Intent newCreateFileActivityIntent(DriveId id) {
        return new Intent(ACTION_CREATE_FILE).putExtra(EXTRA_RESPONSE_DRIVE_ID, id);
    }

    public Intent newOpenFileActivityIntent() {
        return new Intent(ACTION_OPEN_FILE);
    }

    static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
