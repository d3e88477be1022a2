/*
 * Shows one slice of the word resources, picked by the "key" offset from WordMain, and lets the
 * user filter, play and mark words. onCreate cuts the English, Tamil, audio and filter-key arrays
 * to one index range, loads the "word" favorites in that range through FavoritesDbHelper's word
 * methods, and passes everything to a PhraseListAdapter. After each filter, the watcher copies the
 * adapter's shown arrays back, so tap and long-press positions refer to the filtered lists. A tap
 * plays the row's clip and counts toward an interstitial ad. A long press toggles the favorite in
 * the database, the local id list and the adapter.
 */
package com.zennezo.learnteluguthroughtamil;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.util.ArrayUtils;

import java.util.Arrays;
import java.util.Locale;

public class WordActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    MediaPlayer player;
    String currentAudioFile;
    String[] allEnglish,allTamil,allAudio,shownEnglish,shownTamil,shownAudio,favoriteIds,allFilterKeys,shownFilterKeys;
    int endIndex,startIndex;
    int initialOffset = 0;
    FavoritesDbHelper favoritesDb;
    private AdView adView;
    /**
     * This is the number of taps before an interstitial may show, and it is raised by 5 after each
     * ad shown.
     */
    int adClickThreshold =15;
    int clickCount = 0;

    //******************      CORE- FUNCTION      *********************************************************/

    private void playAudio(String audioFileName) {
        try {
            // Opening the asset first means a missing file throws before the old player is
            // stopped, so a clip already playing continues.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(audioFileName);

            // Releasing the previous player keeps only one clip playing at a time and frees its
            // resources before a new player is built.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

            player = new MediaPlayer();
            // startOffset and length pick out the clip within the descriptor, which can point into
            // a larger packaged file.
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            // prepare runs synchronously, and any failure in the try block ends the call with
            // nothing played.
            player.prepare();
            player.start();
        }catch (Exception e)
        {

        }
    }

    // ******************      CREATE FUNCTION      *********************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sent);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        // ins Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_code));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Banner Ad
        adView = findViewById(R.id.adView_word);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        favoritesDb = new FavoritesDbHelper(WordActivity.this,null,null,1);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            initialOffset = extras.getInt("key");
        }

        allEnglish = getResources().getStringArray(R.array.textEng_array);
        allTamil = getResources().getStringArray(R.array.textHin_array);
        allAudio = getResources().getStringArray(R.array.audio);
        allFilterKeys = getResources().getStringArray(R.array.filterword);

        // Offset 0 shows the first 50 words; other offsets show 50 from there, and from 400 up run
        // to the end.
        if (initialOffset==0){
            startIndex =0;
            endIndex = 50;
        }else {
            startIndex =initialOffset;
            if (initialOffset>=400){
                endIndex = allEnglish.length;
            }else {
                endIndex=initialOffset+50;
            }
        }

        // copyOfRange stops before endIndex, and cutting the same range from all four arrays keeps
        // entry i of each on the same word. From WordMain, offset 350 gives indices 350 to 399.
        shownEnglish = Arrays.copyOfRange(allEnglish,startIndex,endIndex);
        shownTamil = Arrays.copyOfRange(allTamil,startIndex,endIndex);
        shownAudio = Arrays.copyOfRange(allAudio,startIndex,endIndex);
        shownFilterKeys = Arrays.copyOfRange(allFilterKeys,startIndex,endIndex);

        ListView myListView = findViewById(R.id.lv);
        final EditText myEditText = findViewById(R.id.editText3);

//......................................      DATA SOURCE      ....................................................................

        Cursor favCursor = favoritesDb.queryWordFavoritesInRange(startIndex,endIndex);
        int favCount = favCursor.getCount();
        if (favCount>0){
            while ((favCursor.moveToNext())) {
                // Ids come back as strings. favoriteIds remains null when none are found, a case
                // the adapter and the long-press handler check.
                favoriteIds = ArrayUtils.appendToArray(favoriteIds,favCursor.getString(0));
            }
        }
        favCursor.close();

        final PhraseListAdapter adapter = new PhraseListAdapter(this,shownEnglish,shownTamil,shownAudio,favoriteIds,allEnglish,shownFilterKeys);
        myListView.setAdapter(adapter);

