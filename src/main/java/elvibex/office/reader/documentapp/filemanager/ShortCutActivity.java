/*
 * Relays a launch to WelcomeActivity as a VIEW request carrying this intent's data URI, grants
 * read access to it, then finishes. Unlike the print relay, it passes no extras or operation type.
 * If that fails, WelcomeActivity opens plainly and a toast says the file cannot be opened.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class ShortCutActivity extends AppCompatActivity {

    /**
     * Back is ignored because onCreate always finishes this activity.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(65536);
            // The action is forced to VIEW whatever action this activity was launched with.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(getIntent().getData());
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
