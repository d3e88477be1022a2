/*
 * Drives the app's activities under Robolectric and checks what a user sees: list rows, toasts,
 * started intents, the clip being played and the saved favorites. Each test opens its screens
 * through open(), which passes a section offset as the "key" extra and drains the main looper. It
 * then acts through tap, longPress or click and reads rows back through row and icon. Favorites
 * the activities write are read through the helper built in setUp, so both sides see the same
 * rows.
 */
package com.zennezo.learnteluguthroughtamil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Rebuilt before every test; the favorite asserts read the rows the activities wrote through
     * it.
     */
    private FavoritesDbHelper db;

    @Before
    public void setUp() {
        // The test stands in for the device's decoder: every clip opens as playable media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        db = new FavoritesDbHelper(RuntimeEnvironment.getApplication(), null, null, 1);
    }

    /**
     * setup() runs the activity through create, start and resume, and the idle afterwards lets any
     * posted work finish before the test asserts.
     */
    private static <T extends Activity> T open(Class<T> type, int key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("key", key);
        return idle(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Runs every task queued on the main looper, then returns its argument so a call can be
     * wrapped around a value.
     */
    private static <T> T idle(T value) {
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the row's drawable was built from, so it can be compared with
     * R.drawable constants.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Asks the adapter for a freshly built row, so asserts see the adapter's current data even for
     * positions that are not laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Uses the laid-out child, so the position must be on screen; the idle lets messages queued by
     * the click handler, such as an interstitial closing, run before the next step.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, 0);
        idle(list);
    }

    /**
     * The listener is called directly and the looper is not idled, so any icon change checked
     * right after must happen inside the handler.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(activity);
    }

    private static int count(Cursor cursor) {
        return cursor.getCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ******************      One test a job      ******************

    @Test
    public void wordSectionsOpenWordActivityAtTheirOffset() {
        WordMain main = open(WordMain.class, 0);
        ListView list = main.findViewById(R.id.lv_word_main);
        assertEquals(8, list.getAdapter().getCount());
        // Sections are 50 words apart, so the eighth entry (position 7) covers 351 to 400.
        assertEquals("Telugu Words  351 to 400", list.getAdapter().getItem(7));
        // Position 3 starts WordActivity at offset 3 × 50 = 150.
        tap(list, 3);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(150, started.getIntExtra("key", -1));
    }

    @Test
    public void wordListShowsItsSectionNumbered() {
        // The offset is the index of the section's first word; offset 350 shows words 351 to 400,
        // so row 49 is numbered "400.".
        ListView first = open(WordActivity.class, 0).findViewById(R.id.lv);
        assertEquals(50, first.getAdapter().getCount());
        assertEquals("1.", text(row(first, 0), R.id.textView_num));
        ListView last = open(WordActivity.class, 350).findViewById(R.id.lv);
        assertEquals(50, last.getAdapter().getCount());
        assertEquals("400.", text(row(last, 49), R.id.textView_num));
        assertEquals("Tamil 400", text(row(last, 49), R.id.textView_tam));
    }

    @Test
    public void wordFilterNarrowsRowsAndTapsFollowThem() {
        WordActivity activity = open(WordActivity.class, 100);
        ((EditText) activity.findViewById(R.id.editText3)).setText("TELUGU 12");
        ListView list = idle(activity.findViewById(R.id.lv));
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("121.", text(row(list, 1), R.id.textView_num));
        tap(list, 1);
        assertEquals("Tamil 121", toast());
        // The clip name follows the word's own number, not its position in the filtered list.
        assertEquals("w121.mp3", activity.currentAudioFile);
    }

    @Test
    public void wordTapToastsTamilAndPlaysItsClip() {
        WordActivity activity = open(WordActivity.class, 0);
        // Position 2 is the third word, so the toast shows "Tamil 3" and the clip is w3.mp3;
        // STARTED depends on the media info provider set in setUp.
        tap(activity.findViewById(R.id.lv), 2);
        assertEquals("Tamil 3", toast());
        assertEquals("w3.mp3", activity.currentAudioFile);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.player).getState());
    }

    @Test
    public void wordLongPressTogglesFavorite() {
        ListView list = open(WordActivity.class, 0).findViewById(R.id.lv);
        // Row 1 is word 2, and the database stores its zero-based index 1; a second long press
        // removes it and restores the outline icon.
        longPress(list, 1);
        assertEquals("Word 2 added to Favorites", toast());
        assertEquals(R.drawable.baseline_favorite_24, icon(list.getChildAt(1)));
        Cursor saved = db.queryWordFavorites();
        saved.moveToFirst();
        assertEquals(1, saved.getInt(0));
        longPress(list, 1);
        assertEquals("Word 2 removed from Favorites", toast());
        assertEquals(R.drawable.baseline_favorite_border_24, icon(list.getChildAt(1)));
        assertEquals(0, count(db.queryWordFavorites()));
    }

    @Test
    public void sentenceSectionsListAndFavorite() {
        SentMain main = open(SentMain.class, 0);
        ListView sections = main.findViewById(R.id.lv_sent_main);
        assertEquals(5, sections.getAdapter().getCount());
        // Five sections of 50 sentences, so position 4 starts at offset 200.
        tap(sections, 4);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(200, started.getIntExtra("key", -1));

        ListView list = open(SentActivity.class, 200).findViewById(R.id.lv);
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("201.", text(row(list, 0), R.id.textView_num));
        assertEquals("Telugu sentence 250", text(row(list, 49), R.id.textView_eng));
        // The favorite is stored under type "sent" and does not show among word favorites.
        longPress(list, 0);
        assertEquals("Sentence 201 added to Favorites", toast());
        assertEquals(1, count(db.queryFavoritesByType("sent")));
        assertEquals(0, count(db.queryWordFavorites()));
    }

    @Test
    public void favoritesListWordsThenSentences() {
        FavoriteActivity empty = open(FavoriteActivity.class, 0);
        // The list appears only after the button is pressed, even when there is nothing to show.
        click(empty, R.id.list_button);
        assertEquals("No Favorites!", ((TextView) empty.findViewById(R.id.empty)).getText().toString());

        // Word index 4 and sentence index 7 are saved directly, so the rows must show "Telugu 5"
        // and "8.".
        db.addWordFavorite(4);
        db.addFavorite(7, "sent");
        FavoriteActivity activity = open(FavoriteActivity.class, 0);
        ListView list = activity.findViewById(R.id.lv_favs);
        click(activity, R.id.list_button);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Telugu 5", text(row(list, 0), R.id.textView_eng));
        assertEquals(R.drawable.baseline_favorite_24, icon(row(list, 0)));
        // The looper is drained before and after the selection so the spinner's listener runs; the
        // button must then be pressed again to rebuild the list for sentences.
        idle(activity.<Spinner>findViewById(R.id.spinner_fav)).setSelection(1);
        idle(activity);
        click(activity, R.id.list_button);
        assertEquals("8.", text(row(list, 0), R.id.textView_num));
        assertEquals("Tamil sentence 8", text(row(list, 0), R.id.textView_tam));
    }

    @Test
    public void searchFindsWordsAndSentences() {
        SearchActivity activity = open(SearchActivity.class, 0);
        EditText bar = activity.findViewById(R.id.search_bar);
        ListView list = activity.findViewById(R.id.lv_search);
        bar.setText("Telugu 39");
        // "Telugu 39" matches word 39 and words 390 to 399: eleven rows, with 390 at position 1.
        click(activity, R.id.find_button);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("390.", text(row(list, 1), R.id.textView_num));

        activity.<Spinner>findViewById(R.id.spinner).setSelection(1);
        idle(activity);
        bar.setText("sentence 25");
        // With sentences chosen, "sentence 25" matches sentences 25 and 250 only, since sentences
        // end at 250.
        click(activity, R.id.find_button);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tamil sentence 250", text(row(list, 1), R.id.textView_tam));

        bar.setText("s");
        click(activity, R.id.find_button);
        // A one-character query only shows the toast and leaves the earlier two results in the
        // list.
        assertEquals("Enter at least 2 characters to search!", toast());
        assertEquals(2, list.getAdapter().getCount());

        bar.setText("zz");
        click(activity, R.id.find_button);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Results, Search Again!", ((TextView) activity.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void menuItemsOpenTheirPages() {
        Activity[] screens = {open(WordActivity.class, 0), open(FavoriteActivity.class, 0)};
        String[][] pages = {
                {"https://www.youtube.com/examplechannel", "https://books.example",
                        "https://play.google.com/store/apps/developer?id=ExampleDeveloper"},
                {"https://www.youtube.com/samplechannel", "https://shop.example",
                        "https://play.google.com/store/apps/developer?id=sample-developer"}};
        int[] items = {R.id.youtube_channel, R.id.our_books, R.id.more_apps};
        for (int s = 0; s < screens.length; s++) {
            // RoboMenu lets onCreateOptionsMenu inflate the three items without an action bar.
            Menu menu = new RoboMenu(screens[s]);
            screens[s].onCreateOptionsMenu(menu);
            assertEquals(3, menu.size());
            for (int i = 0; i < items.length; i++) {
                // Each item must start an ACTION_VIEW intent for its own page, and the two screens
                // open different pages.
                screens[s].onOptionsItemSelected(menu.findItem(items[i]));
                Intent started = shadowOf(screens[s]).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(Uri.parse(pages[s][i]), started.getData());
            }
        }
    }

    @Test
    public void interstitialShowsAtFifteenthTapThenTwentieth() {
        WordActivity activity = open(WordActivity.class, 0);
        ListView list = activity.findViewById(R.id.lv);
        for (int i = 0; i < 14; i++) {
            // The first 14 taps only count; the 15th shows the ad, whose close is queued on the
            // main looper and drained by tap, and the count returns to 0.
            tap(list, 0);
        }
        assertEquals(14, activity.clickCount);
        tap(list, 0);
        assertEquals(0, activity.clickCount);
        // After each show the threshold grows by 5: the next ad comes at the 20th tap, and the
        // threshold then stands at 25.
        for (int i = 0; i < 19; i++) {
            tap(list, 0);
        }
        assertEquals(19, activity.clickCount);
        tap(list, 0);
        assertEquals(0, activity.clickCount);
        assertEquals(25, activity.adClickThreshold);
    }

    // ******************      Rules the jobs rest on      ******************

    @Test
    public void favoritesDbKeepsTypesApartAndBoundsInclusive() {
        db.addWordFavorite(3);
        // Adding index 3 twice keeps two rows, so three word rows exist.
        db.addWordFavorite(3);
        db.addWordFavorite(6);
        db.addFavorite(5, "sent");
        assertEquals(3, count(db.queryWordFavorites()));
        assertEquals(1, count(db.queryFavoritesByType("sent")));
        // Range bounds are inclusive, so 3..5 matches both rows for 3 but not 6, and 0..5 matches
        // sentence 5.
        assertEquals(2, count(db.queryWordFavoritesInRange(3, 5)));
        assertEquals(1, count(db.queryFavoritesInRange(0, 5, "sent")));
        assertEquals(0, count(db.queryFavoritesInRange(6, 9, "sent")));
        // Removing index 3 deletes both duplicate rows, which leaves only word 6.
        db.removeWordFavorite(3);
        assertEquals(1, count(db.queryWordFavorites()));
        // Removing sentence 6 leaves word 6 in place, because each query and delete is bound to
        // its type.
        db.removeFavorite(6, "sent");
        assertEquals(1, count(db.queryWordFavorites()));
    }

    @Test
    public void applyFilterMatchesKeysAndKeepsArraysAligned() {
        String[] english = {"one", "two", "three"};
        // The context is null, since applyFilter needs no views; the last array holds the keys the
        // filter matches.
        PhraseListAdapter adapter = new PhraseListAdapter(null, english, new String[] {"t1", "t2", "t3"},
                new String[] {"a1", "a2", "a3"}, null, english, new String[] {"Uno", "Dos", "Tres"});
        // "S" matches the keys "Dos" and "Tres" regardless of case, so the English, Tamil and
        // audio arrays all keep entries 2 and 3 together even though "three" has no s.
        adapter.applyFilter("S");
        assertArrayEquals(new String[] {"two", "three"}, adapter.shownEnglish);
        assertArrayEquals(new String[] {"t2", "t3"}, adapter.shownTamil);
        assertArrayEquals(new String[] {"a2", "a3"}, adapter.filteredAudio);
        // An empty filter brings back all three entries.
        adapter.applyFilter("");
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void favoriteToggledOnSearchOrFavoritesShowsInItsSection() {
        SearchActivity search = open(SearchActivity.class, 0);
        ((EditText) search.findViewById(R.id.search_bar)).setText("Telugu 7");
        click(search, R.id.find_button);
        ListView results = search.findViewById(R.id.lv_search);
        // The first result for "Telugu 7" is word 7 itself, which shows as filled at position 6 of
        // the first word section.
        longPress(results, 0);
        assertEquals("Word 7 added to Favorites", toast());
        assertEquals(R.drawable.baseline_favorite_24, icon(row(open(WordActivity.class, 0).findViewById(R.id.lv), 6)));
        // Choosing the other kind leaves no word row to be kept as a sentence.
        idle(search.<Spinner>findViewById(R.id.spinner)).setSelection(1);
        // The looper is drained before the adapter is read so the spinner's listener has already
        // run.
        assertEquals(0, idle(results).getAdapter().getCount());

        FavoriteActivity favorites = open(FavoriteActivity.class, 0);
        click(favorites, R.id.list_button);
        longPress(favorites.findViewById(R.id.lv_favs), 0);
        assertEquals("Word 7 removed from Favorites", toast());
        // Word 7 is not kept as a sentence once it is removed from favorites, so the sentence list
        // is empty and the word section shows the outline icon again.
        idle(favorites.<Spinner>findViewById(R.id.spinner_fav)).setSelection(1);
        assertEquals(0, idle(favorites.<ListView>findViewById(R.id.lv_favs)).getAdapter().getCount());
        assertEquals(R.drawable.baseline_favorite_border_24, icon(row(open(WordActivity.class, 0).findViewById(R.id.lv), 6)));
    }
}