//......................................      CLICK LISTENERS      ....................................................................

        // -----------   EditText Filter   ----------------
        myEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().toLowerCase(Locale.getDefault());
                adapter.applyFilter(text);
                // The adapter built new arrays, so these fields are repointed; otherwise a tap on
                // a filtered row would use the unfiltered item at that position.
                shownEnglish = adapter.shownEnglish;
                shownTamil = adapter.shownTamil;
                shownAudio = adapter.filteredAudio;
            }
        });

        // -----------   Sound Clicker   ----------------
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Toast.makeText(WordActivity.this,shownTamil[position],Toast.LENGTH_SHORT).show();
                // A clip plays only when the position has an audio entry. With 3 clips shown,
                // positions 0 to 2 play and position 3 is skipped.
                if (position+1 <= shownAudio.length){
                    currentAudioFile = shownAudio[position]+".mp3";
                    playAudio(currentAudioFile);
                }

                clickCount++;
                // While no ad is loaded, the count keeps climbing, so once an ad loads it shows on
                // the next tap past the threshold. The first ad comes after 15 taps, then after
                // 20, then after 25.
                if (interstitialAd.isLoaded()) {
                    if (clickCount >= adClickThreshold) {
                        interstitialAd.show();

                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Requests the next ad when this one closes, so one is ready for
                                // the next threshold.
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });

                        clickCount = 0;
                        adClickThreshold+=5;
                    }
                }
            }
        });

        // -----------   Favorite Clicker   ----------------
        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){

                // The shown position is mapped to the index in the full English array, which is
                // the id the database stores and the adapter checks.
                int realIndex = Arrays.asList(allEnglish).indexOf(shownEnglish[position]);

                ImageView rating = view.findViewById(R.id.imageView); // Getting the Element
                // An id already present is deleted from the database and the list; otherwise it is
                // added to both. The tapped row's icon is changed directly either way.
                if (favoriteIds != null && Arrays.asList(favoriteIds).contains(realIndex+"")) {
                    favoritesDb.removeWordFavorite(realIndex);
                    favoriteIds = ArrayUtils.removeAll(favoriteIds,new String[] {realIndex+""});
                    rating.setImageResource(R.drawable.baseline_favorite_border_24);
                    // Numbers are shown 1-based, as in the row labels.
                    Toast.makeText(WordActivity.this,"Word "+(realIndex+1)+" removed from Favorites",Toast.LENGTH_SHORT).show();
                } else {
                    favoriteIds = ArrayUtils.appendToArray(favoriteIds,realIndex+"");
                    rating.setImageResource(R.drawable.baseline_favorite_24);
                    favoritesDb.addWordFavorite(realIndex);
                    Toast.makeText(WordActivity.this,"Word "+(realIndex+1)+" added to Favorites",Toast.LENGTH_SHORT).show();
                }
                // Updates the adapter's copy so rows drawn later reflect the change.
                adapter.favoriteIds = favoriteIds;
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The last clip's player and the favorites database are released with the screen.
        if (player != null) {
            player.release();
        }
        favoritesDb.close();
        super.onDestroy();
    }

// ******************      Options Menu      *********************************************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri webpage;
        Intent gotoPageIntent;

        // The three known menu ids each open a web page through an ACTION_VIEW intent, and other
        // items go to the default handling.
        switch(item.getItemId())
        {
            case R.id.youtube_channel:
                webpage = Uri.parse("https://www.youtube.com/examplechannel");
                gotoPageIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(gotoPageIntent);
                return true;
            case R.id.our_books:
                webpage = Uri.parse("https://books.example");
                gotoPageIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(gotoPageIntent);
                return true;
            case R.id.more_apps:
                webpage = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                gotoPageIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(gotoPageIntent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
