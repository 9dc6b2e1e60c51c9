/*
 * Screen for backing up and restoring the diary through Google Drive, with a link to the local
 * backup screen. It shows the last Drive backup time stored in row 1 of Ayarlar and hands export
 * and import presses to BackupDrive_Remote. The Drive flow continues through onActivityResult. A
 * sign-in result stores the account and reconnects in the direction kept in isBackup. An opening
 * result completes or fails the helper's mOpenItemTaskSource. A creation result saves the current
 * time as the new backup time and refreshes the label.
 */
package app.Nornevia.gunluk.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.Nornevia.gunluk.Backup.BackupDrive_Remote;
import app.Nornevia.gunluk.Database;
import app.Nornevia.gunluk.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.Task;

public class Backup extends AppCompatActivity {

    /**
     * Shows the last Drive backup time; written in onCreate and again after a successful creation
     * result.
     */
    TextView txt_drive_date;
    Toolbar toolbar;
    ActionBar actionBar;
    Database db;
    BackupDrive_Remote backupDrive;
    private Backup activity;
    /**
     * Direction of the pending Drive operation: true exports, false imports. Each button sets it
     * before connecting, and handleSignInResult reads it again, so a sign-in detour resumes the
     * same operation.
     */
    private boolean isBackup = true;
    /**
     * Codes compared in onActivityResult to tell which started activity has returned.
     */
    public static final int REQUEST_CODE_SIGN_IN = 0;
    public static final int REQUEST_CODE_OPENING = 1;
    public static final int REQUEST_CODE_CREATION = 2;
    public static final int REQUEST_CODE_PERMISSION = 2;
    boolean premium = false;
    /**
     * Starts null and is only assigned in handleSignInResult; every button press passes its
     * current value to connectToDrive.
     */
    GoogleSignInAccount account = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        db = new Database(this.getApplicationContext());
        setContentView(R.layout.activity_backup);
        db.Permission(this);
        backupDrive = new BackupDrive_Remote(this);
        toolbar = findViewById(R.id.toolbar_backup);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Empty title, so the toolbar shows only the back arrow set below.
        actionBar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_grey600_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Column eleman2 of Ayarlar row 1 holds the stored backup time, reformatted here for
        // display; any exception leaves the label as laid out.
        try {
            txt_drive_date = findViewById(R.id.txt_drive_datetime);
            txt_drive_date.setText(db.getDateFormat(db.getData("select eleman2 from Ayarlar where id=1", 0), "dd MMMM yyyy, HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
	   
    }

    /**
     * Public and taking a View, so it can be bound as a layout click handler. Any exception from
     * connecting is shown as driveMessage2.
     */
    public void Button_Drive_Export(View view) {
        try {
            isBackup = true;
            backupDrive.connectToDrive(account, isBackup);
            Log.d("Backup", "export");
        } catch (Exception e) {
            e.printStackTrace();
            db.showMessage(R.string.driveMessage2);
        }
    }

    /**
     * Same as the export handler but sets isBackup to false first, so a sign-in result continues
     * as an import.
     */
    public void Button_Drive_Import(View view) {
        try {
            isBackup = false;
            backupDrive.connectToDrive(account, isBackup);

            Log.d("Backup", "import");
        } catch (Exception e) {
            e.printStackTrace();
            db.showMessage(R.string.driveMessage2);
        }
    }

    /**
     * Both local buttons open the same Backup_Local screen; export and import are chosen there.
     */
    public void Button_Locale_Export(View view) {
        startActivity(new Intent(Backup.this, Backup_Local.class));
    }

    public void Button_Locale_Import(View view) {
        startActivity(new Intent(Backup.this, Backup_Local.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                // Every result code is passed on; a failed or cancelled sign-in surfaces as an
                // ApiException inside handleSignInResult.
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
                break;
            case REQUEST_CODE_OPENING:
                if (resultCode == RESULT_OK) {
                    // The picked file's DriveId comes from the "response_drive_id" extra; setting
                    // it completes the helper's pending open task.
                    DriveId driveId = data.getParcelableExtra("response_drive_id");
                    backupDrive.mOpenItemTaskSource.setResult(driveId);
                } else {
                    Log.d("Backup", "unable to open file.");
                    try {
                        // TaskCompletionSource.setException throws if the task is already
                        // complete; the empty catch ignores that case.
                        backupDrive.mOpenItemTaskSource.setException(new RuntimeException("Unable to open file."));
                    } catch (Exception e) {

                    }
                }
                break;
            case REQUEST_CODE_CREATION:
                if (resultCode == RESULT_OK) {
                    try {
                        // Stores the current time as the backup time, then reads it back so the
                        // label uses the same format as in onCreate.
                        db.Komut("update Ayarlar set eleman2='" + db.getNowDate() + "' where id=1");
                        txt_drive_date.setText(db.getDateFormat(db.getData("select eleman2 from Ayarlar where id=1", 0), "dd MMMM yyyy, HH:mm:ss"));
                        Toast.makeText(this, R.string.messageBackup1, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }

                } else {
                    Log.d("Backup", "false");
                }
                break;
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, which is only logged; on success the
     * account is kept for later presses and the Drive connection resumes in the stored direction.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> data) {
        try {

            account = data.getResult(ApiException.class);
            backupDrive.connectToDrive(account, isBackup);
            Log.d("BACKUP ACC:", account.toString());
        } catch (ApiException e) {
            Log.d("BACKUP ERROR:", e.getMessage());
            Log.w("BACKUP", "signInResult:failed code=" + e.getStatusCode());
        }
    }
}
