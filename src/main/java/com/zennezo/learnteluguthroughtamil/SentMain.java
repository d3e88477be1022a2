/*
 * Lists five sentence sections and opens SentActivity for the one tapped, passing its starting
 * index under the "key" extra. Each section covers 50 sentences, so tap position p maps to index
 * p*50, the offset SentActivity uses to pick its slice.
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

public class SentMain extends AppCompatActivity {

    private AdView adView;
    String[] sectionTitles = {"Telugu Sentences 1 to 50", "Telugu Sentences 51 to 100", "Telugu Sentences 101 to 150",
            "Telugu Sentences 151 to 200", "Telugu Sentences 201 to 250"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_main);

        // Adding Ad
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Ads Banner Code
        adView = findViewById(R.id.adView_sent_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Each title fills one listviewcustom row, and only the row's position decides the offset
        // sent, so titles must stay in section order.
        ArrayAdapter<String> myArrayAdapter = new ArrayAdapter<>(this,R.layout.listviewcustom,sectionTitles);
        ListView myListView = findViewById(R.id.lv_sent_main);
        myListView.setAdapter(myArrayAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches equal position*50. For example, the third title, position 2, sends
                // 100, and SentActivity shows indices 100 to 149, labelled 101 to 150.
                int initialPoint = (position>0)?(position*50):0;
                Bundle carryBundle = new Bundle();
                carryBundle.putInt("key",initialPoint);
                Intent gotoAct = new Intent(SentMain.this,SentActivity.class);
                gotoAct.putExtras(carryBundle);
                startActivity(gotoAct);
            }
        });
    }

}
