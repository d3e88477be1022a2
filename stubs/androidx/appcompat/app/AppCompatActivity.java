// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity. The served appcompat
// can't be built here, as its resources need an API level beyond Debian's framework-res.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly; the real class extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
