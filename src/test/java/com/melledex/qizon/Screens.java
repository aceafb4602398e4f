package com.melledex.qizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melledex.qizon.tool.LoadingDialog;
import com.melledex.qizon.ui.PopItem;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/**
 * Steps the area tests share: the screen a tap started and opening it as started, reading and typing into a screen,
 * picking in its drop-downs, and the stand-in server's records. The server (and the Gson of its records) lives
 * outside the sandbox, whose Gson classes are other classes of the same name: its records are reached by reflection
 * (records, call, field, set) or read as copies made with this sandbox's Gson (table, find, last).
 */
public final class Screens {
  private Screens() {}

  /** The intent of the next activity the app started (null when none). */
  static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The intent of the next activity the screen started. */
  static Intent nextStarted(Activity a) {
    return shadowOf(a).getNextStartedActivity();
  }

  /** Opens the screen that the caller just started, with the caller's intent. */
  static <T extends Activity> T open(Class<T> screen) {
    return open(screen, nextStarted());
  }

  /** Opens the screen with the intent that started it, once checked that the intent is for it (with these extras). */
  static <T extends Activity> T open(Class<T> screen, Intent started, String... extras) {
    assertNotNull(screen.getSimpleName() + " not started", started);
    assertStarted(started, screen, extras);
    return Robolectric.buildActivity(screen, started).setup().get();
  }

  /** Checks that the intent starts the screen with these extras (pairs of name and value, compared as text). */
  static void assertStarted(Intent i, Class<?> screen, String... extras) {
    assertEquals(screen.getName(), i.getComponent().getClassName());
    for (int k = 0; k < extras.length; k += 2) {
      assertEquals(extras[k], extras[k + 1], String.valueOf(i.getExtras().get(extras[k])));
    }
  }

  /** The view takes the focus, as the user's typing gives it (the screens hide the keyboard through it). */
  static void focus(Activity a, View v) {
    v.requestFocus();
    shadowOf(a).setCurrentFocus(v); // Robolectric's activity reports only the focus set here
  }

  /** The view of the fragment of this class once it is shown. */
  static View shown(FragmentActivity a, Class<? extends Fragment> cls) {
    View[] v = {null};
    Await.until(cls.getSimpleName() + " shown", () -> {
      for (Fragment f : a.getSupportFragmentManager().getFragments()) {
        if (cls.isInstance(f) && f.isVisible()) v[0] = f.getView();
      }
      return v[0] != null;
    });
    return v[0];
  }

  /** Waits until no loading dialog is up: only then can a user tap the screen again. */
  static void awaitLoaded() {
    Await.until("the loading dialog to close", () -> ShadowDialog.getShownDialogs().stream()
        .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
  }

  /** Opens the picker of the field (again, until the server's list has arrived) and picks the entry. */
  static void choose(Activity a, int field, String name) {
    awaitLoaded();
    int[] at = {-1};
    Await.until("the choice " + name, () -> {
      a.findViewById(field).performClick();
      ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
      for (int p = 0; p < items.getAdapter().getCount(); p++) {
        if (name.equals(String.valueOf(items.getAdapter().getItem(p)))) at[0] = p;
      }
      if (at[0] < 0) ShadowAlertDialog.getLatestAlertDialog().dismiss();
      return at[0] >= 0;
    });
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(at[0]);
  }

  /** Opens the multi-select screen (cls) of the field, ticks the rows and hands its answer back. */
  static void tick(Activity form, int field, Class<? extends Activity> cls, int... rows) {
    Intent[] to = {null};
    Await.until("the list", () -> { // (again, until the server's list has arrived)
      form.findViewById(field).performClick();
      to[0] = nextStarted(form);
      return ((List<?>) to[0].getSerializableExtra("list")).size() > rows[rows.length - 1];
    });
    Activity list = open(cls, to[0]);
    ListView lv = list.findViewById(R.id.lv_condition);
    for (int r : rows) lv.performItemClick(null, r, r);
    list.findViewById(R.id.common_right).performClick();
    shadowOf(form).receiveResult(to[0], Activity.RESULT_OK, shadowOf(list).getResultIntent());
  }

  /** The list's own rows (without the header and footer a pull list adds). */
  static ListAdapter own(ListView list) {
    ListAdapter a = list.getAdapter();
    return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
  }

  /** The own rows of the screen's list (R.id.aty_prd_list); null before the screen has set its adapter. */
  static ListAdapter own(Activity a) {
    return own((ListView) a.findViewById(R.id.aty_prd_list));
  }

  /**
   * Picks the entry of a filter's drop-down (PopMenu): taps the header (again, until the server's entries have come),
   * or with header 0 waits for the drop-down the screen opens by itself.
   */
  static void pick(View root, int header, String entry) {
    Await.until(entry + " in the drop-down", () -> {
      if (header != 0) root.findViewById(header).performClick();
      PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
      if (pop == null || !pop.isShowing()) return false;
      ListView menu = pop.getContentView().findViewById(R.id.lv_popmenu);
      for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
        if (entry.equals(((PopItem) menu.getAdapter().getItem(i)).name)) {
          menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
          return true;
        }
      }
      if (header != 0) pop.dismiss();
      return false;
    });
  }

