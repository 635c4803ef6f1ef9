package com.talbevex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvelor.talbevex.R;

/**
 * Exit screen, opened by Back on SelectGender: twelve app tiles, Rate Us and Exit.
 */
public class GetMoreActivity extends Activity implements View.OnClickListener {
    Button btnrateus, btnexit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getmore_activity);
        bindview();
        addListener();
    }

    private void addListener() {
        btnrateus.setOnClickListener(this);
        btnexit.setOnClickListener(this);
    }

    private void bindview() {
        btnrateus = (Button) findViewById(R.id.btn_RateUs);
        btnexit = (Button) findViewById(R.id.btn_Exit);
        int[] tiles = {R.id.imgApp1, R.id.imgApp2, R.id.imgApp3, R.id.imgApp4, R.id.imgApp5, R.id.imgApp6,
                R.id.imgApp7, R.id.imgApp8, R.id.imgApp9, R.id.imgApp10, R.id.imgApp11, R.id.imgApp12};
        for (int tile : tiles) {
            findViewById(tile).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_RateUs:
                openStore(getPackageName());
                break;
            case R.id.btn_Exit:
                // SelectGender finished itself before opening this screen, so this leaves the app.
                finish();
                break;
            default:
                // Each tile's view tag holds the store id of the app it shows.
                openStore((String) v.getTag());
                break;
        }
    }

    private void openStore(String packageName) {
        Intent intentR = new Intent(Intent.ACTION_VIEW);
        intentR.setData(Uri.parse("market://details?id=" + packageName));
        // As the result screen's Like: with no store to open it, the tap does nothing.
        try {
            startActivity(intentR);
        } catch (ActivityNotFoundException e) {
        }
    }
}
