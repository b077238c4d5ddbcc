/*
 * Forwards an incoming request to WelcomeActivity with operation_type set to Pdf_Printing, after
 * logging an analytics event. It copies the original action, data and extras so WelcomeActivity
 * sees the same file, grants read access to its URI, and then finishes. If building or starting
 * that intent throws, WelcomeActivity is opened without the file and a cannot-be-opened toast is
 * shown.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class PrintPdfActivity extends AppCompatActivity {

    /**
     * Back is ignored because onCreate always finishes this activity itself.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("USER_CAME_FOR_PRINT_OUTSIDE", null);
        }
        try {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("operation_type", "Pdf_Printing");
            intent.addFlags(65536);
            intent.setAction(getIntent().getAction());
            intent.setData(getIntent().getData());
            // A SEND request carries its file in EXTRA_STREAM, so the extras are passed on too.
            intent.putExtras(getIntent());
            intent.setFlags(67108864 | 536870912 | 268435456 | 32768);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(67108864 | 536870912 | 268435456 | 32768);
            startActivity(intent);
            finish();


            Toast.makeText(getApplicationContext(), getString(R.string.file_cannot_be_opened), Toast.LENGTH_SHORT).show();
        }
    }
}
