/*
 * Shows a fixed list of nine language names and stores the matching language code when one is
 * tapped. onCreate runs in a set order: it starts the StartApp SDK, sets the layout, starts ads in
 * the ad container, fills languages_list, and then binds the views and the adapter. The adapter
 * reads languages_list directly, so the row order and row count follow that list. A tap saves a
 * code through SharedPreferenceStorage.setLanguage, reopens MainActivity and finishes this screen.
 * The back icon and the title bar both close the screen without saving anything.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class LanguageSelection extends Activity implements View.OnClickListener {

    /**
     * Built with this activity as its context when the field is set, and later passed to
     * AppUtils.startLoadingAds.
     */
    private StartAppAd startAppAd = new StartAppAd(LanguageSelection.this);
    private ImageView im_back;
    private TextView tv_topbar;
    private ListView listview_languages;
    private RelativeLayout rl_top;
    private RelativeLayout rel_adview;
    /**
     * The display names double as match keys: the click handler compares them, ignoring case,
     * against the same literals. If an entry is renamed here but not in its branch, that row saves
     * no code and still reopens MainActivity.
     */
    ArrayList<String> languages_list = new ArrayList<String>();
    LanguagesAdapter languages_adapter = null;
    private AdView adView1;
    private AdRequest adRequest1;
    private InterstitialAd miInterstitialAd;
    private AdRequest adRequest2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before startLoadingAds, which hands the StartApp ad object to AppUtils.
        StartAppSDK.init(this, ApplicationConstants.AD_start_app_Appid, false);
        this.setContentView(R.layout.languages_layout);

        // Must come after setContentView, because startLoadingAds looks up adsLayout in the
        // inflated layout.
        startLoadingAds();

        // Insertion order is row order, because the adapter indexes this list by position.
        languages_list.add("English");
        languages_list.add("Indonasia");
        languages_list.add("Hindhi");
        languages_list.add("Italy");
        languages_list.add("Chinnese");
        languages_list.add("Philippines");
        languages_list.add("Malaysia(Malay)");
        languages_list.add("Spanish");
        languages_list.add("Portuguese");

        // Called last, so the list is already filled when the adapter is attached.
        intializing();
    }

    private void startLoadingAds() {
        rel_adview = (RelativeLayout) findViewById(R.id.adsLayout);
        Log.v("lsknsacsdclasd ", "type final " + ApplicationConstants.AD_TYPE);
        // LANGUAES_SCREEN tells the shared ad loader which screen is asking, and rel_adview is the
        // container it fills.
        AppUtils.startLoadingAds(ApplicationConstants.LANGUAES_SCREEN, LanguageSelection.this, rel_adview, startAppAd);

    }

    private void intializing() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        im_back = (ImageView) findViewById(R.id.im_back);
        tv_topbar = (TextView) findViewById(R.id.tv_topbar);
        listview_languages = (ListView) findViewById(R.id.listView_popup_tasks);

        im_back.setOnClickListener(this);
        tv_topbar.setOnClickListener(this);

        languages_adapter = new LanguagesAdapter();
        listview_languages.setAdapter(languages_adapter);
    }

    @Override
    public void onClick(View v) {

        // Both the back icon and the title text only finish this activity, so no language is
        // saved.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_topbar:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * On a successful ad load, it empties the owner's ad container and puts the owner's adView1 in
     * its place.
     */
    private class AdLoadedListener extends AdListener {
        final LanguageSelection owner;

        AdLoadedListener(LanguageSelection activity) {
            owner = activity;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            owner.rel_adview.removeAllViews();
            owner.rel_adview.addView(owner.adView1);
        }
    }

    /**
     * Holds no copy of the data: getCount and getView read languages_list each time they are
     * called.
     */
    private class LanguagesAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        @Override
        public int getCount() {
            return languages_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the language string, so callers must look the name
            // up in languages_list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // The item layout is inflated only when there is no recycled view. The TextView is
            // cached in the tag so a recycled row skips findViewById.
            if (convertView == null) {
                vi = ((LayoutInflater) LanguageSelection.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.languages_list_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) vi.findViewById(R.id.tv_language_name);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            holder.tv_name.setText(languages_list.get(position));
            // A new listener is set on every bind and captures the current position. A recycled
            // row therefore acts on its new language, not the one it showed before.
            vi.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped name picks a code through an if-else chain. For example,
                    // "Chinnese" stores "zh", "Philippines" stores "fil" and "Malaysia(Malay)"
                    // stores "ms".
                    if (languages_list.get(position).equalsIgnoreCase("English")) {
                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "en");

                    } else if (languages_list.get(position).equalsIgnoreCase("Indonasia")) {

                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "in");

                    } else if (languages_list.get(position).equalsIgnoreCase("Hindhi")) {

                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "hi");

                    } else if (languages_list.get(position).equalsIgnoreCase("Italy")) {

                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "it");

                    } else if (languages_list.get(position).equalsIgnoreCase("Chinnese")) {
                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "zh");

                    } else if (languages_list.get(position).equalsIgnoreCase("Philippines")) {
                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "fil");

                    } else if (languages_list.get(position).equalsIgnoreCase("Malaysia(Malay)")) {
                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "ms");

                    } else if (languages_list.get(position).equalsIgnoreCase("Spanish")) {
                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "es");
                    } else if (languages_list.get(position).equalsIgnoreCase("Portuguese")) {
                        SharedPreferenceStorage.setLanguage(LanguageSelection.this, "pt");

                    }
                    Intent i = new Intent(LanguageSelection.this, MainActivity.class);
                    // With CLEAR_TOP, an existing MainActivity in the task has the activities
                    // above it cleared. The new-task flag is added on top, and this screen
                    // finishes so that back does not return here.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(i);
                    finish();

                }
            });
            return vi;
        }

        /**
         * Caches the row's name view and is stored as the row's tag.
         */
        public class ViewHolder {
            TextView tv_name;

        }

    }

}
