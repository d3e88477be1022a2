/*
 * Builds one list row per position from parallel string lists: an English text, a Tamil text, and
 * an index string from which the row number and the favorite mark are derived. The lists are only
 * read, never changed, so a caller that rebuilds them must pass new lists to a new adapter.
 * getView inflates the row layout through the context's Activity and fills its three text views
 * and its icon.
 */
package com.zennezo.learnteluguthroughtamil;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Renders rows from the parallel lists that FavoriteActivity and SearchActivity fill; idList holds
 * each row's index into the resource arrays, and favoriteIds the indexes kept as favorites.
 */
public class WordListAdapter extends BaseAdapter {
    Context context;
    List<String> englishList,tamilList,favoriteIds,idList;

    public WordListAdapter(Context context, List<String> english, List<String> tamil, List<String> sound,
                           List<String> favoriteIds, List<String> ids){
        this.context = context;
        this.englishList = english;
        this.tamilList = tamil;
        this.favoriteIds = favoriteIds;
        this.idList = ids;
    }

    @Override
    public int getCount() {
        // The row count comes from the English list alone, so the Tamil and id lists must be at
        // least as long, or getView fails on the extra rows.
        return englishList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item object; getView reads each row's data straight from the lists by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The cast requires the context passed in to be an Activity.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call; the recycled view passed in is not used.
        View rowView = inflater.inflate(R.layout.custom_layout,null);

        TextView engTV = rowView.findViewById(R.id.textView_eng);
        TextView tamTV = rowView.findViewById(R.id.textView_tam);
        TextView numTV = rowView.findViewById(R.id.textView_num);
        ImageView favSym = rowView.findViewById(R.id.imageView);

        engTV.setText(englishList.get(i));
        tamTV.setText(tamilList.get(i));
        // idList holds zero-based indexes as decimal strings, so an entry of "349" is shown as
        // "350.".
        numTV.setText((Integer.parseInt(idList.get(i))+1) + ".");
        // The match is by String equality, so favoriteIds must hold indexes in the same text form
        // as idList.
        if (favoriteIds.contains(idList.get(i))) {
            // Only favorites get an icon set here; other rows keep whatever image the row layout
            // gives the ImageView.
            favSym.setImageResource(R.drawable.baseline_favorite_24);
        }
        return rowView;
    }
}
