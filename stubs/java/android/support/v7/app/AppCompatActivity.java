// Stands in for android.support.v7.app.AppCompatActivity (appcompat-v7): a platform Activity whose
// action bar is reached through getSupportActionBar().
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

  public ActionBar getSupportActionBar() {
    return new ActionBar(getActionBar());
  }
}
