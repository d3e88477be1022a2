/*
 * Shows the saved favorite words or sentences in a list, reading their indices from a favorites
 * database and looking up each one in parallel resource arrays at that index. A spinner picks the
 * kind, swaps the source arrays and reopens the favorites cursor; the list stays empty until the
 * list button loads it. Tapping a row shows its hindiList text, plays its asset clip and counts
 * toward an interstitial ad. A long press toggles the row's favorite state in the database, in the
 * in-memory id list and on its icon. Every handler shares the row lists, mode string and cursor
 * held in fields.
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
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    /**
     * Parallel row lists backing the adapter: entry i of each describes row i, and idList holds
     * that row's index into the current arrays as a string.
     */
    List<String>englishList=new ArrayList<>();
    List<String>hindiList=new ArrayList<>();
    List<String>audioList=new ArrayList<>();
    List<String>idList=new ArrayList<>();
    /**
     * Indices, as strings, of favorites of the current kind; the adapter gets this list, and the
     * long-press handler checks membership in it.
     */
    List<String>favoriteIds=new ArrayList<>();
    WordListAdapter adapter;
    /**
     * Holds either "word" or "sent"; it picks which favorites query and which add or remove call
     * the handlers use.
     */
    String mode = "word";
    String audioFile;
    Cursor favoriteCursor;
    FavoritesDbHelper database;
    Button listButton;
    String[] englishSentences;
    String[] hindiSentences;
    String[] sentenceAudio;
    String[] englishWords;
    String[] hindiWords;
    String[] wordAudio;
    /**
     * Aliases for either the word arrays or the sentence arrays, switched together by the spinner;
     * one database index selects the matching entry in all three.
     */
    String[] currentEnglish;
    String[] currentHindi;
    String[] currentAudio;
    TextView emptyText;
    MediaPlayer mediaPlayer;
    private Spinner filterSpinner;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private static final String[] filterOptions = new String[] { "Words", "Sentences" };
    /**
     * Grows by 5 after each shown ad, so ads come after 15 taps, then 20 more, then 25 more.
     */
    int adInterval = 15;  // Initial interval
    int clickCount = 0;   // Counter for item clicks
    /**
     * Plays an asset clip by path and replaces any clip already playing. The descriptor is opened
     * before the old player is stopped, so a missing asset throws there and the current clip keeps
     * running. Every exception is swallowed, so a failed clip plays nothing and reports nothing.
     */
    private void playAudio(String audioFile) {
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
            // prepare is synchronous, so the clip is loaded on the calling thread before start
            // runs.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }
        catch (Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        // Initialize InterstitialAd
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_code));
        interstitialAd.loadAd(new AdRequest.Builder().build());  // Load the interstitial ad

        // Load Banner Ad
        adView = findViewById(R.id.adView_fav);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Opened once here and closed in onDestroy.
        database =new FavoritesDbHelper(FavoriteActivity.this,null,null,1);
        ListView listView=findViewById(R.id.lv_favs);
        listView.setEmptyView(findViewById(R.id.empty));
        emptyText=findViewById(R.id.empty);
        englishSentences=getResources().getStringArray(R.array.senEng);
        hindiSentences=getResources().getStringArray(R.array.senHin);
        sentenceAudio=getResources().getStringArray(R.array.senAudio);
        englishWords=getResources().getStringArray(R.array.textEng_array);
        hindiWords=getResources().getStringArray(R.array.textHin_array);
        wordAudio=getResources().getStringArray(R.array.audio);
        // Words is the starting kind, which matches the spinner's first option and the initial
        // mode.
        currentEnglish=englishWords;
        currentHindi=hindiWords;
        currentAudio=wordAudio;
        listButton=findViewById(R.id.list_button);
        filterSpinner = findViewById(R.id.spinner_fav);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, filterOptions);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapterSpinner);
        adapter=new WordListAdapter(this, englishList, hindiList, audioList, favoriteIds, idList);
        listView.setAdapter(adapter);
        // The list button reads this cursor, and the spinner closes and replaces it on each change
        // of kind.
        favoriteCursor=database.queryWordFavorites();
        // Each press rebuilds the rows from a fresh query of the current kind's favorites.
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cursor cursor;
                englishList.clear();
                hindiList.clear();
                audioList.clear();
                idList.clear();
                // mode only ever holds the literals "word" or "sent", so this reference comparison
                // picks the branch.
                if(mode=="word"){cursor=database.queryWordFavorites();}
                else{cursor=database.queryFavoritesByType("sent");}
                if(cursor.getCount()>0) {
                    while (cursor.moveToNext()) {
                        // Column 0 is the item's index into the current arrays. For example, index
                        // 3 adds entry 3 of each array and the id "3".
                        int index = cursor.getInt(0);
                        englishList.add(currentEnglish[index]);
                        hindiList.add(currentHindi[index]);
                        audioList.add(currentAudio[index]);
                        idList.add(String.valueOf(index));
                    }
                }
                else{emptyText.setText("No Favorites!");}
                cursor.close();
                // The shared cursor is never rewound, so its ids reach favoriteIds on the first
                // press after it was opened; later presses find it already at its end.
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
        });

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching mode changes the source arrays and the cursor and clears the visible
                // rows, so none of the other kind is toggled under this mode.
                englishList.clear();
                hindiList.clear();
                audioList.clear();
                idList.clear();
                adapter.notifyDataSetChanged();
                // The previous cursor is closed before its field is overwritten so it does not
                // stay open.
                favoriteCursor.close();
                if (position == 0) {  // "Words" selected
                    currentEnglish = englishWords;
                    currentHindi = hindiWords;
                    currentAudio = wordAudio;
                    // Cleared so that the next list press refills it from the new cursor.
                    favoriteIds.clear();
                    mode="word";
                    favoriteCursor=database.queryWordFavorites();
                } else {  // "Sentences" selected
                    currentEnglish = englishSentences;
                    currentHindi = hindiSentences;
                    currentAudio = sentenceAudio;
                    favoriteIds.clear();
                    mode="sent";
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
               Toast.makeText(FavoriteActivity.this,hindiList.get(position)
                       ,Toast.LENGTH_SHORT).show();
               // Same test as position < audioList.size(); audio entries are asset names without
               // an extension, and ".mp3" is appended here.
               if(position+1<=audioList.size())
               {
                   audioFile=audioList.get(position)+".mp3";
                   playAudio(audioFile);
               }
               clickCount++;

               // Show Interstitial Ad
               if (interstitialAd.isLoaded()) {
                   if (clickCount >= adInterval) {
                       interstitialAd.show();
                       // The listener is set after show(); when the ad closes, it loads the next
                       // one, because the next threshold also needs isLoaded to be true.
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
       // Toggles the row's favorite state in the database, in favoriteIds and on its heart icon
       // together, then redraws. Returning true marks the long press as handled.
       listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id) {
               String idString = idList.get(position);
               ImageView imageView=view.findViewById(R.id.imageView);
               if (favoriteIds != null && favoriteIds.contains(idString)) {
                   // Remove from favorites
                   String type;
                   if(mode=="word"){database.removeWordFavorite(Integer.parseInt(idString));
                       type="Word";
                   }
                   else{database.removeFavorite(Integer.parseInt(idString),"sent");
                   type="Sentence";}
                   favoriteIds.remove(idString);

                   imageView.setImageResource(R.drawable.baseline_favorite_border_24);  // Change to outline heart icon
                   // The toast counts from 1, so id "4" is reported as "Word 5".
                   Toast.makeText(FavoriteActivity.this, type+" " + (Integer.parseInt(idString) + 1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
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
                   Toast.makeText(FavoriteActivity.this, type+" " + (Integer.parseInt(idString) + 1) + " added to Favorites", Toast.LENGTH_SHORT).show();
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
