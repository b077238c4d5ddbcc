/*
 * Entry activity for requests from outside the app. It logs an analytics event, forwards the
 * incoming action, data and extras to WelcomeActivity with a read-URI grant, and finishes itself.
 * Unlike the image-to-PDF entry it sets no operation_type. If forwarding throws, it starts
 * WelcomeActivity with no payload and shows a cannot-open toast.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class PreWelcomeActivity
        extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("USER_CAME_FROM_OUTSIDE_APP", null);
        }

        try {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(65536);
            intent.setAction(this.getIntent().getAction());
            intent.setData(this.getIntent().getData());
            // A SEND request carries its file in EXTRA_STREAM, so the extras are passed on too.
            intent.putExtras(getIntent());
            // setFlags replaces the flag added a few lines up; the read grant is added afterward
            // so it is kept.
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
     * Back presses are ignored here.
     */
    @Override
    public final void onBackPressed() {
    }
}
