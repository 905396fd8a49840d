// Stand-in for androidx.appcompat's AppCompatActivity, which Maven Central doesn't serve: a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
