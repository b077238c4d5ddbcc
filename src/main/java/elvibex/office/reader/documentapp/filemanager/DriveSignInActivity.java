/*
 * Activity that only runs the standard creation step and sets no layout of its own.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class DriveSignInActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

}
