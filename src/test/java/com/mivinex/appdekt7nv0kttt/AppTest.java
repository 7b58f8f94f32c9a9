/*
 * Robolectric tests check the packaged app's launch activity, label, icon, splash and main themes,
 * and its dev-server and UI-style resources. Each test reads from the application context and
 * resources held in the instance fields. The last test reflects over the generated R class so that
 * every declared resource ID must resolve back to itself by name.
 */
package com.mivinex.appdekt7nv0kttt;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void launchesUnderSplashThenAppTheme() {
    var pm = app.getPackageManager();
    var launch = pm.getLaunchIntentForPackage(app.getPackageName());
    var info = launch.resolveActivityInfo(pm, 0);
    assertEquals(MainActivity.class.getName(), info.name);
    assertEquals(R.style.Theme_App_SplashScreen, info.theme);
    // Creating the activity runs MainActivity.onCreate, so these attributes come from the theme it
    // sets, not from the manifest's splash theme.
    var a = Robolectric.buildActivity(MainActivity.class, launch).create().get()
        .obtainStyledAttributes(new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
    // The splash theme's window background is opaque white, so a different color shows the theme
    // was switched.
    assertNotEquals(0xffffffff, a.getColor(0, 0));
    assertEquals(0xff023c69, a.getColor(1, 0));
  }

  @Test
  public void nameAndIcon() {
    assertEquals("appdekt7nv0kttt", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
  }

  @Test
  public void splashWindowBackground() {
    var theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(0xffffffff, theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground}).getColor(0, 0));
  }

  @Test
  public void devServerAndUiStyle() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void everyIdLoadsByName() throws Exception {
    for (var type : R.class.getDeclaredClasses()) {
      var kind = type.getSimpleName();
      for (var field : type.getDeclaredFields()) {
        // Style fields use underscores where style names use dots, e.g. Theme_App_SplashScreen is
        // looked up as Theme.App.SplashScreen.
        var name = kind.equals("style") ? field.getName().replace('_', '.') : field.getName();
        int id = field.getInt(null);
        // The field name is the assertion message, so a failure names the resource that did not
        // resolve.
        assertEquals(name, id, res.getIdentifier(name, kind, app.getPackageName()));
        if (kind.equals("raw")) res.openRawResource(id).close();
        if (kind.matches("drawable|mipmap")) assertNotNull(app.getDrawable(id));
      }
    }
  }
}
