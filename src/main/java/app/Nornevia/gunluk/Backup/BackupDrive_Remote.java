package app.Nornevia.gunluk.Backup;

import android.app.Activity;

import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.Fragment.Backup;
import app.Nornevia.gunluk.Metod.MetodYedek;
import app.Nornevia.gunluk.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

/**
 * Drive backups for the Backup screen. Without an account it asks to sign in; with one, export
 * puts the database on the drive and then starts the creation step, and import starts the picker
 * and reads the picked file (mOpenItemTaskSource's DriveId) back over the database.
 */
public class BackupDrive_Remote {

    Activity activity;
    Database db;
    public TaskCompletionSource<DriveId> mOpenItemTaskSource = new TaskCompletionSource<>();

    public BackupDrive_Remote(Activity activity) {
        this.activity = activity;
        db = new Database(activity.getApplicationContext());
    }

    public void connectToDrive(GoogleSignInAccount account, boolean isBackup) {
        if (account == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), Backup.REQUEST_CODE_SIGN_IN);
            return;
        }
        final DriveResourceClient drive = Drive.getDriveResourceClient(activity, account);
        OnFailureListener hata = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                db.showMessage(R.string.driveMessage2);
            }
        };
        if (isBackup) {
            drive.createFile(Database.VeritabaniAdi, activity.getDatabasePath(Database.VeritabaniAdi))
                    .addOnSuccessListener(activity, new OnSuccessListener<DriveId>() {
                        @Override
                        public void onSuccess(DriveId driveId) {
                            activity.startActivityForResult(drive.newCreateFileActivityIntent(driveId), Backup.REQUEST_CODE_CREATION);
                        }
                    }).addOnFailureListener(activity, hata);
        } else {
            mOpenItemTaskSource = new TaskCompletionSource<>();
            activity.startActivityForResult(drive.newOpenFileActivityIntent(), Backup.REQUEST_CODE_OPENING);
            mOpenItemTaskSource.getTask().continueWithTask(new Continuation<DriveId, Task<File>>() {
                @Override
                public Task<File> then(Task<DriveId> task) {
                    return drive.openFile(task.getResult());
                }
            }).addOnSuccessListener(activity, new OnSuccessListener<File>() {
                @Override
                public void onSuccess(File file) {
                    try {
                        if (new MetodYedek(activity.getApplicationContext()).importDatabase(file.getPath())) {
                            db.showMessage(R.string.backupDialogExportCompleted);
                            db.getRestart(activity);
                        }
                    } catch (Exception e) {
                        db.showMessage(R.string.driveMessage2);
                    }
                }
            }).addOnFailureListener(activity, hata);
        }
    }
}
