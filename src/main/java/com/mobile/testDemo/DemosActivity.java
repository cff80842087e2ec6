package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yl.mlpz.R;

public class DemosActivity extends Activity implements View.OnClickListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.mipmap.refresh_loading04);
        
    }

    
    @Override
    public void onClick(View v)
    {
        
        // This routes clicks from the three demo buttons to their players. Nothing in onCreate
        // registers this listener, so it needs to be set elsewhere, e.g. from the layout.
        switch (v.getId())
        {
            case R.dimen.abc_button_inset_vertical_material:
                goToLive();
                break;
            case R.dimen.abc_button_padding_horizontal_material:
                goToVodPlayer();
                break;
            case R.dimen.abc_button_padding_vertical_material:
                goToFilePlayer();
                break;
            default:
                
                break;
        }
        
    }
    
    private void goToLive()
    {
        Intent aIntent = new Intent(this, LivePlayerActivity.class);
        startActivity(aIntent);
    }
    
    private void goToVodPlayer()
    {
        Intent aIntent = new Intent(this, VodPlayerActivity.class);
        startActivity(aIntent);
    }
    
    private void goToFilePlayer()
    {
        Intent aIntent = new Intent(this, FilePlayerActivity.class);
        startActivity(aIntent);
    }
    
    
}
