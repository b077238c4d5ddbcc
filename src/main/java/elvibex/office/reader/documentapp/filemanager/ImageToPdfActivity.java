/*
 * Entry activity for image-to-PDF requests from outside the app. It logs an analytics event,
 * forwards the incoming action, data and extras to WelcomeActivity with operation_type set to
 * Image_to_Pdf and a read-URI grant, and finishes itself. If building or starting that forward
 * throws, WelcomeActivity is started with no payload and a cannot-open toast is shown.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ImageToPdfActivity
        extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("USER_CAME_FOR_IMG_2_PDF_OUTSIDE", null);
        }
        try {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("operation_type", "Image_to_Pdf");
            intent.addFlags(65536);
            intent.setAction(this.getIntent().getAction());
            intent.setData(this.getIntent().getData());
            // A SEND request carries its file in EXTRA_STREAM, so the extras are passed on too.
            intent.putExtras(getIntent());
            // setFlags replaces the flag added above; the read grant is added after it so that the
            // grant is kept.
            intent.setFlags(872448000);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivity(intent);
            this.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(872448000);
            this.startActivity(intent);
            this.finish();
            Toast.makeText(getApplicationContext(), this.getString(R.string.file_cannot_be_opened), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back presses are ignored; the activity finishes itself once it has forwarded.
     */
    @Override
    public final void onBackPressed() {
    }
}