  static void pick(Activity a, int header, String entry) {
    pick(a.getWindow().getDecorView(), header, entry);
  }

  /** The first view of this class in the tree under v (v itself included), or null. */
  static <T extends View> T find(View v, Class<T> cls) {
    if (cls.isInstance(v)) return cls.cast(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T t = find(((ViewGroup) v).getChildAt(i), cls);
        if (t != null) return t;
      }
    }
    return null;
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  static String text(Activity a, int id) {
    return text(a.getWindow().getDecorView(), id);
  }

  static void type(View root, int id, String text) {
    ((TextView) root.findViewById(id)).setText(text);
  }

  static void type(Activity a, int id, String text) {
    type(a.getWindow().getDecorView(), id, text);
  }

  static void awaitToast(String text) {
    Await.until("toast " + text, () -> ShadowToast.showedToast(text));
  }

  /** Taps the view and waits for the toast the answer shows. */
  static void tapAndAwait(View button, String toast) {
    button.performClick();
    awaitToast(toast);
  }

  /** Moves the main looper's clock on by this long, running what falls due (the screens' timers). */
  static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** A picture file as the album or camera hands it back (a copy of a placeholder picture of the server). */
  static String picture(String name) throws Exception {
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    Files.write(f.toPath(), Files.readAllBytes(new File("stubs/server/pics/blue.png").toPath()));
    return f.getPath();
  }

  /** The server's own records of a table (the list itself: what is added to it is in the server's data). */
  @SuppressWarnings("unchecked")
  static List<Object> records(String table) {
    return (List<Object>) (List<?>) StubServer.data().table(table);
  }

  /** Calls the public method of a server object that takes these arguments. */
  static Object call(Object o, String method, Object... args) throws Exception {
    for (Method m : o.getClass().getMethods()) {
      if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
      boolean fits = true;
      for (int i = 0; i < args.length; i++) fits &= m.getParameterTypes()[i].isInstance(args[i]);
      if (fits) return m.invoke(o, args);
    }
    throw new AssertionError("no " + method);
  }

  /** The (first) record of the table whose field has this value, or null. */
  static Object record(String table, String field, String value) {
    for (Object r : records(table)) if (value.equals(field(r, field))) return r;
    return null;
  }

  /** A field of a server record as text, or null. */
  static String field(Object record, String field) {
    JsonElement e = copy(record).get(field);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  /** Sets a field of a server record (in place). */
  static void set(Object record, String field, String value) throws ReflectiveOperationException {
    record.getClass().getMethod("addProperty", String.class, String.class).invoke(record, field, value);
  }

  /** Adds a forum post (table liao) to the server's data, made with the server's own Gson. */
  static void addPost(int id, String lname, String ltime) throws Exception {
    Object post = Class.forName("com.google.gson.JsonParser", true, StubServer.class.getClassLoader())
        .getMethod("parseString", String.class).invoke(null, "{\"ID\":\"" + id + "\",\"LID\":\"" + id
            + "\",\"lname\":\"" + lname + "\",\"lcontent\":\"" + lname + "\",\"ltype\":\"1\",\"uid\":\"10001\",\"ltime\":\""
            + ltime + "\",\"lviews\":\"0\",\"image\":[]}");
    records("liao").add(post.getClass().getMethod("getAsJsonObject").invoke(post));
  }

  /** A copy of a server record as this sandbox's JsonObject. */
  static JsonObject copy(Object record) {
    return JsonParser.parseString(record.toString()).getAsJsonObject();
  }

  /** Copies of a table's records. */
  static List<JsonObject> table(String name) {
    List<JsonObject> out = new ArrayList<>();
    for (Object r : records(name)) out.add(copy(r));
    return out;
  }

  /** A copy of the (first) record of the table whose field has this value, or null. */
  static JsonObject find(String table, String field, String value) {
    Object r = record(table, field, value);
    return r == null ? null : copy(r);
  }

  /** The SMS code the server sent to tel (as the phone shows it; a newer one of the same kind replaces it). */
  static String smsCode(String tel) {
    return field(record("smsCodes", "tel", tel), "code");
  }

  /** A copy of the table's last record (the newest). */
  static JsonObject last(String table) {
    List<Object> t = records(table);
    return copy(t.get(t.size() - 1));
  }

  /** A field of a copied record as text, or null when absent. */
  static String str(JsonObject o, String f) {
    return o.get(f) == null ? null : o.get(f).getAsString();
  }
}
