/*
 * Shows parallel English and Tamil string arrays as numbered list rows and marks rows whose
 * overall index is in a favorites list. Entry i of the English, Tamil and audio sources and of the
 * filter keys all belong to the same item. applyFilter rebuilds the shown English, Tamil and audio
 * arrays from the sources, while getCount and getView read only the shown arrays. The owning
 * activity copies those public fields back after each filter, so its click handlers index the same
 * lists. The context must be an Activity, because getView casts it to read the intent and inflate
 * rows.
 */
package com.zennezo.learnteluguthroughtamil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PhraseListAdapter extends BaseAdapter {
    String positionText;
    Context context;
    String[] shownEnglish,shownTamil,audioSource,englishSource,tamilSource,
            allEnglish,favoriteIds,filteredAudio;
    private List<String> filterKeys = null;
    int offset = 0;

    //******************      CONSTRUCTOR FUNCTION     | Context instead of Activity      *********************************************************/

    public PhraseListAdapter(Context context, String[] english, String[] tamil, String[] sound, String[] favoriteIds,
                             String[] allEnglish, String[] filterkeys){
        this.filterKeys =  Arrays.asList(filterkeys);
        this.tamilSource = tamil;
        this.englishSource = english;
        this.audioSource = sound;
        this.shownEnglish = english;
        this.shownTamil = tamil;
        this.context = context;
        this.allEnglish = allEnglish;
        this.favoriteIds = favoriteIds;
    }

    //******************      APPLY FILTER WITH FILTER_WORDS ARRAY        *********************************************************/

    public void applyFilter(String filtertxt) {
        // The query and each key are both lowercased, so matching ignores case. An empty query is
        // contained in every key and so restores the full list.
        String val = filtertxt.toLowerCase(Locale.getDefault());
        List<String> filteredToAdapter = new ArrayList<>();
        List<String> filteredEngToAdapter = new ArrayList<>();
        List<String> filteredTamToAdapter = new ArrayList<>();
        List<String> filteredAudio = new ArrayList<>();

        int i = 0;
        // Filtering always starts from the unfiltered sources, so a longer query narrows from
        // scratch rather than from the last result. i tracks the key's position to pick the
        // matching source entries.
        for (String textTell : filterKeys) {
            if (textTell.toLowerCase().contains(val)) {
                filteredToAdapter.add(textTell);
                filteredEngToAdapter.add(englishSource[i]);
                filteredTamToAdapter.add(tamilSource[i]);
                filteredAudio.add(audioSource[i]);
            }
            i++;
        }

        this.shownEnglish = filteredEngToAdapter.toArray(new String[filteredToAdapter.size()]);
        this.shownTamil = filteredTamToAdapter.toArray(new String[filteredTamToAdapter.size()]);
        this.filteredAudio = filteredAudio.toArray(new String[filteredAudio.size()]);
        notifyDataSetChanged();
    }

    //******************      COUNT FUNCTION->   (To control Number of List Views)      *********************************************************/

    @Override
    public int getCount() {
        return shownEnglish.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    //******************      RENDER VIEW FOR EACH LIST ITEM ->   (Only Place keeping Context Activity for Layout Inflation)      *********************************************************/

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        Bundle extras = ((Activity) context).getIntent().getExtras();
        if(extras != null){
            offset = extras.getInt("key");
        }

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.custom_layout,null);

        TextView engTV = rowView.findViewById(R.id.textView_eng);
        TextView tamTV = rowView.findViewById(R.id.textView_tam);
        TextView numTV = rowView.findViewById(R.id.textView_num);
        ImageView favSym = rowView.findViewById(R.id.imageView);

        if(Arrays.asList(shownEnglish).size() > 0 ) {
            engTV.setText(shownEnglish[i]);
            tamTV.setText(shownTamil[i]);

            // The row number is the item's position in the complete English array, not in the
            // slice or the filtered list. With a slice starting at 50, its first row has realIndex
            // 50 and shows "51.". indexOf returns the first match, so repeated English text gets
            // the earlier number.
            int realIndex = Arrays.asList(allEnglish).indexOf(shownEnglish[i]);
            positionText = Integer.toString(realIndex+1);
            numTV.setText(positionText + ".");

            // Ids are held as strings, so realIndex is converted before the lookup. Each row is
            // freshly inflated, so non-favorites keep the layout's default icon.
            if (favoriteIds != null && favoriteIds.length>0 && Arrays.asList(favoriteIds).contains(String.valueOf(realIndex))) {
                    favSym.setImageResource(R.drawable.baseline_favorite_24);
            }
        }
        return rowView;
    }


}
