// Stand-in for AndroidX AppCompat, which no registry here serves: the activities only need an Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
