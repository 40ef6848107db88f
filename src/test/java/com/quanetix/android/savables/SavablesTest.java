/*
 * Launches UBActivity under Robolectric from the package's launch intent and checks each tab's
 * list, empty panel, row taps and long-press removals. Each test first writes rows straight into
 * the stores' SQLite tables, so the tabs read them on launch. A tap is checked by taking the next
 * started intent, building the target screen from it and reading its text. Long presses are
 * answered through the latest alert dialog. The main looper is idled after each tab click or
 * answer so posted work runs first.
 */
package com.quanetix.android.savables;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetix.android.IndexAndRecActivity;
import com.quanetix.android.MedlineActivity;
import com.quanetix.android.R;
import com.quanetix.android.RecordActivity;
import com.quanetix.android.UBActivity;
import com.quanetix.android.medline.MedlineDB;
import com.quanetix.android.notes.NotesDB;
import com.quanetix.android.record.FavoritesDB;
import com.quanetix.android.record.HistoryDB;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The three tabs as the launched app shows them, with rows put into the stores' own tables first.
 */
@RunWith(RobolectricTestRunner.class)
public class SavablesTest
{
	/**
	 * The application shared by every store and by the launch-intent lookup.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by launch, and tearDown needs it, so each test calls launch.
	 */
	private ActivityController<UBActivity> controller;
	private UBActivity activity;
	
	@After
	public void tearDown()
	{
		controller.pause().stop().destroy();
	}
	
