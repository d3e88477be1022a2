/*
 * Searches the word or sentence resource arrays for a typed substring and lists the matches,
 * taking each row's text and audio clip from parallel arrays at the same index. A spinner switches
 * between words and sentences, swapping the searched, shown, text and audio arrays and reopening
 * the favorites cursor for that kind. Taps show the row's text, play its clip and count toward an
 * interstitial ad. Long presses add or remove the row from favorites in the database and in
 * memory. All handlers share the row lists, mode and cursor held in fields.
 */
package com.zennezo.learnteluguthroughtamil;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    /**
     * Parallel row lists backing the adapter; idList holds each row's index into the current
     * arrays as a string.
     */
    List<String>englishList=new ArrayList<>();
    List<String>hindiList=new ArrayList<>();
    List<String>audioList=new ArrayList<>();
    List<String>idList=new ArrayList<>();
    /**
     * Indices, as strings, of favorites of the current kind; it is checked on long press and
     * handed to the adapter.
     */
    List<String>favoriteIds=new ArrayList<>();
    WordListAdapter adapter;
    Cursor favoriteCursor;
    EditText searchBar;
    Button findButton;
    String audioFile;
    FavoritesDbHelper database;
    /**
     * Holds either "word" or "sent" and picks the favorites query and the add or remove calls.
     */
    String mode = "word";
    /**
     * For each kind, one array is searched and separate arrays are shown for each match. All are
     * indexed alike, so position i of the searched array must describe entry i of the others.
     */
    String[] sentenceSearchItems;
    String[] hindiSentences;
    String[] sentenceAudio;
    String[] englishSentences;
    String[] englishSentencesDisplay;
    String[] wordSearchItems;
    String[] hindiWords;
    String[] wordAudio;
    String[] englishWordsCopy;
    String[] englishWords;
    /**
     * Aliases for the active kind's arrays, swapped together by the spinner.
     */
    String[] currentSearchItems;
    String[] currentHindi;
    String[] currentAudio;
    String[] currentEnglishWords;
    String[] currentEnglishSource;
    MediaPlayer mediaPlayer;
    TextView emptyText;
    private Spinner filterSpinner;
    private AdView adView;
    private static final String[] filterOptions = new String[] { "Words", "Sentences" };
    private InterstitialAd interstitialAd;
    /**
     * Grows by 5 after each shown ad: 15 taps for the first, then 20, then 25.
     */
    int adInterval = 15;  // Initial interval
    int clickCount = 0;   // Counter for item clicks

    /**
     * Plays an asset clip and replaces any current one. The asset is opened first, so a missing
     * file throws before the old player stops. All exceptions are swallowed silently.
     */
    private void playAudio(String audioFile)
    {
        try
        {
            AssetFileDescriptor afd=getAssets().openFd(audioFile);
            if(mediaPlayer!=null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
            mediaPlayer=new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),
                    afd.getLength());
            // The descriptor may be closed once setDataSource has returned.
            afd.close();
            // Synchronous prepare loads the clip before start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Initialize AdMob SDK
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // Initialize InterstitialAd
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_code));
        interstitialAd.loadAd(new AdRequest.Builder().build());  // Load the interstitial ad

        // Load Banner Ad
        adView = findViewById(R.id.adView_search);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Opened once here and closed in onDestroy.
        database =new FavoritesDbHelper(SearchActivity.this,null,null,1);
        ListView listView=findViewById(R.id.lv_search);
        searchBar=findViewById(R.id.search_bar);
        emptyText=findViewById(R.id.empty);
        sentenceSearchItems=getResources().getStringArray(R.array.filterarr);
        englishSentencesDisplay=getResources().getStringArray(R.array.senEng);
        hindiSentences=getResources().getStringArray(R.array.senHin);
        sentenceAudio=getResources().getStringArray(R.array.senAudio);
        englishSentences=getResources().getStringArray(R.array.senEng);
        wordSearchItems=getResources().getStringArray(R.array.filterword);
        englishWords=getResources().getStringArray(R.array.textEng_array);
        hindiWords=getResources().getStringArray(R.array.textHin_array);
        wordAudio=getResources().getStringArray(R.array.audio);
        englishWordsCopy=getResources().getStringArray(R.array.textEng_array);
        // Words is the starting kind, which matches the spinner's first option and mode.
        currentSearchItems=wordSearchItems;
        currentHindi=hindiWords;
        currentAudio=wordAudio;
        currentEnglishWords=englishWordsCopy;
        currentEnglishSource=englishWords;
        findButton=findViewById(R.id.find_button);
        filterSpinner = findViewById(R.id.spinner);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, filterOptions);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapterSpinner);
        adapter=new WordListAdapter(this, englishList, hindiList, audioList, favoriteIds, idList);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.empty));
        // The Find button reads this cursor; a change of kind closes and replaces it.
        favoriteCursor=database.queryWordFavorites();
        // Each search replaces the rows with every match in the current searched array.
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = searchBar.getText().toString();
                // With fewer than 2 characters, only a toast is shown and the current rows stay.
                if (search.length()<2) {
                    Toast.makeText(SearchActivity.this, "Enter at least 2 characters to search!", Toast.LENGTH_LONG).show();
                } else
                {
                    englishList.clear();
                    hindiList.clear();
                    audioList.clear();
                    idList.clear();
                    for (String item : currentSearchItems)
                    {
                        // The test is a case-insensitive substring match: "ab" matches both "Cab"
                        // and "ABout".
                        if (item.toLowerCase().contains(search.toLowerCase()))
                        {
                            // indexOf returns the first entry equal to item, and that index
                            // selects the shown text, text and audio for the row.
                            int position = Arrays.asList(currentSearchItems).indexOf(item);
                            englishList.add(currentEnglishSource[position]);
                            hindiList.add(currentHindi[position]);
                            audioList.add(currentAudio[position]);
                            idList.add(String.valueOf(position));
                        }
                    }
                    // The message stays on the empty view, which shows only while the rows are
                    // empty.
                    if(englishList.size()==0){emptyText.setText("No Results, Search Again!");}
                    // The cursor is never rewound, so its ids reach favoriteIds on the first
                    // search after it was opened; later searches find it at its end.
                    if(favoriteCursor.getCount()>0)
                    {
                        while(favoriteCursor.moveToNext())
                        {
                            String id=favoriteCursor.getString(0);
                            favoriteIds.add(id);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the filter does not rerun the search. The shown rows are cleared, so none
                // of the other kind is toggled under this mode; Find lists them again.
                englishList.clear();
                hindiList.clear();
                audioList.clear();
                idList.clear();
                adapter.notifyDataSetChanged();
                // The previous cursor is closed before being replaced.
                favoriteCursor.close();
                if (position == 0) {  // "Words" selected
                    currentSearchItems = wordSearchItems;
                    currentHindi = hindiWords;
                    currentAudio = wordAudio;
                    currentEnglishWords = englishWordsCopy;
                    currentEnglishSource = englishWords;
                    // Cleared so that the next search refills it from the new cursor.
                    favoriteIds.clear();
                    mode="word";
                    favoriteCursor=database.queryWordFavorites();
                } else {  // "Sentences" selected
                    currentSearchItems = sentenceSearchItems;
                    currentHindi = hindiSentences;
                    currentAudio = sentenceAudio;
                    currentEnglishWords = englishSentences;
                    currentEnglishSource = englishSentencesDisplay;
                    favoriteIds.clear();
                    mode="sent";
                    // The sentence kind uses the general typed calls with "sent", while words use
                    // their own word-specific calls.
                    favoriteCursor=database.queryFavoritesByType("sent");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Toast.makeText(SearchActivity.this, hindiList.get(position), Toast.LENGTH_SHORT).show();
               // Equivalent to position < audioList.size(); ".mp3" is appended to the asset name.
               if (position + 1 <= audioList.size()) {
                   audioFile = audioList.get(position) + ".mp3";
                   playAudio(audioFile);
               }

               clickCount++;

               // Show Interstitial Ad
               if (interstitialAd.isLoaded()) {
                   if (clickCount >= adInterval) {
                       interstitialAd.show();
                       // Set after show(); on close it loads the next ad, which the next threshold
                       // needs.
                       interstitialAd.setAdListener(new AdListener() {
                           @Override
                           public void onAdClosed() {
                               interstitialAd.loadAd(new AdRequest.Builder().build());  // Load a new ad for the next time
                           }
                       });
                       clickCount = 0;  // Reset the counter
                       adInterval += 5;  // Increase the interval
                   }
               }
           }
       });
       // Toggles the row's favorite state in the database, favoriteIds and the heart icon, then
       // redraws. Returning true marks the long press as handled.
       listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id) {
               String idString = idList.get(position);
               ImageView imageView=view.findViewById(R.id.imageView);
               if (favoriteIds != null && favoriteIds.contains(idString)) {
                   // Remove from favorites
                   String type;
                   // mode only ever holds the literals "word" or "sent", so this reference
                   // comparison picks the branch.
                   if(mode=="word"){database.removeWordFavorite(Integer.parseInt(idString));
                       type="Word";
                   }
                   else{database.removeFavorite(Integer.parseInt(idString),"sent");
                       type="Sentence";}
                   favoriteIds.remove(idString);
                   imageView.setImageResource(R.drawable.baseline_favorite_border_24);  // Change to outline heart icon
                   // Counts from 1, so id "4" is reported as "Word 5".
                   Toast.makeText(SearchActivity.this, type+" "+(Integer.parseInt(idString) + 1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
               } else {
                   // Add to favorites
                   favoriteIds.add(idString);
                   imageView.setImageResource(R.drawable.baseline_favorite_24);  // Change to filled heart icon
                   String type;
                   if(mode=="word"){database.addWordFavorite(Integer.parseInt(idString));
                       type="Word";
                   }
                   else{database.addFavorite(Integer.parseInt(idString),"sent");
                   type="Sentence";
                   }
                   Toast.makeText(SearchActivity.this, type+" "+(Integer.parseInt(idString) + 1) + " added to Favorites", Toast.LENGTH_SHORT).show();
               }

               adapter.notifyDataSetChanged();
               return true;
           }
        });
    }
    @Override
    protected void onDestroy() {
        // The last clip's player, the favorites cursor and the database go with the screen.
        if(mediaPlayer!=null){mediaPlayer.release();}
        favoriteCursor.close();
        database.close();
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Uri uri;
        Intent intent;
        // Each handled item opens its web page with ACTION_VIEW; any other item goes to the
        // superclass.
        switch (id)
        {
            case R.id.more_apps:
                uri=Uri.parse("https://play.google.com/store/apps/developer?id="+"sample-developer");
                intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                return true;
            case R.id.youtube_channel:
                uri=Uri.parse("https://www.youtube.com/samplechannel");
                intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                return true;
            case R.id.our_books:
                uri=Uri.parse("https://shop.example");
                intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
