/*
 * Lists eight word sections and opens WordActivity for the tapped one, sending its first index
 * under the "key" extra. Tap position p becomes offset p*50, so the last section, position 7,
 * sends 350 and WordActivity shows indices 350 to 399.
 */
package com.zennezo.learnteluguthroughtamil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class WordMain extends AppCompatActivity {

    private AdView adView;
    /**
     * Each title covers 50 words, matching the slice that WordActivity shows for its offset.
     */
    String[] sectionTitles = {"Telugu Words 1 to 50", "Telugu Words  51 to 100", "Telugu Words  101 to 150",
            "Telugu Words  151 to 200","Telugu Words  201 to 250", "Telugu Words  251 to 300","Telugu Words  301 to 350",
            "Telugu Words  351 to 400" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_main);

        // Adding Ad

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // Ads Banner Code
        adView = findViewById(R.id.adView_word_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Each title fills one listviewcustom row, and the row's position alone decides the offset
        // sent.
        ArrayAdapter<String> myArrayAdapter = new ArrayAdapter<>(this,R.layout.listviewcustom,sectionTitles);
        ListView myListView = findViewById(R.id.lv_word_main);
        myListView.setAdapter(myArrayAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For position 0, both branches give 0, so the value is always position times 50.
                // For example, position 1 sends 50, the slice for "51 to 100".
                int initialPoint = (position>0)?(position*50):0;
                Bundle carryBundle = new Bundle();
                carryBundle.putInt("key",initialPoint);
                Intent gotoAct = new Intent(WordMain.this,WordActivity.class);
                gotoAct.putExtras(carryBundle);
                startActivity(gotoAct);
            }
        });
    }
}