	@Test
	public void startShowsFavoritesThenTheTappedTab()
	{
		launch();
		// With empty stores, each tab shows its empty panel: favorites at start with the
		// non-tablet body, then history, then notes, whose bottom buttons stay hidden.
		assertPanel(View.VISIBLE, R.string.no_favs_heading_default, R.string.no_favs_body_nontab);
		tab(R.id.recents_b);
		assertPanel(View.VISIBLE, R.string.no_history_heading, R.string.no_history_body);
		tab(R.id.notes_b);
		assertPanel(View.VISIBLE, R.string.no_notes_heading, R.string.no_notes_body);
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_buttons_rl).getVisibility());
	}
	
	@Test
	public void favoritesListRecordsAndFavoriteSearches()
	{
		addFavorites();
		// This search has favorite 0, so it is left out. The list holds the two favorite records
		// in stored order, then the one favorite search.
		insert(MedlineDB.getDB(app), "savables", "savable_type", "search", "key_string", "flu", "title", "Flu", "favorite", "0");
		launch();
		assertEquals(asList("Anatomy", "Cardiology", "Asthma"), titles(list()));
		assertEquals(View.GONE, activity.findViewById(R.id.no_content_ll).getVisibility());
	}
	
	@Test
	public void favoriteRecordOpensRecordScreen()
	{
		addFavorites();
		launch();
		// Position 1 is Cardiology, the second favorite record. On a normal-size screen it opens
		// RecordActivity.
		list().performItemClick(null, 1, 0);
		assertEquals("Cardiology", shown(RecordActivity.class));
	}
	
	@Test
	public void favoriteSearchOpensMedlineScreen()
	{
		addFavorites();
		launch();
		// Position 2 is the Asthma search, after both records. The Medline screen shows the
		// category name, the title and the key string.
		list().performItemClick(null, 2, 0);
		assertEquals("Medline\nAsthma\nasthma", shown(MedlineActivity.class));
	}
	
	@Test
	public void favoriteLongPressRemovesOnYesOnly()
	{
		insert(new FavoritesDB(app), "favorites", "record_key", "r1", "title", "Anatomy");
		insert(MedlineDB.getDB(app), "savables", "savable_type", "search", "key_string", "asthma", "title", "Asthma", "favorite", "1");
		launch();
		// No keeps both rows. Yes on row 0 removes Anatomy from the store and the list, which
		// leaves Asthma at row 0. Removing that empties the list and brings back the empty panel.
		assertEquals("Remove Anatomy from your favorites?", answer(0, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(asList("Anatomy", "Asthma"), titles(list()));
		answer(0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, new FavoritesDB(app).size());
		assertEquals(asList("Asthma"), titles(list()));
		answer(0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, MedlineDB.getDB(app).getFavoriteSavables().size());
		assertEquals(0, list().getCount());
		assertPanel(View.VISIBLE, R.string.no_favs_heading_default, R.string.no_favs_body_nontab);
	}
	
	@Test
	public void recentsListAndOpenHistory()
	{
		insert(new HistoryDB(app), "history", "record_key", "r1", "title", "Anatomy");
		insert(new HistoryDB(app), "history", "record_key", "r2", "title", "Cardiology");
		launch();
		tab(R.id.recents_b);
		// History rows come in stored order, so Cardiology (r2) is at position 1.
		assertEquals(asList("Anatomy", "Cardiology"), titles(list()));
		assertEquals(View.GONE, activity.findViewById(R.id.no_content_ll).getVisibility());
		list().performItemClick(null, 1, 0);
		assertEquals("Cardiology", shown(RecordActivity.class));
	}
	
	@Test
	public void recentLongPressRemovesTheFavoriteOnYesOnly()
	{
		// The same record is both a favorite and in history. A long press in the recents tab
		// removes the favorite but keeps the history row, so the list still shows Anatomy.
		insert(new FavoritesDB(app), "favorites", "record_key", "r1", "title", "Anatomy");
		insert(new HistoryDB(app), "history", "record_key", "r1", "title", "Anatomy");
		launch();
		tab(R.id.recents_b);
		assertEquals("Remove Anatomy from your favorites?", answer(0, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, new FavoritesDB(app).size());
		answer(0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, new FavoritesDB(app).size());
		assertEquals(asList("Anatomy"), titles(list()));
	}
	
	@Test
	public void notesListNewestFirstWithFilterButton()
	{
		addNotes();
		launch();
		tab(R.id.notes_b);
		// Notes come newest first by id: Follow up, Side effects, Dosage. With notes present, the
		// bottom buttons holding the filter button are shown.
		assertEquals(asList("Follow up", "Side effects", "Dosage"), titles(list()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_buttons_rl).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.no_content_ll).getVisibility());
	}
	
	@Test
	public void noteFilterNarrowsTheListAndRelabelsTheButton()
	{
		addNotes();
		launch();
		tab(R.id.notes_b);
		// Filter 1 is Anatomy, the record of the newest note. It keeps Follow up and Dosage, hides
		// the filter list again, and labels the button with the record title, two spaces and a
		// down triangle.
		ListView filtersLV = chooseFilter(1);
		assertEquals(asList("All notes", " - Anatomy", " - Cardiology"), titles(filtersLV));
		assertEquals(asList("Follow up", "Dosage"), titles(list()));
		assertEquals(View.GONE, filtersLV.getVisibility());
		assertEquals(View.VISIBLE, list().getVisibility());
		assertFilterButton("Anatomy  \u25BC", R.color.filter_record_notes);
		// Filter 0, All notes, brings back all three notes and the all-notes colour.
		chooseFilter(0);
		assertEquals(3, list().getCount());
		assertFilterButton("All notes  \u25BC", R.color.filter_all_notes);
	}
	
	@Test
	public void noteOpensItsRecordAtTheNote()
	{
		addNotes();
		launch();
		tab(R.id.notes_b);
		// Row 0 is Follow up, the third note inserted, so the record opens at an anchor carrying
		// its id 3.
		list().performItemClick(null, 0, 0);
		assertEquals("Anatomy\n#note-3", shown(RecordActivity.class));
	}
	
	@Test
	public void noteLongPressRemovesOnYesOnly()
	{
		insert(new NotesDB(app), "notes", "title", "Dosage", "record_key", "r1", "record_title", "Anatomy");
		launch();
		tab(R.id.notes_b);
		// No keeps the note. Yes deletes it from the store, empties the list, and shows the notes
		// panel with the bottom buttons hidden.
		assertEquals("Remove the note Dosage?", answer(0, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, list().getCount());
		answer(0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, new NotesDB(app).size());
		assertEquals(0, list().getCount());
		assertPanel(View.VISIBLE, R.string.no_notes_heading, R.string.no_notes_body);
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_buttons_rl).getVisibility());
	}
	
	@Test
	@Config(qualifiers = "large")
	public void tabletModeOpensIndexAndRecordScreen()
	{
		// The large qualifier puts the screen in tablet mode, so taps in every tab open
		// IndexAndRecActivity. Notes row 1 is Side effects, id 2, of Cardiology.
		addFavorites();
		insert(new HistoryDB(app), "history", "record_key", "r2", "title", "Cardiology");
		addNotes();
		launch();
		list().performItemClick(null, 0, 0);
		assertEquals("Anatomy", shown(IndexAndRecActivity.class));
		tab(R.id.recents_b);
		list().performItemClick(null, 0, 0);
		assertEquals("Cardiology", shown(IndexAndRecActivity.class));
		tab(R.id.notes_b);
		list().performItemClick(null, 1, 0);
		assertEquals("Cardiology\n#note-2", shown(IndexAndRecActivity.class));
	}
	
	/**
	 * Starts the app as the phone's launcher does.
	 */
	private void launch()
	{
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that the manifest's launcher entry is UBActivity before building the activity
		// from that intent.
		assertEquals(UBActivity.class.getName(), launcher.getComponent().getClassName());
		// setup runs create through resume and makes the window visible, so the Favorites tab is
		// in place on return.
		controller = Robolectric.buildActivity(UBActivity.class, launcher).setup();
		activity = controller.get();
	}
	
	private void addFavorites()
	{
		// Two favorite records and one favorite search, listed as Anatomy, Cardiology, Asthma.
		insert(new FavoritesDB(app), "favorites", "record_key", "r1", "title", "Anatomy");
		insert(new FavoritesDB(app), "favorites", "record_key", "r2", "title", "Cardiology");
		insert(MedlineDB.getDB(app), "savables", "savable_type", "search", "key_string", "asthma", "title", "Asthma", "favorite", "1");
	}
	
	private void addNotes()
	{
		// Inserted oldest first, so ids 1 to 3 go to Dosage, Side effects and Follow up. Anatomy
		// (r1) has two notes.
		insert(new NotesDB(app), "notes", "title", "Dosage", "record_key", "r1", "record_title", "Anatomy");
		insert(new NotesDB(app), "notes", "title", "Side effects", "record_key", "r2", "record_title", "Cardiology");
		insert(new NotesDB(app), "notes", "title", "Follow up", "record_key", "r1", "record_title", "Anatomy");
	}
	
	private static void insert(SQLiteOpenHelper store, String table, String... columnsAndValues)
	{
		ContentValues cv = new ContentValues();
		// Arguments come in column-value pairs, so their count must be even. Values go in as
		// strings and take the column's affinity.
		for (int i = 0; i < columnsAndValues.length; i += 2)
		{
			cv.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		// Opening the helper's own database runs its onCreate on first use, so the table exists
		// before the insert.
		try (SQLiteDatabase db = store.getWritableDatabase())
		{
			db.insert(table, null, cv);
		}
	}
	
	private void tab(int buttonId)
	{
		activity.findViewById(buttonId).performClick();
		// Idling runs the fragment transaction the click committed, so the new tab's views exist
		// before any lookup.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private ListView list()
	{
		// Each tab's list is found under the same id, so this reads whichever tab is shown.
		return (ListView) activity.findViewById(R.id.records_lv);
	}
	
	private static List<String> titles(ListView lv)
	{
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++)
		{
			// Each row is rendered through the adapter and read as a TextView, matching the
			// one-line list item layout.
			titles.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
		}
		return titles;
	}
	
	private void assertPanel(int visibility, int heading, int body)
	{
		assertEquals(visibility, activity.findViewById(R.id.no_content_ll).getVisibility());
		assertEquals(activity.getString(heading), ((TextView) activity.findViewById(R.id.no_content_heading_tv)).getText());
		assertEquals(activity.getString(body), ((TextView) activity.findViewById(R.id.no_content_body_tv)).getText());
	}
	
	/**
	 * Long-presses a row, answers the dialog and gives its message.
	 */
	private String answer(int position, int button)
	{
		ListView lv = list();
		// Calls the long-click listener directly, as a long press on the row would.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		// Idling lets the answer's work finish before the caller checks the stores and the list.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}
	
	/**
	 * Opens the filter list from the filter button, checks that it stands in place of the notes,
	 * and chooses a filter.
	 */
	private ListView chooseFilter(int position)
	{
		activity.findViewById(R.id.filter_notes_b).performClick();
		// The filter list is added as the last child of list_rl's parent, so it is taken from
		// there.
		ViewGroup notesRL = (ViewGroup) activity.findViewById(R.id.list_rl).getParent();
		ListView filtersLV = (ListView) notesRL.getChildAt(notesRL.getChildCount() - 1);
		assertEquals(View.VISIBLE, filtersLV.getVisibility());
		assertEquals(View.GONE, list().getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_buttons_rl).getVisibility());
		filtersLV.performItemClick(null, position, 0);
		// Idling delivers the handler message that carries the chosen filter.
		shadowOf(Looper.getMainLooper()).idle();
		return filtersLV;
	}
	
	private void assertFilterButton(String text, int color)
	{
		Button filterNotesB = (Button) activity.findViewById(R.id.filter_notes_b);
		assertEquals(text, filterNotesB.getText().toString());
		// The button background must be a plain ColorDrawable whose colour matches the filter's
		// resource colour.
		assertEquals(activity.getColor(color), ((ColorDrawable) filterNotesB.getBackground()).getColor());
	}
	
	/**
	 * The screen that the last tap started, launched with its intent: what it shows.
	 */
	private String shown(Class<? extends Activity> screen)
	{
		// Takes the intent the last tap started, and fails if it targets another screen.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Builds the screen from the very intent that was started, so the extras it reads are the
		// ones the tab sent.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, started).setup();
		// Each target screen sets one TextView as its content, so that view is child 0 of the
		// content frame.
		String text = ((TextView) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		c.pause().stop().destroy();
		return text;
	}
}
